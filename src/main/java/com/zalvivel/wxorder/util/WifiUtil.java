package com.zalvivel.wxorder.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiUtil {

	/**
	 * 获取 Wi-Fi 的 MAC 地址，取不到时返回 ""
	 */
	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifi == null) {
			return "";
		}
		WifiInfo info = wifi.getConnectionInfo();
		if (info == null || info.getMacAddress() == null) {
			return "";
		}
		return info.getMacAddress();
	}
}
