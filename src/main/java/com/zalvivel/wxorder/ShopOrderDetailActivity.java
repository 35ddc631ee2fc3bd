/*
 * Detail screen for a shop order, built on BaseOrderDetailActivity's fetch-and-update flow.
 * getSuccess parses the fetched JSON into a ShopDetailEntity, fills the shared views, binds the
 * grid to the delivery-state list and fills the courier fields. On OK, submit() posts the
 * unchanged order status, the selected delivery state and the edited courier name and waybill
 * number through updateOrder. updateSuccess broadcasts a refresh action with the order type, id,
 * paid value and sent value.
 */
package com.zalvivel.wxorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalvivel.wxorder.adapter.OrderStatusAdapter;
import com.zalvivel.wxorder.entity.ShopDetailEntity;
import com.zalvivel.wxorder.util.DateUtil;
import com.zalvivel.wxorder.util.EnumUtil;
import com.zalvivel.wxorder.view.DividerLeft;
import com.zalvivel.wxorder.view.ShopInfoItem;

import org.json.JSONException;

public class ShopOrderDetailActivity extends BaseOrderDetailActivity {
	@ViewInject(R.id.tv_pick_way)
	private TextView tvPickWay;
	@ViewInject(R.id.tv_address)
	private TextView tvAddress;
	@ViewInject(R.id.ll_address)
	private LinearLayout llAddress;
	@ViewInject(R.id.edit_express)
	private EditText editExpress;
	@ViewInject(R.id.edit_waybill)
	private EditText editWayBill;
	private ShopDetailEntity entity;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_shop_order_detail);
		init();
	}

	@Override
	protected void getSuccess() {
		if (jsonGet != null) {
			try {
				Gson gson = new Gson();

				entity = gson.fromJson(jsonGet.getString("data"),
						ShopDetailEntity.class);
				this.orderStatus = entity.din_status;
				this.paid = entity.paid;
				this.tvOrderId.setText(entity.orderid);
				this.orderStatus = entity.din_status;
				this.tvTrueName.setText(entity.truename + "  " + entity.tel);
				this.tvAddTime.setText(DateUtil
						.timestampToString2(entity.time));

				this.tvPaidStatus.setText(EnumUtil.PayStaus
						.getName(entity.paid));
				// For a paid order the status text is replaced with the paid name plus the payment
				// type in brackets.
				if (entity.paid.equals(EnumUtil.PayStaus.paid.getCode())) {
					this.tvPaidStatus.setTextColor(getResources().getColor(
							R.color.green));
					this.tvPaidStatus.setText(EnumUtil.PayStaus
							.getName(entity.paid)
							+ "("
							+ EnumUtil.Paytype.getName(entity.paytype) + ")");
				}

				this.tvDes.setText(entity.des);
				this.tvTotalCount.setText(entity.totalqty);
				this.tvTotalPrice.setText("￥" + entity.totalprice);
				this.tvActualPrice.setText("￥" + entity.actualprice);

				// 取货方式
				this.tvPickWay.setText(EnumUtil.PickWay
						.getName(entity.dc_adr_type));

				if (entity.dc_adr_type.equals("1")) {
					llAddress.setVisibility(View.VISIBLE);
					this.tvAddress.setText(entity.address);
				}

				// 配送状态
				statusAdapter = new OrderStatusAdapter(entity.send_list,
						context);
				statusAdapter.setChecked(entity.sent);
				gdOrderStatus.setAdapter(statusAdapter);

				// 快递公司.单号
				editExpress.setText(entity.logistics);
				editWayBill
						.setText(TextUtils.isEmpty(entity.logisticsid) ? ""
								: entity.logisticsid);

				// 产品信息
				for (ShopDetailEntity.Goods goods : entity.info) {
					ShopInfoItem item = new ShopInfoItem(context);
					item.setName(goods.name);
					item.setSize(goods.attrname);
					item.setPrice(goods.price);
					item.setCount(goods.count);
					llInfo.addView(item);
					DividerLeft divider = new DividerLeft(context);
					llInfo.addView(divider);
				}

				if (llInfo.getChildCount() > 0) {
					llInfo.removeViewAt(llInfo.getChildCount() - 1);
				}

			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_ok:
			submit();
			break;

		default:
			break;
		}
	}

	private void submit() {
		if (entity == null) {
			return;
		}
		// The order status is not editable here and is posted back as loaded.
		orderStatus = entity.din_status;
		// The grid position indexes send_list, which getSuccess used to build the adapter.
		String sent = entity.send_list.get(statusAdapter.getSelection()).key;

		String postData = "order_type=" + orderType + "&orderid="
				+ orderId + "&din_status=" + orderStatus + "&paid="
				+ paid + "&sent=" + sent + "&logistics="
				+ editExpress.getText().toString().trim() + "&logisticsid="
				+ editWayBill.getText().toString().trim();
		updateOrder(postData);
	}

	@Override
	protected void updateSuccess() {
		try {
			Gson gson = new Gson();
			ShopDetailEntity entity = gson.fromJson(
					jsonUpdate.getString("data"), ShopDetailEntity.class);

			intent = new Intent();

			intent.putExtra("INTENT_ORDER_TYPE", orderType);
			intent.putExtra("INTENT_ORDER_ID", entity.orderid);
			// Unlike the retail screen, INTENT_STATUS carries the paid value here, and the sent
			// state goes in a separate INTENT_SENT extra.
			intent.putExtra("INTENT_STATUS", entity.paid);
			intent.putExtra("INTENT_SENT", entity.sent);
			intent.setAction("com.zalvivel.WechatOrder.ACTION_REFRESH_ORDER");
			sendBroadcast(intent);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
