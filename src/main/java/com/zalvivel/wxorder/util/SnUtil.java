/*
 * Returns the device serial number. getSn asks CashboxProxy when the "iboxpay_print" PrintManager
 * service exists, reads the ro.serialno system property when the model name contains "V1", "M1" or
 * "P1", and otherwise returns "". getSunmiSn reads ro.serialno either directly or through
 * reflection. The model checks are static, but isBox and getSn need the Context passed in.
 */
package com.zalvivel.wxorder.util;

import android.content.Context;
import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.iboxpay.cashbox.minisdk.CashboxProxy;
import com.iboxpay.print.PrintManager;
import com.lidroid.xutils.util.LogUtils;

import java.lang.reflect.Method;

public class SnUtil {

	private Context context;

	public SnUtil(Context context) {
		this.context = context;
	}

	public static boolean isM1() {
		String model = Build.MODEL;
		// This is a substring match, so any model name that contains "M1" counts.
		if (!TextUtils.isEmpty(model) && model.contains("M1")) {
			return true;
		}
		return false;
	}

	public String getSn() {
		String serialNumber = "";
		String model = Build.MODEL;
		// The service check comes before any model check, so a device with the print service
		// always gets its number from CashboxProxy.
		if (isBox()) {
			serialNumber = getBoxSn();
		} else {
			if (!TextUtils.isEmpty(model) && (model.contains("V1") || model.contains("M1") || model.contains("P1"))) {
				serialNumber = SystemProperties.get("ro.serialno");
			} else if (isN900()) {

			}
		}
		return serialNumber;
	}

	public static boolean isN900() {
		if (Build.MODEL.equals("N900")) {
			return true;
		}
		return false;
	}

	public boolean isBox() {
		// Returns false when the context is null as well as when the service is missing.
		boolean flag = false;
		if (context != null) {
			PrintManager mPrintManager = (PrintManager) context.getSystemService("iboxpay_print");
			if (mPrintManager != null) {
				flag = true;
			}
		}
		return flag;
	}

	public String getSunmiSn() {
		String serial = "";
		String model = Build.MODEL;
		if (!TextUtils.isEmpty(model) && model.contains("V1")) {
			LogUtils.i("model11：" + model);
			serial = SystemProperties.get("ro.serialno");
		} else {
			try {
				// Reads the same property through reflection, and on any failure prints the stack
				// trace and returns "".
				Class<?> c = Class.forName("android.os.SystemProperties");
				Method get = c.getMethod("get", String.class);
				serial = (String) get.invoke(c, "ro.serialno");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return serial;
	}

	private String getBoxSn() {
		return CashboxProxy.getBoxSn(context);
	}

}
