/*
 * Base screen for the app: init() injects views and creates a preferences helper, an HTTP client
 * and a loading dialog, so subclasses call it after setContentView. Requests are addressed by
 * joining a root URL resource with a path resource. Their parameters come from getBaseParams,
 * which puts the seller key in a header and DES-encrypts the body with the seller secret. Key and
 * secret are read from the store OtherSharePreparence returns when it exists, otherwise from the
 * app's own preferences. JPush is told of every resume and pause.
 */
package com.zalvivel.wxorder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.zalvivel.wxorder.util.Constants;
import com.zalvivel.wxorder.util.DesUtil;
import com.zalvivel.wxorder.util.OtherSharePreparence;
import com.zalvivel.wxorder.util.PrintUtil;
import com.zalvivel.wxorder.util.SharedPreferencesUtil;
import com.zalvivel.wxorder.view.LoadingDialog;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {

	protected BaseActivity context;
	public SharedPreferencesUtil spUtil;
	public HttpUtils httpUtils;
	protected Intent intent;
	public LoadingDialog loadingDialog;

	public PrintUtil printUtil;
	protected void init(){
		// Injection resolves @ViewInject fields against the current content view, which is why the
		// layout must already be set.
		ViewUtils.inject(this);
		context=this;
		spUtil=new SharedPreferencesUtil(this);
		httpUtils=new HttpUtils();
		// Every request sent through this client gets a 15 s timeout.
		httpUtils.configTimeout(Constants.TIME_OUT);
		loadingDialog=new LoadingDialog(this);

	}


	
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	
	/**
	 * Empty on purpose, so subclasses can call super.onClick and handle their own ids.
	 */
	@Override
	public void onClick(View v) {
		
	}

	/**
	 * The full endpoint is the root resource followed by the path resource, for example root plus
	 * the getOrderDetail path.
	 */
	public String getUrl(int resId) {
		return getString(R.string.root) + getString(resId);
	}

	/**
	 * 得到一个baseParams，请求体经DES加密
	 */
	public RequestParams getBaseParams(String data) {
		String coding="UTF-8";
		String key=getKey();
		String secret=getSecret();
		RequestParams params=new RequestParams(coding);
		params.addHeader("lfkey",key);
		// Null or empty data sends only the lfkey header and no body.
		if (!TextUtils.isEmpty(data)) {
			StringEntity entity;
			try {
				entity = new StringEntity(DesUtil.encrypt(data,secret),coding);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				// On an encoding failure the method returns null instead of params.
				return null;
			}
			params.setBodyEntity(entity);
		}
		return params;
	}

	public String getKey(){
		SharedPreferences sp = OtherSharePreparence.getLFPosSharedPreferences(this);
		// Without the other store the key comes from this app's preferences, and a missing key
		// gives an empty string in both cases.
		if(sp==null) return spUtil.getString("SELLER_KEY","");
		return sp.getString("SELLER_KEY","");
	}

	public String getSecret(){
		SharedPreferences sp = OtherSharePreparence.getLFPosSharedPreferences(this);
		if(sp==null) return spUtil.getString("SELLER_SECRET_KEY","");
		return sp.getString("SELLER_SECRET_KEY","");
	}

	public void toast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void log(String text) {
		Log.i(Constants.TAG, text);
	}

}
