package com.zalvivel.wxorder.message;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.zalvivel.wxorder.MyApplication;
import com.zalvivel.wxorder.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订阅推送服务器的 comet 频道（uname），从 seq 起长轮询消息，每条的 content 交给 MyApplication 处理
 */
public class ICometService extends Service {
	/** 当前的轮询线程；换成别的线程或置空后，旧线程自行结束 */
	private volatile Thread thread;
	private volatile HttpURLConnection conn;
	private int seq;
	private String token;
	private String uname;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			seq = intent.getIntExtra("seq", 0);
			token = intent.getStringExtra("token");
			uname = intent.getStringExtra("uname");
		}
		stopLoop();
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (isCurrent()) {
					try {
						poll();
					} catch (Exception e) {
						// 出错（断网、服务器异常）后等2秒重连
						try {
							Thread.sleep(2000);
						} catch (InterruptedException ie) {
							return;
						}
					}
				}
			}
		});
		thread.start();
		return START_NOT_STICKY;
	}

	/**
	 * 一次长轮询：服务器有消息时立即返回，没有时等待片刻后返回空数组
	 */
	private void poll() throws Exception {
		URL url = new URL(getString(R.string.getPushUrl) + "?cname=" + URLEncoder.encode(uname, "UTF-8")
				+ "&seq=" + seq + "&token=" + URLEncoder.encode(token, "UTF-8"));
		conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
		}
		in.close();
		conn.disconnect();
		JSONArray array = new JSONArray(out.toString("UTF-8"));
		for (int i = 0; i < array.length() && isCurrent(); i++) {
			JSONObject item = array.getJSONObject(i);
			Message msg = Message.obtain();
			msg.obj = item.getString("content");
			MyApplication.sendMessage(msg);
			seq = Math.max(seq, item.optInt("seq", seq) + 1);
		}
	}

	private boolean isCurrent() {
		return thread == Thread.currentThread();
	}

	private void stopLoop() {
		Thread old = thread;
		thread = null;
		if (old != null) {
			old.interrupt();
		}
		HttpURLConnection c = conn;
		if (c != null) {
			c.disconnect();
		}
	}

	@Override
	public void onDestroy() {
		stopLoop();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
