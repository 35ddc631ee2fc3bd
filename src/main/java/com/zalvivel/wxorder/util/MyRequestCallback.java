package com.zalvivel.wxorder.util;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvivel.wxorder.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRequestCallback extends RequestCallBack<String> {
	private BaseActivity context;
	protected String result;
	protected JSONObject jsonObject;
	protected boolean success;

	public MyRequestCallback(BaseActivity context) {
		this.context = context;
	}

	@Override
	public void onStart() {
		super.onStart();
		context.loadingDialog.show();
	}

	@Override
	public void onFailure(HttpException e, String s) {
		context.loadingDialog.dismiss();
		context.toast("请求失败");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		context.loadingDialog.dismiss();
		result=DesUtil.decrypt(responseInfo.result,context.getSecret());
		context.log(context.getClass().getName() + ":" + result);
		try {
			jsonObject=new JSONObject(result);
			if(jsonObject.getString("status").equals("1")){
				success=true;
			}else {
				context.toast(jsonObject.getString("info"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


}
