package com.zalvivel.wxorder.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvivel.wxorder.R;
import com.zalvivel.wxorder.entity.KeyValEntity;

import java.util.List;

/**
 * 订单状态单选表格：显示val，选中的格子为绿底白字
 */
public class OrderStatusAdapter extends BaseAdapter {
	private List<KeyValEntity> list;
	private Context context;
	private int selection = 0;

	public OrderStatusAdapter(List<KeyValEntity> list, Context context) {
		this.list = list;
		this.context = context;
	}

	/**
	 * 选中key相同的一项，没有时保持原来的选择
	 */
	public void setChecked(String key) {
		for (int i = 0; i < list.size(); i++) {
			if (key != null && key.equals(list.get(i).key)) {
				selection = i;
				break;
			}
		}
		notifyDataSetChanged();
	}

	public int getSelection() {
		return selection;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_status, parent, false);
		}
		TextView tvValue = (TextView) convertView.findViewById(R.id.tv_value);
		tvValue.setText(list.get(position).val);
		boolean checked = position == selection;
		tvValue.setBackgroundColor(checked ? ContextCompat.getColor(context, R.color.green) : Color.WHITE);
		tvValue.setTextColor(checked ? Color.WHITE : Color.DKGRAY);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selection = position;
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
