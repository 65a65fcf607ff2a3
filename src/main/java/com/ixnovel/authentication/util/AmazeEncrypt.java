package com.ixnovel.authentication.util;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Makes the pass tokens that are sent to a user and checks the one that comes
 * back. A pass token is the last pass key made, encrypted with an AES key that
 * exists only in this JVM.
 */
public class AmazeEncrypt {

	private static final String TRANSFORMATION = "AES/GCM/NoPadding";
	/**
	 * GCM uses a 12-byte IV here, and passThrough reads the first 12 bytes of a token as its IV,
	 * so both sides must keep this length.
	 */
	private static final int IV_LENGTH = 12;
	private static final int TAG_LENGTH = 128;

	private static final AmazeEncrypt INSTANCE = new AmazeEncrypt();

	private final SecureRandom random = new SecureRandom();
	private final SecretKey secretKey;
	/**
	 * Only the last key made passes: each getEncryptedKey call makes every earlier token fail. It
	 * is volatile so passThrough on another thread sees the newest key.
	 */
	private volatile String passKey;

	private AmazeEncrypt() {
		try {
			KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
			keyGenerator.init(256, random);
			secretKey = keyGenerator.generateKey();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("AES is not available", e);
		}
	}

	/**
	 * @return the one instance of this JVM
	 */
	public static AmazeEncrypt getInstance() {
		return INSTANCE;
	}

	/**
	 * Makes a new pass key, keeps it in place of the last one and returns it
	 * encrypted.
	 * 
	 * @return the pass token, as URL-safe Base64 text
	 */
	public String getEncryptedKey() {
		String key = UUID.randomUUID().toString();
		byte[] iv = new byte[IV_LENGTH];
		// Each token gets a fresh random IV, because GCM must never reuse an IV under the same
		// key.
		random.nextBytes(iv);
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(TAG_LENGTH, iv));
			byte[] encrypted = cipher.doFinal(key.getBytes(StandardCharsets.UTF_8));
			// The key is kept only after encryption succeeds, so a failure leaves the previous key
			// in force.
			passKey = key;
			// The token is the 12-byte IV, then the ciphertext and 16-byte tag: a 36-character
			// UUID gives 12+36+16 = 64 bytes, which is 86 Base64 characters.
			return Base64.getUrlEncoder().withoutPadding()
					.encodeToString(ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array());
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("the pass key could not be encrypted", e);
		}
	}

	/**
	 * @param passToken
	 *            a pass token made by getEncryptedKey
	 * @return true only where it holds the pass key kept last
	 */
	public static boolean passThrough(String passToken) {
		// The key is read once, so one check compares against a single key even if a new one is
		// made meanwhile.
		String key = INSTANCE.passKey;
		// Until a key has been made, every token fails.
		if (passToken == null || key == null) {
			return false;
		}
		try {
			byte[] token = Base64.getUrlDecoder().decode(passToken.trim());
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			// A token shorter than 12 bytes or with bad Base64 throws IllegalArgumentException,
			// and one changed byte fails the tag check; both return false below.
			cipher.init(Cipher.DECRYPT_MODE, INSTANCE.secretKey, new GCMParameterSpec(TAG_LENGTH, token, 0, IV_LENGTH));
			byte[] decrypted = cipher.doFinal(token, IV_LENGTH, token.length - IV_LENGTH);
			return key.equals(new String(decrypted, StandardCharsets.UTF_8));
		} catch (IllegalArgumentException | GeneralSecurityException e) {
			return false;
		}
	}

}
