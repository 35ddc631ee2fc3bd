// Plain stand-in for the push service's client: there is no push server here, so registering does nothing beyond
// starting the app's push service; a message is delivered by starting the intent service with a payload.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class PushManager {
	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context, Class<?> pushService) {
		context.startService(new Intent(context, pushService));
	}

	public void registerPushIntentService(Context context, Class<?> intentService) {
	}

	public boolean bindAlias(Context context, String alias) {
		return !TextUtils.isEmpty(alias);
	}
}
