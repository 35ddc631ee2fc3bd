/*
 * A tab cell made of a RadioButton with a label and a top icon, plus a count badge. The XML
 * constructor reads the styled attributes into fields, and initViews pushes them into the views.
 * The code-only constructor leaves the fields at null, 0 and false. TabMain reaches the radio
 * button through getRadioButton to listen for check changes.
 */
package com.zalvivel.wxorder.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivel.wxorder.R;

public class MainTabItem extends RelativeLayout {

    private RadioButton rbItem;
    private TextView tvCount;
    private Context context;
    private String text;
    /**
     * This field and the two below hold attribute values only for initViews; later setter calls do
     * not update them.
     */
    private int count;
    private boolean isChecked;
    private Drawable drawable;

    public MainTabItem(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_tab_main, this);
        initViews();
    }

    public MainTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_tab_main, this);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TabMainItem);
        // The code reads index 0 as the label, 1 as the checked state (default false), 2 as the
        // icon and 3 as the badge count (default 0). These must follow the attribute order in the
        // TabMainItem styleable.
        text = array.getString(0);
        count = array.getInt(3, 0);
        isChecked = array.getBoolean(1, false);
        drawable = array.getDrawable(2);
        // Recycle after the last read, because the array cannot be used once returned.
        array.recycle();
        initViews();
    }

    private void initViews() {
        tvCount = (TextView) findViewById(R.id.tv_count);
        rbItem = (RadioButton) findViewById(R.id.rb_item);
        // From the code-only constructor, this keeps the layout's label, adds no icon, hides the
        // badge and leaves the tab unchecked.
        setText(text);
        setDrawable(drawable);
        setCountText(count);
        setChecked(isChecked);
    }

    public void setChecked(boolean check) {
        if (rbItem != null) {
            rbItem.setChecked(check);
        }
    }

    public void setCountText(int count) {
        if (tvCount != null) {
            // Zero or negative hides the badge, and any positive count shows it, as "99+" from 100
            // on.
            if (count <= 0) {
                tvCount.setVisibility(View.GONE);
            } else if (count < 100) {
                tvCount.setText(String.valueOf(count));
                tvCount.setVisibility(View.VISIBLE);
            } else {
                tvCount.setText("99+");
                tvCount.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setText(String text) {
        // An empty or null label is ignored, so the existing text stays.
        if (rbItem != null && !TextUtils.isEmpty(text)) {
            rbItem.setText(text);
        }
    }

    public void setDrawable(Drawable drawable) {
        if (rbItem != null && drawable != null) {
            // setCompoundDrawables draws nothing without bounds, so the icon gets its minimum size
            // and is placed above the label.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rbItem.setCompoundDrawables(null, drawable, null, null);
        }
    }

    public RadioButton getRadioButton() {
        return rbItem;
    }

    public String getText() {
        // Returns the label as the radio button shows it now, not the attribute value.
        return rbItem.getText().toString();
    }

}
