/*
 * Encrypts strings with AES in CBC mode, using a key and IV fixed in constants, and decrypts hex
 * text back to raw bytes. bytesToHex is the matching encoder for the raw bytes that encrypt
 * returns.
 */
package com.wz.senddata.cj;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 与服务器通讯的加解密：AES/CBC，密文以十六进制字符串传输
 */
public class MCrypt {

	private static final String iv = "rxtl2015ivvector";
	private static final String SecretKey = "rxtl2015valvitec";

	private IvParameterSpec ivspec;
	private SecretKeySpec keyspec;

	public MCrypt() {
		// getBytes uses the default charset. CBC with AES needs a 16-byte IV, and the key's byte
		// length selects the AES key size.
		ivspec = new IvParameterSpec(iv.getBytes());
		keyspec = new SecretKeySpec(SecretKey.getBytes(), "AES");
	}

	public byte[] encrypt(String text) throws Exception {
		// A new Cipher is made on each call, so calls share no cipher state. The output is raw
		// bytes, not hex.
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
		return cipher.doFinal(text.getBytes("UTF-8"));
	}

	public byte[] decrypt(String code) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
		// The input is trimmed, then decoded two hex digits per byte; an odd trailing character is
		// dropped by the division in hexToBytes.
		return cipher.doFinal(hexToBytes(code.trim()));
	}

	public static String bytesToHex(byte[] data) {
		StringBuilder str = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			// Masking with 0xff turns the byte -1 into 255, so it prints as "ff" and not as a
			// sign-extended value.
			str.append(String.format("%02x", data[i] & 0xff));
		}
		return str.toString();
	}

	private static byte[] hexToBytes(String str) {
		byte[] buffer = new byte[str.length() / 2];
		for (int i = 0; i < buffer.length; i++) {
			buffer[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
		}
		return buffer;
	}
}
