package com.zalvivel.wxorder.message;

import android.content.Context;
import android.os.Message;

import com.igexin.sdk.GTIntentService;
import com.zalvivel.wxorder.MyApplication;

import java.io.UnsupportedEncodingException;

/**
 * 接收个推透传消息，交给 MyApplication 处理
 */
public class GetuiIntentService extends GTIntentService {

	@Override
	public void onReceiveMessageData(Context context, byte[] payload) {
		try {
			Message msg = Message.obtain();
			msg.obj = new String(payload, "UTF-8");
			MyApplication.sendMessage(msg);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
