/*
 * Shows a refund request passed in as JSON and lets the user accept or reject it. init() builds
 * the history list adapter and then calls fillData, which parses the intent extra into the pending
 * handle record and the log list. Clicking the OK button calls refund(), which posts the decision
 * and, on success, posts a RefreshOrderEvent on EventBus and closes the screen.
 */
package com.zalvivel.wxorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalvivel.wxorder.adapter.ConsultResultAdapter;
import com.zalvivel.wxorder.entity.RefundLogEntity;
import com.zalvivel.wxorder.listener.RefreshOrderEvent;
import com.zalvivel.wxorder.util.DateUtil;
import com.zalvivel.wxorder.util.MyRequestCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RefundDetailActivity extends NavigationActivity {
	@ViewInject(R.id.tv_addtime)
	private TextView tvAddtime;
	@ViewInject(R.id.tv_refund_money)
	private TextView tvRefundMoney;
	@ViewInject(R.id.tv_refund_reason)
	private TextView tvRefundReason;
	@ViewInject(R.id.edit_reason)
	private EditText editReason;
	@ViewInject(R.id.listview)
	private ListView listView;
	private ConsultResultAdapter adapter;
	/**
	 * Set only by fillData when the JSON has a non-empty handle record; while it stays null,
	 * refund() does nothing.
	 */
	private RefundLogEntity handleEntity = null;
	@ViewInject(R.id.ll_refund_detail)
	private LinearLayout llRefundDetail;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_refund_detail);
		init();
	}

	@Override
	protected void init() {
		super.init();
		setTitle("退款详情");
		adapter = new ConsultResultAdapter(context);
		listView.setAdapter(adapter);
		// The adapter must exist before fillData, because fillData hands the parsed logs to it.
		fillData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_ok) {
			refund();
		}
	}

	// 提交退款处理
	private void refund() {
		if (handleEntity != null) {
			final String reason = editReason.getText().toString().trim();
			RadioGroup rg = (RadioGroup) findViewById(R.id.rg);
			final RadioButton rb = (RadioButton) findViewById(rg
					.getCheckedRadioButtonId());
			// A reason is required only when the rb2 option is chosen; with any other choice an
			// empty reason is sent as is.
			if (TextUtils.isEmpty(reason) && rb.getId() == R.id.rb2) {
				toast("请输入拒绝原因");
			} else {
				String url = getUrl(R.string.refundMoney);
				// The status value is the chosen radio button's tag, not its id, so each option's
				// tag in the layout decides what the server receives.
				String postData = "oid=" + handleEntity.oid + "&status="
						+ rb.getTag() + "&failurereason=" + reason;
				RequestParams params = getBaseParams(postData);
				httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
						new MyRequestCallback(context) {
							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								super.onSuccess(arg0);
								// success is the flag inherited from MyRequestCallback, read after
								// super.onSuccess has handled the response.
								if (success) {
									// 发送刷新订单列表事件
									EventBus.getDefault().post(
											new RefreshOrderEvent());
									RefundDetailActivity.this.toast("操作成功");
									RefundDetailActivity.this.finish();
								}
							}
						});
			}
		}
	}

	private void fillData() {
		// Expects an extra shaped like {"data":{"handle":...,"logs":[...]}}; getString returns
		// each value as text for Gson to parse.
		String json = getIntent().getStringExtra("INTENT_JSON");
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject object = new JSONObject(json);
				JSONObject data = object.getJSONObject("data");
				// 处理记录
				String handle = data.getString("handle");
				if (!TextUtils.isEmpty(handle)) {
					Gson gson = new Gson();
					handleEntity = gson.fromJson(handle, RefundLogEntity.class);
					if (handleEntity != null) {
						llRefundDetail.setVisibility(View.VISIBLE);
						tvAddtime.setText(DateUtil
								.timestampToString2(handleEntity.addtime));
						tvRefundMoney.setText(handleEntity.refundmoney);
						tvRefundReason.setText(handleEntity.refundreason);
					}
				}

				// 历史记录
				String logs = data.getString("logs");
				if (!TextUtils.isEmpty(logs)) {
					Gson gson = new Gson();
					List<RefundLogEntity> logEntities = gson.fromJson(logs,
							new TypeToken<List<RefundLogEntity>>() {
							}.getType());
					adapter.setData(logEntities);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
