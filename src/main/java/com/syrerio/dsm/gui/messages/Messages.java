/*
 * Holds the password panels' and validator's texts in public static fields that Eclipse NLS fills
 * from a properties bundle when the class is first initialised, matching each field to the key of
 * the same name. The validation texts come in groups of four per password rule: a number, an
 * explanation, a user action and the message that statuses carry.
 */
package com.syrerio.dsm.gui.messages;

import org.eclipse.osgi.util.NLS;

/**
 * The translatable texts of the SSL password panels and validator, read from messages.properties.
 */
public class Messages extends NLS {
	/**
	 * Dotted base name of the bundle, from which NLS finds the properties file and its locale
	 * variants; the NON-NLS marker keeps this literal out of translation checks.
	 */
	private static final String BUNDLE_NAME = "com.syrerio.dsm.gui.messages.messages"; //$NON-NLS-1$

	/**
	 * Field names must equal the bundle's keys exactly, and the fields must stay public, static
	 * and non-final for NLS to set them; a key the bundle lacks leaves its field with a
	 * missing-message text rather than null.
	 */
	public static String SSLPanelName;
	public static String SSLPanelHeaderLabel;
	public static String SSLEnterPasswordLabel;
	public static String SSLConfirmPasswordLabel;
	public static String SSLPanelFooterLabel;
	public static String SSLPanelPasswordDoNotMatch;
	public static String SSLPanelClickNextButtonToContinue;
	/**
	 * The message of the OK status that PasswordUtil.validateCredentials returns for a valid
	 * password.
	 */
	public static String SSLPanelOkMessage;
	public static String PasswordNotProvided;

	public static String PasswordHasInvalidCharMsgNum;
	public static String PasswordHasInvalidCharExp;
	public static String PasswordHasInvalidCharUserAction;
	public static String PasswordHasInvalidCharMsg;
	public static String PasswordHasInvalid1stCharExp;
	public static String PasswordHasInvalid1stCharUserAction;
	public static String PasswordHasInvalid1stCharMsg;
	/**
	 * The tests expect this message to contain an ampersand, which GUI mode doubles.
	 */
	public static String PasswordMissingTwoNonAlphaCharsMsgNum;
	public static String PasswordMissingTwoNonAlphaCharsExp;
	public static String PasswordMissingTwoNonAlphaCharsUserAction;
	public static String PasswordMissingTwoNonAlphaCharsMsg;
	public static String PasswordMissingNonAlphaCharMsgNum;
	public static String PasswordMissingNonAlphaCharExp;
	public static String PasswordMissingNonAlphaCharUserAction;
	public static String PasswordMissingNonAlphaCharMsg;
	public static String PasswordMissingUpperCaseCharMsgNum;
	public static String PasswordMissingUpperCaseCharExp;
	public static String PasswordMissingUpperCaseCharUserAction;
	public static String PasswordMissingUpperCaseCharMsg;
	public static String PasswordMissingLowerCaseCharMsgNum;
	public static String PasswordMissingLowerCaseCharExp;
	public static String PasswordMissingLowerCaseCharUserAction;
	public static String PasswordMissingLowerCaseCharMsg;
	public static String PasswordMissingDigitCharMsgNum;
	public static String PasswordMissingDigitCharExp;
	public static String PasswordMissingDigitUserAction;
	public static String PasswordMissingDigitCharMsg;
	public static String PasswordMinLengthMsgNum;
	public static String PasswordMinLengthExp;
	public static String PasswordMinLengthUserAction;
	public static String PasswordMinLengthMsg;
	public static String PasswordMaxLengthMsgNum;
	public static String PasswordMaxLengthExp;
	public static String PasswordMaxLengthUserAction;
	public static String PasswordMaxLengthMsg;
	/**
	 * Texts for a silent install whose response file gives neither or both password keys; the
	 * validator test expects code 30 for both.
	 */
	public static String PasswordFieldEmptyDuringSilentInstallNum;
	public static String PasswordFieldEmptyDuringSilentInstallExp;
	public static String PasswordFieldEmptyDuringSilentInstallUserAction;
	public static String PasswordFieldEmptyDuringSilentInstallMsg;
	public static String PasswordFieldMutuallyExclusiveDuringSilentInstallNum;
	public static String PasswordFieldMutuallyExclusiveDuringSilentInstallExp;
	public static String PasswordFieldMutuallyExclusiveDuringSilentInstallUserAction;
	public static String PasswordFieldMutuallyExclusiveDuringSilentInstallMsg;

	static {
		// Runs once when the class is initialised, so every field is filled before any code can
		// read it.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Never instantiated, since all texts are static.
	 */
	private Messages() {
	}
}
