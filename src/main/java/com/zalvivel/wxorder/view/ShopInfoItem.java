/*
 * A row for one shop line, inflated from its item layout, with a name, size, price shown with a ￥
 * prefix, and count. The name setter skips only null, while the others also skip empty text, so
 * earlier text stays.
 */
package com.zalvivel.wxorder.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivel.wxorder.R;

public class ShopInfoItem extends RelativeLayout {


    private TextView tvName;
    private TextView tvPrice;
    private TextView tvSize;
    private TextView tvCount;
    private Context context;


    public ShopInfoItem(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_shop_info, this);
        initViews();
    }

    private void initViews() {
        tvName = (TextView) findViewById(R.id.tv_name);
        tvSize = (TextView) findViewById(R.id.tv_size);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvCount = (TextView) findViewById(R.id.tv_count);
    }

    public void setName(String text) {
        if (tvName != null && text != null) {
            tvName.setText(text);
        }
    }

    public void setPrice(String text) {
        if (tvPrice != null && !TextUtils.isEmpty(text)) {
            // For example, "8" becomes "￥8".
            tvPrice.setText("￥" + text);
        }
    }

    public void setSize(String text) {
        if (tvSize != null && !TextUtils.isEmpty(text)) {
            tvSize.setText(text);
        }
    }

    public void setCount(String text) {
        if (tvCount != null && !TextUtils.isEmpty(text)) {
            // The count is shown as given, with no prefix added.
            tvCount.setText(text);
        }
    }
}
