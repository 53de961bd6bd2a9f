/*
 * Provides an MD5 hex digest and a Triple DES pair (DESede, ECB, PKCS5 padding) that turns text
 * into UTF-8 bytes, encrypts them and returns Base64 without line breaks, or reverses those steps.
 * Both directions build a fresh cipher from the key string through des3Cipher, so text encrypted
 * and then decrypted with the same key comes back unchanged.
 */
package com.ralnoro.registerlib;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class EncryptUtil {

	private static final String CHARSET = "UTF-8";

	public static String md5Digest(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(
				text.getBytes(CHARSET));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			// Masking with 0xff makes the byte unsigned, so %02x always gives two digits: a byte
			// of -112 prints as 90, not as a negative value.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	public static String des3Encoder(String text, String key) throws Exception {
		byte[] out = des3Cipher(Cipher.ENCRYPT_MODE, key).doFinal(
				text.getBytes(CHARSET));
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}

	public static String des3Decoder(String text, String key) throws Exception {
		byte[] out = des3Cipher(Cipher.DECRYPT_MODE, key).doFinal(
				Base64.decode(text, Base64.NO_WRAP));
		return new String(out, CHARSET);
	}

	private static Cipher des3Cipher(int mode, String key) throws Exception {
		SecretKey secretKey = SecretKeyFactory.getInstance("DESede")
				.generateSecret(new DESedeKeySpec(key.getBytes(CHARSET)));
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(mode, secretKey);
		return cipher;
	}
}
