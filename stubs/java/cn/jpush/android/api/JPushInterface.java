// Plain stand-in for the JPush statistics calls: nothing is reported here.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
