/*
 * Detail screen for fast-food orders: getSuccess parses the loaded "data" into a FoodDetailEntity.
 * It shows the qc_code row only when the order needs it, adds a row and divider for each food
 * item, and sets totals, payment text and the status grid. Status "5" hides the status grid and OK
 * button and adds a refund suffix to the paid text. Picking a table and a status and submitting go
 * through updateOrder, and updateSuccess broadcasts the new status and table number.
 */
package com.zalvivel.wxorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalvivel.wxorder.adapter.OrderStatusAdapter;
import com.zalvivel.wxorder.entity.FoodDetailEntity;
import com.zalvivel.wxorder.util.DateUtil;
import com.zalvivel.wxorder.util.EnumUtil;
import com.zalvivel.wxorder.view.ActionSheetDialog;
import com.zalvivel.wxorder.view.DividerLeft;
import com.zalvivel.wxorder.view.InfoItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 快餐订单详情
 * 
 * 
 */
public class FoodOrderDetailActivity extends BaseOrderDetailActivity {
	
	@ViewInject(R.id.tv_table_no)
	private TextView tvTableNo;
	@ViewInject(R.id.btn_ok)
	private Button btnOk;
	@ViewInject(R.id.tv_qc_code)
	private TextView tvQcCode;
	@ViewInject(R.id.ll_qc_code)
	private LinearLayout llQcCode;

	private FoodDetailEntity entity;
	private String tableid = "";
	private List<FoodDetailEntity.Table> tables;
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food_order_detail);
		init();
	}

	@Override
	protected void getSuccess() {
		try {
			if (jsonGet == null)
				return;

				entity = new Gson().fromJson(jsonGet.getString("data"),
						FoodDetailEntity.class);
				// Gson gives null for an empty data string, and then nothing is shown.
				if (entity == null)
					return;
				
				if(entity.is_need_qccode()) {
					llQcCode.setVisibility(View.VISIBLE);
					tvQcCode.setText(entity.qc_code);
				}else llQcCode.setVisibility(View.GONE);
				
				tvOrderId.setText(entity.orderid);
				orderStatus = entity.din_status;

				tvTrueName.setText(entity.truename + "  " + entity.tel);
				tvAddTime.setText(DateUtil.timestampToString2(entity.time));
				// A plain name first; for paid orders it is overwritten below with colour, refund
				// suffix and pay type.
				tvPaidStatus.setText(EnumUtil.PayStaus.getName(entity.paid));
				tvDes.setText(entity.des);
				tvTotalCount.setText(entity.totalqty);
				tvTotalPrice.setText("￥" + entity.totalprice);
				tvActualPrice.setText("￥"+entity.actualprice);
				tvTableNo.setText(entity.tableNo);
				tables = entity.table_list;

				// Each item adds two children, a row and a divider, so three items give six
				// children.
				for (FoodDetailEntity.Food item : entity.info) {
					InfoItem infoItem = new InfoItem(context);
					infoItem.setText(item.name);
					infoItem.setMoney(item.price);
					infoItem.setCount(item.count);
					llInfo.addView(infoItem);

					DividerLeft divider = new DividerLeft(context);
					llInfo.addView(divider);
				}

				// Removes the trailing divider, leaving five children for three items; with no
				// items nothing is removed.
				if (llInfo.getChildCount() > 0)llInfo.removeViewAt(llInfo.getChildCount() - 1);

				statusAdapter = new OrderStatusAdapter(entity.status_list,context);
				statusAdapter.setChecked(orderStatus);
				gdOrderStatus.setAdapter(statusAdapter);
				
				//退款状态
				String refundSuffix="";
				// Status "5" gets the "/已退款" suffix and loses the status grid and OK button, so
				// submit cannot be reached from this screen.
				if ("5".equals(entity.din_status)) {
						refundSuffix = "/已退款";
						gdOrderStatus.setVisibility(View.GONE);
						btnOk.setVisibility(View.GONE);
				} else btnOk.setVisibility(View.VISIBLE);

				// Only the paid code turns the label green and appends suffix and pay type, e.g.
				// name + "/已退款" + "(" + pay type name + ")" for a refunded paid order.
				if (entity.paid.equals(EnumUtil.PayStaus.paid.getCode())) {
					tvPaidStatus.setTextColor(getResources().getColor(R.color.green));
					tvPaidStatus.setText(EnumUtil.PayStaus.getName(entity.paid)+ refundSuffix+ "("+ EnumUtil.Paytype.getName(entity.paytype) + ")");
				}
			 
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
		// The grid position indexes status_list; selection 0 sends status_list.get(0).key as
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
		FoodDetailEntity entity;
		try {
			entity = new Gson().fromJson(jsonUpdate.getString("data"),
					FoodDetailEntity.class);
			intent=new Intent();
			intent.putExtra("INTENT_ORDER_TYPE", orderType);
			intent.putExtra("INTENT_ORDER_ID", entity.orderid);
			intent.putExtra("INTENT_STATUS", entity.din_status);
			// The table number from the update response is broadcast too, beside the order id and
			// status.
			intent.putExtra("INTENT_TABLE_NO", entity.tableNo);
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
				// The chosen id is kept for submit; until a table is picked, tableid is empty.
				tableid = tables.get(position).id;
			}
		});
		dialog.show();
	}

}
