/*
 * A loading overlay that cannot be cancelled and whose text can be given before its view exists.
 * show(text) hands the text to setLoadingText, which stores it in loadingText until onCreate
 * builds the view, or writes it straight into the view once it exists.
 */
package com.zalvivel.wxorder.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivel.wxorder.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.loadingDialogStyle);
        // Back presses do not close it, so the caller must dismiss it when loading ends.
        setCancelable(false);
    }

    private TextView tvLoadingText;
    private String loadingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        tvLoadingText= (TextView) findViewById(R.id.tv_loading_text);
        RelativeLayout layout= (RelativeLayout) findViewById(R.id.rl_loading_dialog);
        // An alpha of 120 out of 255 makes the background about half transparent.
        layout.getBackground().setAlpha(120);
        // With no text stored before the first show, the built-in loading text is used.
        if (TextUtils.isEmpty(loadingText)) {
            tvLoadingText.setText("加载中...");
        }else{
            tvLoadingText.setText(loadingText);
        }
    }

    private void setLoadingText(String text) {
        // Before the first show, onCreate has not run and the view is null, so the text is kept
        // for onCreate to apply.
        if (tvLoadingText == null) {
            loadingText = text;
        }else{
            tvLoadingText.setText(text);
        }
    }

    /**
     * Calling plain show() instead leaves whatever text was there before.
     */
    public void show(String text) {
        setLoadingText(text);
        super.show();
    }
}
