package com.zalvivel.wxorder.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvivel.wxorder.R;
import com.zalvivel.wxorder.entity.RefundLogEntity;
import com.zalvivel.wxorder.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款协商记录
 */
public class ConsultResultAdapter extends BaseAdapter {
	private Context context;
	private List<RefundLogEntity> data = new ArrayList<RefundLogEntity>();

	public ConsultResultAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<RefundLogEntity> data) {
		this.data = data;
		notifyDataSetChanged();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_consult_record, parent, false);
		}
		TextView tv1 = (TextView) convertView.findViewById(R.id.tv1);
		TextView tv2 = (TextView) convertView.findViewById(R.id.tv2);
		TextView tv3 = (TextView) convertView.findViewById(R.id.tv3);
		TextView tv4 = (TextView) convertView.findViewById(R.id.tv4);
		RefundLogEntity entity = data.get(position);
		tv1.setText(DateUtil.timestampToString2(entity.addtime));
		tv2.setText(entity.refundmoney);
		// 失败理由优先，否则显示退款理由
		String reason = TextUtils.isEmpty(entity.failurereason) ? entity.refundreason : entity.failurereason;
		tv3.setText(getStatusText(entity.status) + (TextUtils.isEmpty(reason) ? "" : "：" + reason));
		tv4.setText(TextUtils.isEmpty(entity.operationtime) ? "" : DateUtil.timestampToString2(entity.operationtime));
		return convertView;
	}

	// 处理结果即退款详情页提交的状态（rb1/rb2的tag）
	private String getStatusText(String status) {
		if ("accept".equals(status)) {
			return "已同意";
		} else if ("reject".equals(status)) {
			return "已拒绝";
		}
		return status == null ? "" : status;
	}
}
