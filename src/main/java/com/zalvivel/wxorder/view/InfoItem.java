/*
 * A row for one food line, inflated from its item layout: a title, a price shown with a ￥ prefix
 * and a quantity shown with an x prefix. The title and price setters ignore null. An empty count
 * also changes how the row looks.
 */
package com.zalvivel.wxorder.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivel.wxorder.R;

public class InfoItem extends RelativeLayout {

    private TextView tvTitle;
    private TextView tvMoney;
    private TextView tvCount;
    private Context context;


    public InfoItem(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_food_info, this);
        initViews();
    }

    private void initViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvCount = (TextView) findViewById(R.id.tv_count);
    }

    public void setText(String text) {
        if (tvTitle != null && text != null) {
            tvTitle.setText(text);
        }
    }

    public void setMoney(String text) {
        if (tvMoney != null && text != null) {
            // For example, "12.5" becomes "￥12.5".
            tvMoney.setText("￥" + text);
        }
    }

    public void setCount(String text) {
        if (tvCount != null) {
            // "3" shows as "x3". An empty or null count hides the count view and turns the price
            // red, and nothing here makes the count visible again.
            if (!TextUtils.isEmpty(text)) {
                tvCount.setText("x" + text);
            } else {
                tvCount.setVisibility(GONE);
                tvMoney.setTextColor(context.getResources().getColor(R.color.text_color_red));
            }
        }
    }
}
