package com.zalvivel.wxorder.util;

import android.content.Context;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.zalvivel.wxorder.MyApplication;
import com.zalvivel.wxorder.R;
import com.zalvivel.wxorder.entity.CheckInEntity;

import java.util.HashMap;
import java.util.Map;

public class CheckInUtil {
	private Context context;
	private CheckInCallback callback;

	public CheckInUtil(Context context) {
		this.context = context;
	}

	public void checkIn() {
		String sn = new SnUtil(context).getSn();
		Map<String, Object> map = new HashMap<>();
		map.put("platform_id", Constants.PLATFORM_ID);
		map.put("sn", sn);
		map.put("alias", MyApplication.getMerchantKey(context));

		HttpUtil httpUtil = new HttpUtil(context);
		HttpUtil.MyRequestCallBack requestCallBack = new HttpUtil.MyRequestCallBack() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				CheckInEntity checkInEntity = new Gson().fromJson(responseInfo.result, CheckInEntity.class);
				if (checkInEntity != null) {
					if (callback != null) {
						callback.onSuccess();
					}
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				super.onFailure(e, s);
				if (callback != null) {
					callback.onFail();
				}
			}
		};
		String url = context.getString(R.string.server_suibianpay) + context.getString(R.string.check_in);
		httpUtil.doPost(url, map, requestCallBack);
	}

	public void setCallback(CheckInCallback callback) {
		this.callback = callback;
	}

	public interface CheckInCallback {
		void onSuccess();

		void onFail();
	}
}
