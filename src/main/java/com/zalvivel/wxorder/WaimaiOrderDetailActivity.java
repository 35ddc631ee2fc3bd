/*
 * Shows and updates a takeaway order. init prepares a fixed two-option delivery adapter.
 * getSuccess fills the views, the status grid and the courier fields from the parsed order. submit
 * posts the selected status, delivery flag and courier through updateOrder. The courier picker
 * overwrites logisticsid and logisticsname, which submit then sends. After a successful update,
 * updateSuccess broadcasts a refresh with the returned order id and status.
 */
package com.zalvivel.wxorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalvivel.wxorder.adapter.OrderStatusAdapter;
import com.zalvivel.wxorder.entity.KeyValEntity;
import com.zalvivel.wxorder.entity.WaimaiDetailEntity;
import com.zalvivel.wxorder.util.DateUtil;
import com.zalvivel.wxorder.util.EnumUtil;
import com.zalvivel.wxorder.view.ActionSheetDialog;
import com.zalvivel.wxorder.view.DividerLeft;
import com.zalvivel.wxorder.view.InfoItem;
import com.zalvivel.wxorder.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * @类型  外卖订单详情 
 */
public class WaimaiOrderDetailActivity extends BaseOrderDetailActivity {

	@ViewInject(R.id.tv_address)
	private TextView tvAddress;
	@ViewInject(R.id.tv_logistics)
	private TextView tvLogistics; //物流
	@ViewInject(R.id.btn_ok)
	private Button btnOk;
	@ViewInject(R.id.gd_sent)
	private MyGridView gdSent;
	
	
	
	/**
	 * Stays null until getSuccess parses an order; submit does nothing while it is null.
	 */
	private WaimaiDetailEntity entity;
	/**
	 * Couriers offered by the order; the picker's positions index into this list.
	 */
	private List<WaimaiDetailEntity.Logistics> logistics;
	private List<KeyValEntity> sents;
	private OrderStatusAdapter sentAdapter;
	/**
	 * Courier id posted as logisticsid. It is taken from the order, then from the dtel of any
	 * courier picked.
	 */
	private String logisticsid="";
	/**
	 * Starts from the order's own courier and changes only when another one is picked.
	 */
	private String logisticsname="";
	/**
	 * Delivery key, loaded from the order and then replaced in submit by the checked option.
	 */
	private String sent="";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_waimai_order_detail);
		init();
	}
	
	@Override
	protected void init() {
		super.init();
		sents=new ArrayList<KeyValEntity>();
		// The two delivery options have keys "0" and "1". The adapter is built once here, and
		// getSuccess only sets which key is checked.
		sents.add(new KeyValEntity("0","未配送"));
		sents.add(new KeyValEntity("1","已配送"));
		sentAdapter=new OrderStatusAdapter(sents, context);
	}
	
	@Override
	protected void getSuccess() {
		try {
			if(jsonGet!=null){
				String data=jsonGet.getString("data");
				Gson gson = new Gson();
				entity=gson.fromJson(data, WaimaiDetailEntity.class);
				if(entity!=null){
					tvOrderId.setText(entity.orderid);
					orderStatus=entity.din_status;
					tvTrueName.setText(entity.truename+"  "+entity.tel);
					tvAddTime.setText(DateUtil.timestampToString2(entity.time));
					tvPaidStatus.setText(EnumUtil.PayStaus.getName(entity.paid));
					if(entity.paid.equals(EnumUtil.PayStaus.paid.getCode())){
						tvPaidStatus.setTextColor(getResources().getColor(R.color.green));
						tvPaidStatus.setText(EnumUtil.PayStaus.getName(entity.paid)+"("+EnumUtil.Paytype.getName(entity.paytype)+")");
					}
					tvAddress.setText(entity.address);
					tvDes.setText(entity.des);
					for(WaimaiDetailEntity.Waimai item:entity.info){
						InfoItem infoItem=new InfoItem(context);
						infoItem.setText(item.name);
						infoItem.setMoney(item.price);
						infoItem.setCount(item.count);
						llInfo.addView(infoItem);
						DividerLeft divider=new DividerLeft(context);
						llInfo.addView(divider);
					}
					// Each item is followed by a divider, so dropping the last child leaves
					// dividers only between items.
					if(llInfo.getChildCount()>0){
						llInfo.removeViewAt(llInfo.getChildCount()-1);
					}
					tvTotalCount.setText(entity.totalqty);
					tvTotalPrice.setText("￥"+entity.totalprice);
					tvActualPrice.setText("￥"+entity.actualprice);
					
					sentAdapter.setChecked(entity.sent);
					gdSent.setAdapter(sentAdapter);
					
					// Status choices come from the order's status_list. submit reads the key at
					// the selected position of that list.
					statusAdapter=new OrderStatusAdapter(entity.status_list, context);
					statusAdapter.setChecked(entity.din_status); //设置初始值
					gdOrderStatus.setAdapter(statusAdapter);
					tvLogistics.setText(entity.logistics);
					logisticsid=entity.logisticsid;
					logisticsname=entity.logistics;
					logistics = entity.logistics_list;
					sent=entity.sent;
					//已全部退款的订单
					String alertStatus="";
					// Status "5" hides the status grid and the confirm button and adds a refund
					// suffix. The paid label is then rewritten with that suffix, but only for a
					// paid order.
					if("5".equals(entity.din_status)){
						alertStatus="/已退款";
						gdOrderStatus.setVisibility(View.GONE);
						btnOk.setVisibility(View.GONE);
					}else{
						btnOk.setVisibility(View.VISIBLE);
					}
					if(entity.paid.equals(EnumUtil.PayStaus.paid.getCode())){
						tvPaidStatus.setTextColor(getResources().getColor(R.color.green));
						tvPaidStatus.setText(EnumUtil.PayStaus.getName(entity.paid)+alertStatus+"("+EnumUtil.Paytype.getName(entity.paytype)+")");
					}
				}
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
		switch(v.getId()){
		case R.id.btn_ok:
			submit();
			break;
		case R.id.ll_select_logistics:
			selectLogistics();
			break;
		}
	}

	/*提交订单信息*/
	private void submit() {
		if(entity!=null){
			// Both keys are looked up by each adapter's selected position, so each list must stay
			// in the order its adapter was built with.
			orderStatus=entity.status_list.get(statusAdapter.getSelection()).key;
			sent=sents.get(sentAdapter.getSelection()).key;
			String postData="order_type="+orderType+"&orderid="+orderId
					+"&din_status="+orderStatus
					+"&sent="+sent
					+"&logistics="+logisticsname
					+"&logisticsid="+logisticsid;
			updateOrder(postData);
		}
	}
	
	@Override
	protected void updateSuccess() {
		try {
			Gson gson = new Gson();
			// The response is parsed into a local entity, so the field still holds the loaded
			// order. The broadcast sends its din_status as INTENT_STATUS and adds no sent extra.
			WaimaiDetailEntity entity=gson.fromJson(jsonUpdate.getString("data"), WaimaiDetailEntity.class);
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


	/* 选择物流 */
	private void selectLogistics() {
		// When the order lists no couriers, no dialog opens.
		if (logistics==null||logistics.size()==0) {
			return;
		}
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < logistics.size(); i++) {
			list.add(logistics.get(i).dname);
		}
		final ActionSheetDialog dialog = new ActionSheetDialog(context, list);
		dialog.setOnItemClickListener(new ActionSheetDialog.OnItemClickListener() {

			@Override
			public void onItemClick(int index) {
				// The tapped index refers to the same position in logistics that the dialog list
				// was built from.
				tvLogistics.setText(logistics.get(index).dname);
				
				logisticsid=logistics.get(index).dtel;
				logisticsname=logistics.get(index).dname;
			}
		});
		dialog.show();
	}

}
