// Plain stand-in for the cash box SDK: there is no box here, so it has no serial number.
package com.iboxpay.cashbox.minisdk;

import android.content.Context;

public class CashboxProxy {

	public static String getBoxSn(Context context) {
		return "";
	}
}
