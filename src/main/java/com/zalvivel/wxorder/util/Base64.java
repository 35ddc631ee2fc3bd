package com.zalvivel.wxorder.util;

/**
 * 标准 Base64（带 = 填充，不换行）
 */
public class Base64 {

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	/**
	 * 解码，忽略空白字符
	 */
	public byte[] decode(String str) {
		return android.util.Base64.decode(str.replaceAll("\\s", ""), android.util.Base64.NO_WRAP);
	}
}
