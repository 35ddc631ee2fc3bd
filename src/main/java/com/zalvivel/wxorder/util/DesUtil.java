package com.zalvivel.wxorder.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesUtil {

	public static String encrypt(String message, String key) {
		String result = "";
		try {
			IvParameterSpec zeroIv = new IvParameterSpec(key.getBytes());
			SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "DES");
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, zeroIv);
			byte[] encryptedData = cipher.doFinal(message.getBytes());
			result = Base64.encode(encryptedData);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String decrypt(String message, String key) {
		String result = "";
		try {
			Base64 base = new Base64();
			byte[] byteMi = base.decode(message);
			IvParameterSpec zeroIv = new IvParameterSpec(key.getBytes());
			SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "DES");
			Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, secretKey, zeroIv);
			byte decryptedData[] = cipher.doFinal(byteMi);

			result = new String(decryptedData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
