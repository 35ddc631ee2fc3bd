/*
 * Detail screen for seat bookings: after the base class loads the order, getSuccess parses "data"
 * into a BookDetailEntity and fills booking time, party size, deposit, table and the status grid.
 * The user may pick a table from the order's table list and a status from the grid, and submit
 * posts both through updateOrder. After a successful update, updateSuccess broadcasts the order's
 * new status.
 */
package com.zalvivel.wxorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalvivel.wxorder.adapter.OrderStatusAdapter;
import com.zalvivel.wxorder.entity.BookDetailEntity;
import com.zalvivel.wxorder.entity.FoodDetailEntity;
import com.zalvivel.wxorder.util.DateUtil;
import com.zalvivel.wxorder.view.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 订座订单详情
 * 
 * 
 */
public class BookOrderDetailActivity extends BaseOrderDetailActivity {
	@ViewInject(R.id.tv_book_time)
	private TextView tvBookTime;
	@ViewInject(R.id.tv_number_of_people)
	private TextView tvNumberOfPeople;
	@ViewInject(R.id.tv_deposit)
	private TextView tvDeposit;
	@ViewInject(R.id.tv_table_no)
	private TextView tvTableNo;

	private BookDetailEntity entity;
	private String tableid = "";
	private List<FoodDetailEntity.Table> tables;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_order_detail);
		// init also starts the detail request, so the layout has to be set first.
		init();
	}

	@Override
	protected void getSuccess() {
		try {
		if (jsonGet == null)
			return;

			entity = new Gson().fromJson(jsonGet.getString("data"),
					BookDetailEntity.class);

			orderStatus = entity.din_status;
			// Bookings leave paid empty.
			paid = "";
			tvOrderId.setText(entity.orderid);
			orderStatus = entity.din_status;

			tvTrueName.setText(entity.truename + "  " + entity.tel);
			tvAddTime.setText(DateUtil.timestampToString2(entity.time));
			tvBookTime.setText(entity.odate + " " + entity.otime);
			tvNumberOfPeople.setText(entity.num);
			tvDeposit.setText(entity.deposit);
			tvDes.setText(entity.des);
			tvTableNo.setText(entity.tableNo);
			tables = entity.table_list;
			statusAdapter = new OrderStatusAdapter(entity.status_list, context);
			// Marks the entry for the current din_status; submit later reads the user's selection
			// from the same adapter.
			statusAdapter.setChecked(orderStatus);
			gdOrderStatus.setAdapter(statusAdapter);
		} catch (JsonSyntaxException e) {
				e.printStackTrace();
		} catch (JSONException e) {
				e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_select_table_no:
			selectTableNo();
			break;
		case R.id.btn_ok:
			submit();
			break;

		default:
			break;
		}
	}

	/**
	 * 提交修改
	 */
	private void submit() {
		if(entity==null)return;
		// The grid position indexes status_list, e.g. selection 2 sends status_list.get(2).key as
		// din_status.
		orderStatus = entity.status_list.get(statusAdapter.getSelection()).key;
		String data = "order_type=" + orderType + "&orderid=" + orderId
				+ "&din_status=" + orderStatus + "&tableid=" + tableid;
		updateOrder(data);
	}

	/**
	 * 更新成功
	 */
	@Override
	protected void updateSuccess() {
		BookDetailEntity entity;
		try {
			// Parses the update response, not the loaded order, so the broadcast carries the
			// server's orderid and din_status.
			entity = new Gson().fromJson(jsonUpdate.getString("data"),BookDetailEntity.class);
			intent=new Intent();
			intent.putExtra("INTENT_ORDER_TYPE", orderType);
			intent.putExtra("INTENT_ORDER_ID", entity.orderid);
			intent.putExtra("INTENT_STATUS", entity.din_status);
			intent.setAction("com.zalvivel.WechatOrder.ACTION_REFRESH_ORDER");
			sendBroadcast(intent);

		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void selectTableNo() {
		// No dialog opens when the order lists no tables.
		if(tables==null||tables.size()==0)return;
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < tables.size(); i++) {
			items.add(tables.get(i).name);
		}

		ActionSheetDialog dialog = new ActionSheetDialog(context, items);
		dialog.setOnItemClickListener(new ActionSheetDialog.OnItemClickListener() {

			@Override
			public void onItemClick(int position) {
				tvTableNo.setText(tables.get(position).name);
				// submit sends only the id; the name just updates the label.
				tableid = tables.get(position).id;
			}
		});
		dialog.show();
	}
	

}
