/*
 * A settings row with a label and a switch; each change the switch reports is saved as a boolean
 * under the key spStr through the host BaseActivity's spUtil. The XML attributes give the label,
 * the initial state (default true) and the key. With no key, toggling only changes the switch.
 */
package com.zalvivel.wxorder.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivel.wxorder.BaseActivity;
import com.zalvivel.wxorder.R;

public class SettingCheckItem extends RelativeLayout implements CompoundButton.OnCheckedChangeListener {

    private UISwitchButton switchButton;
    private TextView tvLabel;
    private Context context;
    private String spStr;
    private boolean isChecked;
    private String text;

    public SettingCheckItem(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_setting_check, this);
        initViews();
    }

    public SettingCheckItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_setting_check, this);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);
        // The code reads index 0 as the label, 1 as the initial state and 2 as the preference key.
        // The checked state defaults to true when the attribute is missing.
        spStr = (String) array.getText(2);
        isChecked = array.getBoolean(1, true);
        text = (String) array.getText(0);
        array.recycle();
        initViews();
    }

    private void initViews() {
        switchButton = (UISwitchButton) findViewById(R.id.sb_is_checked);
        // The initial state is set before this row becomes the listener, so building the row does
        // not write a preference.
        switchButton.setChecked(isChecked);
        switchButton.setOnCheckedChangeListener(this);
        tvLabel = (TextView) findViewById(R.id.tv_item_name);
        setText(text);

    }

    public void setText(String text) {
        if (tvLabel != null && text != null) {
            tvLabel.setText(text);
        }
    }

    public void setSp(String sp) {
        // The new key is used only for later changes; the switch is not reloaded from it.
        spStr = sp;
    }

    public void setChecked(boolean c){
        // This goes through the switch after the listener is attached, so a change it reports is
        // saved like a user toggle.
        switchButton.setChecked(c);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saving needs a non-empty key, and the context must be a BaseActivity for the cast below.
        if (!TextUtils.isEmpty(spStr)) {
            BaseActivity activity = (BaseActivity) context;
            activity.spUtil.putBoolean(spStr, isChecked);
        }
    }
}
