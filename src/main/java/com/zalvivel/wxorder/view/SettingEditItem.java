/*
 * A settings row showing a label and a current value, inflated from its item layout. By default,
 * tapping the row starts InputTextActivity for a result, passing the preference key as the
 * INTENT_SP extra and SettingActivity.RequestEdit as the request code. The result comes back to
 * the host activity. This row never updates its own value, which changes only through setContent.
 */
package com.zalvivel.wxorder.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivel.wxorder.BaseActivity;
import com.zalvivel.wxorder.InputTextActivity;
import com.zalvivel.wxorder.R;
import com.zalvivel.wxorder.SettingActivity;

public class SettingEditItem extends RelativeLayout implements View.OnClickListener {

    private TextView tvLabel;
    private TextView tvContent;
    private Context context;
    private String spStr;
    private String text;
    private String content;
    private OnClickListener listener;

    public SettingEditItem(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_setting_edit, this);
        initViews();
    }

    public SettingEditItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_setting_edit, this);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);
        // The code reads index 2 as the key, 0 as the label and 3 as the shown value; index 1 is
        // not read here.
        spStr = (String) array.getText(2);
        text = (String) array.getText(0);
        content = (String) array.getText(3);
        array.recycle();
        initViews();
    }

    public String getSpStr(){
        return spStr;
    }

    private void initViews() {
        tvContent = (TextView) findViewById(R.id
                .tv_content);
        tvLabel = (TextView) findViewById(R.id.tv_item_name);
        RelativeLayout rlItem = (RelativeLayout) findViewById(R.id.rl_item);
        // The whole row, not just the text, forwards clicks to onClick.
        rlItem.setOnClickListener(this);
        setText(text);
        setContent(content);
    }

    public void setText(String text) {
        if (tvLabel != null && text != null) {
            tvLabel.setText(text);
        }
    }

    public void setContent(String text) {
        if (tvContent != null && text != null) {
            tvContent.setText(text);
        }
    }

    public void setSp(String sp) {
        spStr = sp;
    }

    @Override
    public void onClick(View v) {
        // The context must be a BaseActivity, both for the cast and to receive the result.
        BaseActivity activity = (BaseActivity) context;
        Intent intent = new Intent(activity, InputTextActivity.class);
        // If no key was set, the extra is sent as null.
        intent.putExtra("INTENT_SP", spStr);
        activity.startActivityForResult(intent, SettingActivity.RequestEdit);
    }

    /**
     * This replaces the default handler on the row, so taps no longer open the input screen.
     */
    public void setMyOnclickListener(OnClickListener listener){
        RelativeLayout rlItem = (RelativeLayout) findViewById(R.id.rl_item);
        rlItem.setOnClickListener(listener);
    }
}
