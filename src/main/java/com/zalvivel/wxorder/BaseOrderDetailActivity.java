/*
 * Shared logic for order detail screens: init() binds the common views and loads the order named
 * by the INTENT_ORDER_ID and INTENT_ORDER_TYPE extras. A successful load stores the response in
 * jsonGet and removes the order's unread record. It then calls the subclass hook getSuccess, shows
 * the print button and asks for the refund log. Subclasses send changes through updateOrder, whose
 * response lands in jsonUpdate before updateSuccess runs and the screen closes. A
 * RefreshOrderEvent reloads the details; the EventBus registration made in init is undone in
 * onDestroy.
 */
package com.zalvivel.wxorder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalvivel.wxorder.adapter.OrderStatusAdapter;
import com.zalvivel.wxorder.entity.UnReadOrder;
import com.zalvivel.wxorder.listener.RefreshOrderEvent;
import com.zalvivel.wxorder.util.DbHelper;
import com.zalvivel.wxorder.util.MyRequestCallback;
import com.zalvivel.wxorder.util.PrintUtil;
import com.zalvivel.wxorder.view.MyGridView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情的基类
 * 
 * 
 */
public class BaseOrderDetailActivity extends NavigationActivity {
	/**
	 * Last detail response, whose "data" field subclasses parse in getSuccess.
	 */
	protected JSONObject jsonGet;
	/**
	 * Last update response, read by updateSuccess.
	 */
	protected JSONObject jsonUpdate;
	/**
	 * Read again from the intent on every getOrderDetail call.
	 */
	protected String orderId;
	protected String orderType;
	protected String orderStatus;
	protected String paid;

	protected TextView tvOrderId;
	@ViewInject(R.id.tv_des)
	protected TextView tvDes;
	protected TextView tvTrueName;
	protected TextView tvAddTime;
	protected TextView tvPaidStatus;
	protected MyGridView gdOrderStatus;
	protected TextView tvTotalCount, tvTotalPrice,tvActualPrice;
	protected OrderStatusAdapter statusAdapter;
	protected LinearLayout llInfo;
	/**
	 * Becomes visible only when the refund log has a handle or logs entry. Its tag then holds the
	 * whole refund log JSON for RefundDetailActivity.
	 */
	private Button btnRefundDetail;

	@Override
	protected void init() {
		super.init();
		
		// context is this activity, so onOrderRefresh receives events until onDestroy unregisters
		// it.
		EventBus.getDefault().register(context);
		
		llInfo = (LinearLayout) findViewById(R.id.ll_info);
		tvTrueName = (TextView) findViewById(R.id.tv_true_name);
		tvAddTime = (TextView) findViewById(R.id.tv_add_time);
		tvPaidStatus = (TextView) findViewById(R.id.tv_paid_status);
		tvDes = (TextView) findViewById(R.id.tv_des);
		tvTotalCount = (TextView) findViewById(R.id.tv_total_count);
		tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
		tvActualPrice = (TextView) findViewById(R.id.tv_actual_price);
		gdOrderStatus = (MyGridView) findViewById(R.id.gd_order_status);
		tvOrderId = (TextView) findViewById(R.id.tv_order_id);
		btnRefundDetail = (Button) findViewById(R.id.btn_refund_detail);
		printUtil=new PrintUtil(getApplicationContext());
		// Runs last, so every view above is bound before getSuccess fills it.
		getOrderDetail();
	}
	
	 @Subscribe
	 public void onOrderRefresh(RefreshOrderEvent event) {
		 getOrderDetail();
	 }
	 
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 获取订单详情
	 */
	protected void getOrderDetail() {
		orderId = getIntent().getStringExtra("INTENT_ORDER_ID");
		orderType = getIntent().getStringExtra("INTENT_ORDER_TYPE");
		
		// Both extras are required; if either is null or empty no request is sent and only a toast
		// appears.
		if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(orderType)) {
			String url = getUrl(R.string.getOrderDetail);
			// For example, order_type=1&orderid=42 is the plain text that getBaseParams encrypts.
			String data="order_type=" + orderType+ "&orderid=" + orderId;
			
			RequestParams params=getBaseParams(data);
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new MyRequestCallback(this) {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							super.onSuccess(responseInfo);
							// jsonObject is read only after super.onSuccess has run.
							jsonGet = jsonObject;
							deleteUnread();//删除未读
							// A reload (RefreshOrderEvent) fills the item rows again, not beside the old ones.
							if (llInfo != null) llInfo.removeAllViews();
							getSuccess();
							// btn_nav_right serves as the print button; its clicks reach onClick,
							// which calls getPrintInfo.
							TextView tvPrint = (TextView) findViewById(R.id.btn_nav_right);
							tvPrint.setVisibility(View.VISIBLE);
							tvPrint.setOnClickListener(BaseOrderDetailActivity.this);
							// The refund log is fetched after each successful load, so a reload
							// can reveal the refund button.
							getRefundlog();
						}

					});
		} else
			toast("参数错误");

	}

	/**
	 * 删除未读
	 */
	private void deleteUnread() {
		// Defaults to true, so without the INTENT_IS_READ extra nothing is deleted.
		boolean isRead = getIntent().getBooleanExtra("INTENT_IS_READ", true);
		if(!isRead) {
			DbUtils dbUtils=new DbHelper(this).getDatabase();
			try {
				// The row must match both order type and id, and the read broadcast goes out only
				// when such a row was found and deleted.
				UnReadOrder unReadOrder=dbUtils.findFirst(Selector.from(UnReadOrder.class).where("ordertype","=",orderType).and("orderid","=",orderId));
				if(unReadOrder!=null) {
					dbUtils.delete(unReadOrder);
					intent=new Intent();
					intent.putExtra("INTENT_ORDER_TYPE", orderType);
					intent.setAction("com.zalvivel.WechatOrder.ACTION_READ_ORDER");
					sendBroadcast(intent);
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Hooks for subclasses, empty here: getSuccess fills views from jsonGet, updateSuccess reacts
	 * to jsonUpdate.
	 */
	protected void getSuccess() {
	}

	protected void updateSuccess() {
	}

	protected void updateOrder(String data) {
		String url = getUrl(R.string.updateOrder);
		RequestParams params=getBaseParams(data);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new MyRequestCallback(this) {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				jsonUpdate=jsonObject;
				if(success) {
					try {
						// Only a result of "1" counts as success; any other value toasts failure
						// and keeps the screen open, and a missing field is only logged.
						String result=jsonUpdate.getJSONObject("data").getString("result");
						
						if("1".equals(result)) {
							BaseOrderDetailActivity.this.toast("更新成功~");
							updateSuccess();
							// finish comes after updateSuccess, so the subclass broadcast is sent
							// before the screen closes.
							finish();
						}else BaseOrderDetailActivity.this.toast("更新失败");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_refund_detail:
			
			// The tag is set in getRefundlog's callback, which is also what makes this button
			// visible.
			String json=v.getTag().toString();
			
			intent=new Intent(context, RefundDetailActivity.class);
			intent.putExtra("INTENT_JSON",json);
			intent.putExtra("INTENT_ORDER_ID", orderId);
			startActivity(intent);
			break;
		case R.id.btn_nav_right:
			getPrintInfo();
			break;
		default:
			break;
		}
	}

	private void getPrintInfo() {

		if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(orderType)) {
			String url = getUrl(R.string.prOrder);
			String data="order_type=" + orderType+ "&orderid=" +orderId;
			
			RequestParams params=getBaseParams(data);
			
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new MyRequestCallback(this) {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							super.onSuccess(responseInfo);
							
							try {
								
								BaseOrderDetailActivity.this.log(jsonObject.getString("data"));
								// Prints the data string with the order id and the response's info
								// field; a JSONException or InterruptedException is only logged.
								printUtil.print(jsonObject.getString("data"),orderId,jsonObject.getString("info"));//打印
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							
						}

					});
		} else
			toast("参数错误");
	
	}

	/**
	 * 退款日志
	 */
	protected void getRefundlog() {
		if (TextUtils.isEmpty(orderId)) {
			toast("参数错误");
			return;
		}

		String url = getUrl(R.string.ajaxGetRefundlog);
		String data="orderid=" + orderId;
		RequestParams params=getBaseParams(data);
		
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new MyRequestCallback(this) {

					// onStart and onFailure are overridden with empty bodies, so the parent's
					// handling of these events does not run for this request.
					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException exception, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						
						// Stops when the layout has no refund button or the response was not a
						// success.
						if (btnRefundDetail == null || !success) return;
						
						try {
							JSONObject jsonData = jsonObject.getJSONObject("data");
							// A non-empty handle or a non-empty logs value is enough; getString
							// throws on an absent key, which is only logged.
							if (!TextUtils.isEmpty(jsonData.getString("handle"))
									|| !TextUtils.isEmpty(jsonData.getString("logs"))) {
								btnRefundDetail.setVisibility(View.VISIBLE);
								btnRefundDetail.setTag(jsonObject.toString());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});

	}

}
