// Small working replacement of xUtils' HttpUtils: sends a request with HttpURLConnection on a background thread
// and reports to the RequestCallBack on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	private int timeout = 15000;

	public HttpUtils() {
	}

	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * xUtils returns an HttpHandler that can cancel the request and accepts any result type, while
	 * this stub returns nothing and takes only String callbacks.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		callBack.onStart();
		final Handler handler = new Handler(Looper.getMainLooper());
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				int code = 0;
				String msg;
				String body = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					try {
						code = request(conn, method, params);
						if (code >= 200 && code < 300) {
							body = new String(readAll(conn.getInputStream()), charset(conn.getContentType(), params));
						}
						msg = conn.getResponseMessage();
					} finally {
						conn.disconnect();
					}
				} catch (IOException e) {
					// Unlike xUtils, which retries a failed request a few times by default, this
					// stub never retries, and a missing reply is reported as code 0.
					code = 0;
					msg = e.toString();
				}
				final int status = code;
				final String result = body;
				final String message = msg;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							callBack.onSuccess(new ResponseInfo<String>(result));
						} else {
							callBack.onFailure(new HttpException(status, message), message);
						}
					}
				});
			}
		});
		thread.setName("xutils-http");
		thread.setDaemon(true);
		thread.start();
	}

	private int request(HttpURLConnection conn, HttpRequest.HttpMethod method, RequestParams params) throws IOException {
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setRequestMethod(method.name());
		byte[] data = null;
		if (params != null) {
			for (String[] header : params.getHeaders()) {
				conn.addRequestProperty(header[0], header[1]);
			}
			HttpEntity entity = params.getBodyEntity();
			if (entity != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				entity.writeTo(out);
				data = out.toByteArray();
				String type = params.getContentType();
				if (type == null && entity.getContentType() != null) {
					type = entity.getContentType().getValue();
				}
				if (type != null && !type.contains("charset") && params.getCharset() != null) {
					type += "; charset=" + params.getCharset();
				}
				if (type != null) {
					conn.setRequestProperty("Content-Type", type);
				}
			}
		}
		if (data != null) {
			conn.setDoOutput(true);
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(data);
			} finally {
				out.close();
			}
		}
		return conn.getResponseCode();
	}

	private static String charset(String contentType, RequestParams params) {
		int i = contentType == null ? -1 : contentType.toLowerCase().indexOf("charset=");
		if (i >= 0) {
			return contentType.substring(i + 8).split(";")[0].trim().replace("\"", "");
		}
		return params != null && params.getCharset() != null ? params.getCharset() : "UTF-8";
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
