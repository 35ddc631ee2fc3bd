/*
 * Shows and updates a store product order. getSuccess fills the views and the goods list from the
 * parsed entity. submit posts the chosen delivery state, shipping company index and waybill number
 * through updateOrder. After an update, updateSuccess broadcasts a refresh with the returned paid
 * and sent values. The shipping company is kept as an index into the ship_company string array,
 * set from the order or from the picker.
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
import com.zalvivel.wxorder.entity.StoreProDetailEntity;
import com.zalvivel.wxorder.util.DateUtil;
import com.zalvivel.wxorder.util.EnumUtil;
import com.zalvivel.wxorder.view.ActionSheetDialog;
import com.zalvivel.wxorder.view.DividerLeft;
import com.zalvivel.wxorder.view.ShopInfoItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class StoreProOrderDetailActivity extends BaseOrderDetailActivity {

	@ViewInject(R.id.tv_cupon_price)  //优惠券
	private TextView tvCuponPrice;
	@ViewInject(R.id.tv_dis_price) //会员折扣
	private TextView tvDisPrice;
	@ViewInject(R.id.tv_shipping_fee) //配送费用
	private TextView tvShippingFee;
	@ViewInject(R.id.tv_shipcompany) //物流公司
	private TextView tvShipCompany;
	@ViewInject(R.id.edit_waybill) //运单号
	private EditText editWayBill;
	
	private StoreProDetailEntity entity;
	/**
	 * Names from R.array.ship_company. Their order defines the numeric ids posted as shipcompany.
	 */
	private String[] shipCompany;
	/**
	 * Index into shipCompany, sent unchanged by submit.
	 */
	private int shipCompanyId=0;
	
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_store_pro_order_detail);
		init();
		shipCompany=getResources().getStringArray(R.array.ship_company);
	}
	
	@Override
	protected void getSuccess() {
		try {
			if(jsonGet!=null){
				String data=jsonGet.getString("data");
				Gson gson = new Gson();
				entity=gson.fromJson(data, StoreProDetailEntity.class);
				orderStatus=entity.din_status;
				paid=entity.paid;
				tvOrderId.setText(entity.orderid);
				orderStatus=entity.din_status;
				tvTrueName.setText(entity.truename+"  "+entity.tel);
				tvAddTime.setText(DateUtil.timestampToString2(entity.time));
				tvPaidStatus.setText(EnumUtil.PayStaus.getName(entity.paid));
				if(entity.paid.equals(EnumUtil.PayStaus.paid.getCode())){
					tvPaidStatus.setTextColor(getResources().getColor(R.color.green));
					tvPaidStatus.setText(EnumUtil.PayStaus.getName(entity.paid)+"("+EnumUtil.Paytype.getName(entity.paytype)+")");
				}
				tvDes.setText(entity.des);
				tvTotalCount.setText(entity.info.totalQty);
				tvTotalPrice.setText("￥"+entity.info.totalFee);
				tvActualPrice.setText("￥"+entity.actualprice);
				// The coupon and member rows appear only for a positive amount. For example, "3.5"
				// shows "￥ -3.5", while "0" hides the row's parent layout.
				if(Double.parseDouble(entity.savecouponprice)>0){
					tvCuponPrice.setText("￥ -"+entity.savecouponprice);
					((LinearLayout)tvCuponPrice.getParent()).setVisibility(View.VISIBLE);
				}else{
					((LinearLayout)tvCuponPrice.getParent()).setVisibility(View.GONE);
				}
				
				if(Double.parseDouble(entity.savememberprice)>0){
					tvDisPrice.setText("￥ -"+entity.savememberprice);
					((LinearLayout)tvDisPrice.getParent()).setVisibility(View.VISIBLE);
				}else{
					((LinearLayout)tvDisPrice.getParent()).setVisibility(View.GONE);
				}
				
				// The delivery-state grid is built from the order's send_list with its current
				// sent value checked. submit reads the key back by position in that same list.
				statusAdapter=new OrderStatusAdapter(entity.send_list, context);
				statusAdapter.setChecked(entity.sent);
				gdOrderStatus.setAdapter(statusAdapter);
				
				shipCompanyId=Integer.parseInt(entity.shipcompany);
				// The name is shown only for an index below the array length, so id 2 with five
				// names shows the third. A larger id leaves the label as is but is still posted.
				if(shipCompanyId<shipCompany.length){
					tvShipCompany.setText(shipCompany[shipCompanyId]);
				}
				editWayBill.setText(TextUtils.isEmpty(entity.trackno)?"":entity.trackno);
				
				for(StoreProDetailEntity.Goods goods:entity.info.list){
					ShopInfoItem item=new ShopInfoItem(context);
					item.setName(goods.name);
					item.setPrice(goods.price);
					// When a spec exists, its two parts are joined by a space and trimmed, so an
					// empty spec1 with spec2 "L" gives "L". The spec price then replaces the goods
					// price.
					if(goods.cart_spec!=null){
						String size="";
						if(!TextUtils.isEmpty(goods.cart_spec.spec1)){
							size=goods.cart_spec.spec1;
						}
						if(!TextUtils.isEmpty(goods.cart_spec.spec2)){
							size+=" "+goods.cart_spec.spec2;
						}
						item.setSize(size.trim());
						item.setPrice(goods.cart_spec.price);
					}
					item.setCount(goods.qty);
					llInfo.addView(item);
					DividerLeft divider=new DividerLeft(context);
					llInfo.addView(divider);
				}
				// A divider follows every item, so removing the last child leaves dividers only
				// between items.
				if(llInfo.getChildCount()>0){
					llInfo.removeViewAt(llInfo.getChildCount()-1);
				}
				tvShippingFee.setText("￥ "+entity.shippingfee);
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	

	/*提交订单信息*/
	private void submit() {
		if(entity!=null){
			// din_status is resent as loaded. Only sent, shipping company and waybill come from
			// the screen.
			orderStatus=entity.din_status;
			String sent=entity.send_list.get(statusAdapter.getSelection()).key;
			String postData="order_type="+orderType+"&orderid="+orderId+"&din_status="+orderStatus+"&paid="+paid
					+"&sent="+sent+"&shipcompany="+shipCompanyId+"&trackno="+editWayBill.getText().toString().trim();
			updateOrder(postData);
		}
	}
	
	@Override
	protected void updateSuccess() {
		try {
			intent=new Intent();
			// INTENT_STATUS carries the paid value from the response, and sent goes in
			// INTENT_SENT.
			String paid=jsonUpdate.getJSONObject("data").getString("paid");
			String sent=jsonUpdate.getJSONObject("data").getString("sent");
			intent.putExtra("INTENT_ORDER_TYPE", orderType);
			intent.putExtra("INTENT_ORDER_ID", entity.orderid);
			intent.putExtra("INTENT_STATUS", paid);
			intent.setAction("com.zalvivel.WechatOrder.ACTION_REFRESH_ORDER");
			intent.putExtra("INTENT_SENT", sent);
			sendBroadcast(intent);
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
		case R.id.ll_select_ship_company:
			selectShipCompany();
			break;
		}
	}

	private void selectShipCompany() {
		List<String> list = new ArrayList<String>();
		for(int i=0;i<shipCompany.length;i++){
			list.add(shipCompany[i]);
		}
		final ActionSheetDialog dialog = new ActionSheetDialog(context, list);
		dialog.setOnItemClickListener(new ActionSheetDialog.OnItemClickListener() {
			
			@Override
			public void onItemClick(int index) {
				// The tapped position is stored directly as the id, so the dialog list has to be
				// built in the array's order.
				tvShipCompany.setText(shipCompany[index]);
				shipCompanyId=index;
			}
		});
		dialog.show();
	}

}
