/*
 * Tests SSLPasswordValidator the way a silent install reaches it: a response text is parsed into
 * an Installer.PanelData, whose agent runs the registered validator on a map of user data.
 * Separate tests cover the plain and encrypted password keys, the rule that only a newly installed
 * feature is checked, each failure's code and message, and featureWillBeInstalled across the job
 * kinds.
 */
package com.syrerio.dsm.gui.ssl.panel.validators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrerio.dsm.gui.messages.Messages;

import installer.Installer;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.Test;

class SSLPasswordValidatorTest {
	/**
	 * An install job that selects the feature, so validation is not skipped.
	 */
	private static final String INSTALL = "job=install\nfeatures=com.syrerio.dsm.gui.main_asm\n";

	/**
	 * Parses the text as a properties file; an IOException is not expected from a StringReader and
	 * becomes an AssertionError, and false keeps the agent out of GUI mode.
	 */
	private static Installer.PanelData load(String response) {
		Properties properties = new Properties();
		try {
			properties.load(new StringReader(response));
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		return Installer.load(properties, false);
	}

	private static IStatus validate(String response, Map<String, String> userData) {
		// Goes through validateCommonData, so shouldSkipValidation decides first and a skipped
		// validation comes back OK.
		return load(response).getAgent().validateCommonData(userData);
	}

	private static void assertFails(Map<String, String> userData, int code, String message) {
		IStatus status = validate(INSTALL, userData);
		assertEquals(IStatus.ERROR, status.getSeverity(), userData.toString());
		assertEquals(code, status.getCode(), userData.toString());
		assertEquals(message, status.getMessage(), userData.toString());
	}

	@Test
	void acceptsAResponseFilesPasswordPlainOrEncrypted() {
		assertTrue(validate(INSTALL, Map.of("user.SSL_PASSWORD", "Ssl#Pass1$")).isOK());
		// The encrypted key alone is accepted as well as the plain one.
		assertTrue(validate(INSTALL, Map.of("user.SSL_PASSWORD_ENCRYPTED", "U3HyF2Jlp2AtDH==")).isOK());
	}

	@Test
	void validatesOnlyWhenTheFeatureIsNewlyInstalled() {
		// S#s1$ has 5 characters and fails the minimum length, so the status shows whether
		// validation ran: ERROR for install, OK for uninstall.
		Map<String, String> tooShort = Map.of("user.SSL_PASSWORD", "S#s1$");
		assertEquals(IStatus.ERROR, validate(INSTALL, tooShort).getSeverity());
		assertTrue(validate("job=uninstall\nfeatures=com.syrerio.dsm.gui.main_asm\n", tooShort).isOK());
	}

	@Test
	void refusesAMissingOrInvalidPassword() {
		// No key and both keys share code 30 and differ only in message.
		assertFails(Map.of(), 30, Messages.PasswordFieldEmptyDuringSilentInstallMsg);
		assertFails(Map.of("user.SSL_PASSWORD", "Ssl#Pass1$", "user.SSL_PASSWORD_ENCRYPTED", "U3HyF2Jlp2AtDH=="), 30,
				Messages.PasswordFieldMutuallyExclusiveDuringSilentInstallMsg);
		// This value is not Base64, so decrypt gives null, and the test expects code 0 with
		// PasswordNotProvided.
		assertFails(Map.of("user.SSL_PASSWORD_ENCRYPTED", "Ssl#Pass1$"), 0, Messages.PasswordNotProvided);
		// The é makes an otherwise valid password fail with code 31, like the forbidden characters
		// in PasswordUtilTest.
		assertFails(Map.of("user.SSL_PASSWORD", "Ssl#Pass1$\u00e9"), 31, Messages.PasswordHasInvalidCharMsg);
		assertFails(Map.of("user.SSL_PASSWORD", "S#s1$"), 27, Messages.PasswordMinLengthMsg);
		// 10 + 55 = 65 characters passes the maximum and gives 28, where the too short password
		// above gives 27.
		assertFails(Map.of("user.SSL_PASSWORD", "Ssl#Pass1$" + "x".repeat(55)), 28, Messages.PasswordMaxLengthMsg);
	}

	/**
	 * Calls featureWillBeInstalled directly with the offering id Installer uses and the feature
	 * id, without the agent.
	 */
	private static boolean willBeInstalled(String response) {
		SSLPasswordValidator validator = new SSLPasswordValidator();
		validator.setAdaptable(load(response));
		return validator.featureWillBeInstalled("com.syrerio.dsm.gui.offering", "com.syrerio.dsm.gui.main_asm");
	}

	@Test
	void featureWillBeInstalledOnlyWhereItIsNew() {
		String feature = "features=com.syrerio.dsm.gui.main_asm\n";
		String installedOther = "installed.features=com.syrerio.dsm.gui.other\n";
		String installedFeature = "installed.features=com.syrerio.dsm.gui.main_asm\n";
		// An install job needs only the feature to be selected; a job selecting another feature
		// gives false.
		assertTrue(willBeInstalled("job=install\n" + feature));
		assertFalse(willBeInstalled("job=install\nfeatures=com.syrerio.dsm.gui.other\n"));
		// Uninstall never counts; modify, update and rollback count only when installed.features
		// is present and lacks the feature.
		assertFalse(willBeInstalled("job=uninstall\n" + feature + installedFeature));
		assertFalse(willBeInstalled("job=modify\n" + feature + installedFeature));
		assertTrue(willBeInstalled("job=modify\n" + feature + installedOther));
		assertFalse(willBeInstalled("job=modify\n" + installedOther));
		assertTrue(willBeInstalled("job=update\n" + feature + installedOther));
		assertFalse(willBeInstalled("job=update\n" + feature + installedFeature));
		// Without installed.features the offering counts as not installed, so update and rollback
		// give false even with the feature selected.
		assertFalse(willBeInstalled("job=update\n" + feature));
		assertTrue(willBeInstalled("job=rollback\n" + feature + installedOther));
		assertFalse(willBeInstalled("job=rollback\n" + feature));
	}
}
