/*
 * Stateless static helpers: each check needs the whole string to match one precompiled pattern,
 * and every method throws on null.
 */
package com.talteto.android.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

/**
 * Hashes the password that the login sends and the app stores, and checks the register form's fields.
 */
public final class PasswordHasher {
	/**
	 * Allows 3 to 20 ASCII letters, digits, underscores or CJK ideographs from U+4E00 to U+9FA5,
	 * so a two-character name fails.
	 */
	private static final Pattern USERNAME = Pattern.compile("^[A-Za-z0-9_\\u4e00-\\u9fa5]{3,20}$");
	/**
	 * Allows 6 to 20 printable ASCII characters with space excluded; "secret12" passes.
	 */
	private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7e]{6,20}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/**
	 * MD5 of the UTF-8 bytes, as lower-case hex.
	 */
	public static String hashPassword(String password) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"))) {
				// b & 0xff keeps a negative byte from sign-extending, so -1 prints as ff; the 16
				// digest bytes give 32 characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static boolean isValidUsername(String username) {
		return USERNAME.matcher(username).matches();
	}

	public static boolean isValidPassword(String password) {
		return PASSWORD.matcher(password).matches();
	}

	public static boolean isValidEmail(String email) {
		return EMAIL.matcher(email).matches();
	}
}
