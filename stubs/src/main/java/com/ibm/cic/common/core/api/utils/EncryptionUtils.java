// Stand-in for the installer's encryption of response file values, which the installer supplies.
package com.ibm.cic.common.core.api.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Here the encrypted form of a value is Base64 of its UTF-8 bytes. */
public class EncryptionUtils {
	/** The value of an encrypted text, or null when the text is not one. */
	public static String decrypt(String encrypted) {
		try {
			return new String(Base64.getDecoder().decode(encrypted), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
