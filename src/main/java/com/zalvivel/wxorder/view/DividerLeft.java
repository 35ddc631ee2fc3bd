/*
 * Like Divider, but inflates the gray divider layout with a left margin into itself, and can only
 * be built in code.
 */
package com.zalvivel.wxorder.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zalvivel.wxorder.R;

public class DividerLeft extends RelativeLayout {


    public DividerLeft(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.divider_gray_margin_left, this);
    }
}
