/*
 * A RelativeLayout that inflates the gray divider layout into itself, used between the action
 * sheet's item buttons.
 */
package com.zalvivel.wxorder.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zalvivel.wxorder.R;

public class Divider extends RelativeLayout {
    public Divider(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.divider_gray, this);
    }
}
