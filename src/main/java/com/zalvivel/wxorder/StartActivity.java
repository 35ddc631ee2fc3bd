/*
 * Launch screen that checks the merchant credentials, runs a check-in, binds the push alias and
 * fetches the shop type before opening MainActivity. init starts checkIn. A successful check-in
 * calls getOrderType, and its HTTP success opens MainActivity after 1.5 s. Missing credentials or
 * a failed check-in close the screen after 3 s instead. Shared preferences keep the bound alias,
 * the previous key and the previous shop type, and these decide what gets wiped.
 */
package com.zalvivel.wxorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.zalvivel.wxorder.entity.UnReadOrder;
import com.zalvivel.wxorder.util.CheckInUtil;
import com.zalvivel.wxorder.util.DateUtil;
import com.zalvivel.wxorder.util.DbHelper;
import com.zalvivel.wxorder.util.MyRequestCallback;
import com.zalvivel.wxorder.util.PromptUtil;

import java.util.List;

import org.json.JSONException;

public class StartActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_start);
		init();
	}

	@Override
	protected void init() {
		super.init();
		checkIn();
		// The cleanup runs right after checkIn is started. It deletes unread orders whose orderid
		// does not begin with the string from DateUtil.currentDateNoFormat.
		String time = DateUtil.currentDateNoFormat();
		DbUtils db = new DbHelper(this).getDatabase();
		try {
			//删除不是今天的未读订单
			List<UnReadOrder> list = db.findAll(Selector.from(UnReadOrder.class).where("orderid", "not like", time+"%"));
			db.deleteAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	private void checkIn(){
		final String key=context.getKey();
		final String secret=context.getSecret();
		// If either credential is empty, a prompt is shown, no check-in happens, and the screen
		// finishes after 3000 ms.
		if(TextUtils.isEmpty(key)||TextUtils.isEmpty(secret)){
			context.toast("请先到商家助手的商家设置里设置商家营销Key");
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			},3000);
			return;
		}
		CheckInUtil checkIn=new CheckInUtil(context); 
		checkIn.setCallback(new CheckInUtil.CheckInCallback() {
			@Override
			public void onSuccess() {
				getOrderType();
			}
			@Override
			public void onFail() {
				PromptUtil.toast(context, "初始化失败,请重试");
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				},3000);
			}
		});
		checkIn.checkIn();
	}

	private void getOrderType() {
		final String key=getKey();
		String alias=spUtil.getString("SP_ALIAS", "");
		LogUtils.i("当前别名:"+alias+",key:"+key);
		// The alias is rebound only when the saved one differs from the key. If binding fails the
		// method returns, so no request is sent and the screen stays open.
		if(!alias.equals(key)){
			//如果没有绑定成功 就不继续
			boolean result=PushManager.getInstance().bindAlias(this, key);
			if(!result){
				PromptUtil.toast(context, "绑定失败，请重试");
				return;
			}
		}
		spUtil.putString("SP_ALIAS", key);
		RequestParams params=getBaseParams("");
		String url=getUrl(R.string.getShopType);
		httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new MyRequestCallback(context){
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				super.onSuccess(arg0);
				if(success){
					StartActivity.this.toast("加载成功");
					try {
						String oldKey=spUtil.getString(getString(R.string.sp_old_key), "");
						String shoptype=jsonObject.getJSONObject("data").getString("shoptype");
						String oldShopType=spUtil.getString(getString(R.string.sp_old_shop_type), "");
						// A change counts only against a saved value: on first run both old values
						// are empty, so nothing is cleared. A saved key "a" against a new key "b"
						// does clear. removeAll runs before the new values are written, so those
						// survive.
						boolean isChange=((!TextUtils.isEmpty(oldKey))&&(!key.equals(oldKey)))||(!TextUtils.isEmpty(oldShopType)&&!shoptype.equals(oldShopType));
						if(isChange){
							spUtil.removeAll();
						}
						// Unread orders are dropped whenever the key differs from the saved one,
						// including the first run when oldKey is empty.
						if(!key.equals(oldKey)){
							DbUtils db = new DbHelper(StartActivity.this.context).getDatabase();
							db.deleteAll(UnReadOrder.class);
						}
						spUtil.putString(getString(R.string.sp_shop_type), shoptype);
						spUtil.putString(getString(R.string.sp_old_key), key);
						spUtil.putString(getString(R.string.sp_old_shop_type), shoptype);
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (DbException e) {
						e.printStackTrace();
					}
					// The delayed switch sits outside the try, so it still runs after a JSON or
					// database error. If success is false, nothing is scheduled.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							intent=new Intent(StartActivity.this.context,MainActivity.class);
							intent.putExtra("INTENT_KEY", key);
							startActivity(intent);
							finish();
						}
					}, 1500);
				}
			}
		});
		
	}
	
}
