/*
 * A confirmation dialog that is fully built only by the title constructor, which inflates a
 * message view with ok and cancel buttons, blocks cancel on outside touches and sizes the window
 * to the screen. Cancel dismisses by default, and ok has no action until setOnOkClickListener is
 * called. The other three constructors only call super, so the view fields stay null: setOkTitle
 * and setCancelTitle then do nothing, and the remaining setters need the title constructor.
 */
package com.zalvivel.wxorder.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalvivel.wxorder.R;

public class CustomAlertDialog extends Dialog {

    private TextView tvTitle;
    private Button btnOk, btnCancel;

    public CustomAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CustomAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomAlertDialog(Context context) {
        super(context);
    }

    public CustomAlertDialog(Context context, String title) {
        super(context, R.style.CustomAlertDialog);

        // Touches outside the window do not close it, so the user must pick one of the buttons.
        setCanceledOnTouchOutside(false);
        View view = View.inflate(context, R.layout.custom_dialog_layout, null);
        btnOk = (Button) view.findViewById(R.id.positiveButton);
        btnCancel = (Button) view.findViewById(R.id.negativeButton);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs only when the dialog is on screen.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        setContentView(view);
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // widthPixels is the current display width, so a 1080 px screen gives an 864 px dialog
        // once the cast truncates.
        int screenWidth = dm.widthPixels;
        p.width = (int) (screenWidth * 0.8);  //宽度设置为屏幕的0.8
        getWindow().setAttributes(p);     //设置生效
        tvTitle = (TextView) view.findViewById(R.id.tv_dialog_message);
        tvTitle.setText(title);
    }

    public void setOnOkClickListener(View.OnClickListener click) {
        btnOk.setOnClickListener(click);
    }

    /**
     * This replaces the default dismiss handler, so the given listener must dismiss the dialog
     * itself if it should close.
     */
    public void setOnCancelClickListener(View.OnClickListener click) {
        btnCancel.setOnClickListener(click);
    }

    /**
     * A String argument selects this overload, which changes the message text view rather than the
     * window title.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setCancelTitle(String text) {
        if (btnCancel != null) {
            btnCancel.setText(text);
        }
    }

    public void setOkTitle(String title) {
        if (btnOk != null) {
            btnOk.setText(title);
        }
    }
}
