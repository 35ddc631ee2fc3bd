// Plain stand-in for the push service's message receiver: an intent carrying EXTRA_PAYLOAD hands its bytes
// to onReceiveMessageData.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class GTIntentService extends Service {
	public static final String EXTRA_PAYLOAD = "payload";

	public abstract void onReceiveMessageData(Context context, byte[] payload);

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		byte[] payload = intent == null ? null : intent.getByteArrayExtra(EXTRA_PAYLOAD);
		if (payload != null) {
			onReceiveMessageData(this, payload);
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
