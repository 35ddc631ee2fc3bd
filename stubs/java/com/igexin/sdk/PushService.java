// Plain stand-in for the push service's background service: it does nothing and cannot be bound.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
