/*
 * Checks PasswordUtil.validateCredentials one rule at a time, each password breaking a single rule
 * so that the status code and message show which check reports first. Further tests cover
 * replaceString, the debug line logged on entry to a check, and Util.findOffering on the jobs of a
 * loaded Installer.PanelData.
 */
package com.ibm.tivoli.dsm.gui.ssl.panel.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrerio.dsm.gui.messages.Messages;

import installer.Installer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.Test;

class PasswordUtilTest {

	/**
	 * A failure must be an ERROR status with the given code and message; the password is the
	 * assertion message, so a failing case names its input.
	 */
	private static void assertFails(String password, boolean isGUI, int code, String message) {
		IStatus status = PasswordUtil.validateCredentials(password, isGUI);
		assertEquals(IStatus.ERROR, status.getSeverity(), password);
		assertEquals(code, status.getCode(), password);
		assertEquals(message, status.getMessage(), password);
	}

	@Test
	void acceptsAPasswordThatMeetsEveryRule() {
		IStatus status = PasswordUtil.validateCredentials("Ssl#Pass1$", true);
		assertTrue(status.isOK());
		assertEquals(Messages.SSLPanelOkMessage, status.getMessage());
	}

	@Test
	void reportsTheFirstRuleThatFails() {
		// Each forbidden character at the end of an otherwise valid password gives code 31 with
		// the invalid-character message, not the first-character one.
		for (String forbidden : new String[] { "!", "&", "`" })
			assertFails("Ssl#Pass1$" + forbidden, false, 31, Messages.PasswordHasInvalidCharMsg);
		// Same code 31 but another message: a leading # is refused even though # is accepted later
		// in the password.
		assertFails("#sl#Pass1$", false, 31, Messages.PasswordHasInvalid1stCharMsg);
		// SslPass1 has no non-alphanumeric character and gives code 20; Ssl#Pass1 has one, still
		// short of two, and gives 21.
		assertFails("SslPass1", false, 20, Messages.PasswordMissingTwoNonAlphaCharsMsg);
		assertFails("Ssl#Pass1", false, 21, Messages.PasswordMissingNonAlphaCharMsg);
		// From here each password has two non-alphanumerics, so only the upper case, lower case or
		// digit rule fails, giving 22, 23 and 24.
		assertFails("ssl#pass$", false, 22, Messages.PasswordMissingUpperCaseCharMsg);
		assertFails("SSL#PASS$", false, 23, Messages.PasswordMissingLowerCaseCharMsg);
		assertFails("Ssl#Pass$", false, 24, Messages.PasswordMissingDigitCharMsg);
		// a leading non-alphanumeric is reported before the missing upper case and digit
		assertFails("#sl#pass", false, 31, Messages.PasswordHasInvalid1stCharMsg);
	}

	@Test
	void doublesTheAmpersandOfTheNonAlphanumericMessagesInGuiModeOnly() {
		assertTrue(Messages.PasswordMissingTwoNonAlphaCharsMsg.contains("&"));
		// In GUI mode each & of these two messages comes back as &&; the previous test, with isGUI
		// false, expects the plain text.
		assertFails("SslPass1", true, 20, Messages.PasswordMissingTwoNonAlphaCharsMsg.replace("&", "&&"));
		assertFails("Ssl#Pass1", true, 21, Messages.PasswordMissingNonAlphaCharMsg.replace("&", "&&"));
	}

	@Test
	void replaceStringDoublesEachFoundString() {
		// Every occurrence is doubled, not just the first, and the other characters stay as they
		// are.
		assertEquals("!, && and && `", new PasswordUtil().replaceString("!, & and & `", "&"));
	}

	@Test
	void logLineNamesTheMethodItIsLoggedFrom() throws IOException {
		// The log may hold earlier runs, so its size is kept and only what this call appends is
		// searched.
		Path log = Path.of("target/installer.log");
		long before = Files.exists(log) ? Files.size(log) : 0;
		// Debug lines are written only while installer.debug is true; it is cleared in finally so
		// other tests run without it.
		System.setProperty("installer.debug", "true");
		try {
			PasswordUtil.validateCredentials("Ssl#Pass1$", true);
		} finally {
			System.clearProperty("installer.debug");
		}
		String lines = Files.readString(log).substring((int) before);
		assertTrue(lines.contains("ENTER: PasswordUtil.validateNoForbiddenChars()"), lines);
	}

	@Test
	void findOfferingGivesTheJobsOfferingById() {
		Installer.PanelData data = Installer.load(new Properties(), false);
		// The single job's offering must be returned as the same object for
		// IPanelConstants.DSM_OFFERING_ID; an id no offering has gives null.
		assertSame(data.getAllJobs()[0].getOffering(), Util.findOffering(data.getAllJobs(), IPanelConstants.DSM_OFFERING_ID));
		assertNull(Util.findOffering(data.getAllJobs(), "com.syrerio.dsm.gui"));
	}
}
