/*
 * A dialog anchored to the top of the window whose setContentView(int) inflates the layout and
 * installs it full width with wrapped height. The owner activity is taken from the context, which
 * must be an Activity or the cast throws.
 */
package com.zalvivel.wxorder.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SearchDialog extends Dialog {

    private Context context;

    public SearchDialog(Context context, int style) {
        super(context, style);
        getWindow().setGravity(Gravity.TOP);
        setOwnerActivity((Activity) context);
        this.context = context;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Only the resource-id overload is changed; content set through the other setContentView
        // overloads keeps the Dialog defaults.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        View view = View.inflate(context, layoutResID, null);
        super.setContentView(view, params);
    }
}
