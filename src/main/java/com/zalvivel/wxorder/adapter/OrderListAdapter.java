package com.zalvivel.wxorder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.zalvivel.wxorder.BaseActivity;
import com.zalvivel.wxorder.R;
import com.zalvivel.wxorder.entity.OrderEntity;
import com.zalvivel.wxorder.entity.UnReadOrder;
import com.zalvivel.wxorder.util.DateUtil;
import com.zalvivel.wxorder.util.DbHelper;
import com.zalvivel.wxorder.util.EnumUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表，列的内容随订单类型（tag）变化
 */
public class OrderListAdapter extends BaseAdapter {
	private BaseActivity context;
	private String tag;
	private List<OrderEntity> data = new ArrayList<OrderEntity>();
	private DbUtils dbUtils;

	public OrderListAdapter(BaseActivity context, String tag) {
		this.context = context;
		this.tag = tag;
		dbUtils = new DbHelper(context).getDatabase();
	}

	public void setData(List<OrderEntity> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	public List<OrderEntity> getData() {
		return data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_list, parent, false);
			holder = new ViewHolder();
			holder.tvCol1 = (TextView) convertView.findViewById(R.id.tv_col1);
			holder.tvCol2 = (TextView) convertView.findViewById(R.id.tv_col2);
			holder.tvCol3 = (TextView) convertView.findViewById(R.id.tv_col3);
			holder.tvCol4 = (TextView) convertView.findViewById(R.id.tv_col4);
			holder.tvCol5 = (TextView) convertView.findViewById(R.id.tv_col5);
			holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderEntity entity = data.get(position);
		holder.tvCol1.setText(entity.orderid);
		// 第二列：点餐显示桌号，酒店显示客房，其它显示姓名
		if (EnumUtil.ShopType.FOOD.getType().equals(tag)) {
			holder.tvCol2.setText(entity.tableNo);
		} else if (EnumUtil.ShopType.HOTEL.getType().equals(tag)) {
			holder.tvCol2.setText(entity.roomname);
		} else {
			holder.tvCol2.setText(entity.truename);
		}
		holder.tvCol3.setText(entity.totalprice);
		holder.tvCol4.setText(DateUtil.timestampToString2(entity.time));
		// 状态：酒店用酒店状态，发货的类型显示支付与发货状态
		if (EnumUtil.ShopType.HOTEL.getType().equals(tag)) {
			holder.tvCol5.setText(EnumUtil.HotelOrderStaus.getName(entity.din_status));
		} else if (EnumUtil.ShopType.SHOP.getType().equals(tag) || EnumUtil.ShopType.STOREPRO.getType().equals(tag)) {
			holder.tvCol5.setText(EnumUtil.PayStaus.getName(entity.paid) + " " + EnumUtil.Sent.getName(entity.sent));
		} else {
			holder.tvCol5.setText(EnumUtil.OrderStaus.getName(entity.din_status));
		}
		holder.tvCount.setVisibility(isUnread(entity.orderid) ? View.VISIBLE : View.GONE);
		return convertView;
	}

	// 本地未读表里有这个订单即为未读
	private boolean isUnread(String orderid) {
		try {
			UnReadOrder unReadOrder = dbUtils.findFirst(Selector.from(UnReadOrder.class)
					.where("ordertype", "=", tag).and("orderid", "=", orderid));
			return unReadOrder != null;
		} catch (DbException e) {
			e.printStackTrace();
			return false;
		}
	}

	static class ViewHolder {
		TextView tvCol1;
		TextView tvCol2;
		TextView tvCol3;
		TextView tvCol4;
		TextView tvCol5;
		TextView tvCount;
	}
}
