package com.zalvivel.wxorder.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本应用自己的配置（"wxorder"）
 */
public class SharedPreferencesUtil {
	private static final String NAME = "wxorder";
	private SharedPreferences sp;

	public SharedPreferencesUtil(Context context) {
		sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void putString(String key, String value) {
		// commit 同步写入，其它实例随后即可读到
		sp.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	/**
	 * 清空全部配置，刚登录的商家 key、加密 key 和记住的用户名除外
	 */
	public void removeAll() {
		SharedPreferences.Editor editor = sp.edit();
		for (String key : sp.getAll().keySet()) {
			if (!key.equals(Constants.SP_SELLER_KEY) && !key.equals(Constants.SP_SELLER_SECRET_KEY) && !key.equals(Constants.SP_USERNAME)) {
				editor.remove(key);
			}
		}
		editor.commit();
	}
}
