/*
 * Detail screen for a retail order, built on BaseOrderDetailActivity's fetch-and-update flow.
 * getSuccess parses the fetched JSON into a RetailDetailEntity, fills the shared views, and binds
 * two selectable grids: order status from the server's status_list and a fixed sent/not-sent list.
 * On OK, submit() reads both grid selections back into keys and calls updateOrder. updateSuccess
 * then broadcasts a refresh action carrying the order type, id and new status.
 */
package com.zalvivel.wxorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalvivel.wxorder.adapter.OrderStatusAdapter;
import com.zalvivel.wxorder.entity.KeyValEntity;
import com.zalvivel.wxorder.entity.RetailDetailEntity;
import com.zalvivel.wxorder.util.DateUtil;
import com.zalvivel.wxorder.util.EnumUtil;
import com.zalvivel.wxorder.view.DividerLeft;
import com.zalvivel.wxorder.view.MyGridView;
import com.zalvivel.wxorder.view.ShopInfoItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class RetailOrderDetailActivity extends BaseOrderDetailActivity {
	@ViewInject(R.id.tv_pick_way)
	private TextView tvPickWay;
	@ViewInject(R.id.tv_address)
	private TextView tvAddress;
	@ViewInject(R.id.gd_sent)
	private MyGridView gdSent;
	private OrderStatusAdapter sentAdapter;
	/**
	 * Fixed delivery options; their keys "0" and "1" are the values submit posts as sent.
	 */
	private List<KeyValEntity> sents;
	@ViewInject(R.id.ll_address)
	private LinearLayout llAddress;
	private RetailDetailEntity entity;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_retail_order_detail);
		init();
	}

	@Override
	protected void init() {
		super.init();

		sents = new ArrayList<KeyValEntity>();
		sents.add(new KeyValEntity("0", "未配送"));
		sents.add(new KeyValEntity("1", "已配送"));
		// Built in init so it already exists when getSuccess calls setChecked on it.
		sentAdapter = new OrderStatusAdapter(sents, context);
	}

	@Override
	protected void getSuccess() {
		// jsonGet and the filled views are inherited; this hook parses the fetched order and binds
		// it to them.
		if (jsonGet != null) {
			try {
				Gson gson = new Gson();

				entity = gson.fromJson(jsonGet.getString("data"),
						RetailDetailEntity.class);
				// orderStatus and paid are kept on the base fields so that submit can post them
				// later.
				this.orderStatus = entity.din_status;
				this.paid = entity.paid;
				this.tvOrderId.setText(entity.orderid);
				this.orderStatus = entity.din_status;
				this.tvTrueName.setText(entity.truename + "  " + entity.tel);
				this.tvAddTime.setText(DateUtil
						.timestampToString2(entity.time));

				this.tvPaidStatus.setText(EnumUtil.PayStaus
						.getName(entity.paid));
				if (entity.paid.equals(EnumUtil.PayStaus.paid.getCode())) {
					this.tvPaidStatus.setTextColor(getResources().getColor(
							R.color.green));
				}

				this.tvDes.setText(entity.des);
				this.tvTotalCount.setText(entity.totalqty);
				this.tvTotalPrice.setText("￥" + entity.totalprice);
				this.tvActualPrice.setText("￥" + entity.actualprice);

				// 订单状态
				statusAdapter = new OrderStatusAdapter(entity.status_list,
						context);
				// Rebuilt on every call from the server's own status list, so its positions match
				// entity.status_list indexes, which submit relies on.
				statusAdapter.setChecked(entity.din_status);
				gdOrderStatus.setAdapter(statusAdapter);

				// 配送状态
				sentAdapter.setChecked(entity.sent);
				gdSent.setAdapter(sentAdapter);

				// 取货方式
				this.tvPickWay.setText(EnumUtil.PickWay
						.getName(entity.dc_adr_type));

				// Only pick-up type "1" shows the address block; for other types the block keeps
				// its layout visibility.
				if (entity.dc_adr_type.equals("1")) {
					llAddress.setVisibility(View.VISIBLE);
					this.tvAddress.setText(entity.address);
				}

				// 产品信息
				for (RetailDetailEntity.Goods goods : entity.info) {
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
		// Grid positions map back to keys; for example, selecting position 1 in the sent grid
		// posts sent=1.
		orderStatus = entity.status_list.get(statusAdapter.getSelection()).key;
		String sent = sents.get(sentAdapter.getSelection()).key;

		String postData = "order_type=" + orderType + "&orderid=" + orderId
				+ "&din_status=" + orderStatus + "&paid="
				+ paid + "&sent=" + sent;
		updateOrder(postData);
	}

	@Override
	protected void updateSuccess() {
		try {
			Gson gson = new Gson();
			// This local entity shadows the field, so the field keeps the data from the first
			// load.
			RetailDetailEntity entity = gson.fromJson(
					jsonUpdate.getString("data"), RetailDetailEntity.class);

			intent = new Intent();

			intent.putExtra("INTENT_ORDER_TYPE", orderType);
			intent.putExtra("INTENT_ORDER_ID", entity.orderid);
			intent.putExtra("INTENT_STATUS", entity.din_status);
			// The broadcast is the only way this update is passed on; listeners filter on this
			// action string.
			intent.setAction("com.zalvivel.WechatOrder.ACTION_REFRESH_ORDER");
			sendBroadcast(intent);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
