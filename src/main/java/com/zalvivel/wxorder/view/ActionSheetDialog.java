/*
 * A bottom-anchored dialog that builds one full-width, 40 dp button for each string in the list,
 * with a divider after each, inside the inflated layout's content container. Tapping an item
 * passes its list position to the listener and then closes the dialog, while the layout's cancel
 * button only closes it. The buttons are built once, in the constructor, from the list given
 * there. The listener is read at tap time, so it can be set after construction.
 */
package com.zalvivel.wxorder.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalvivel.wxorder.R;

import java.util.List;

public class ActionSheetDialog extends Dialog {
    private List<String> items;
    private Context context;

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ActionSheetDialog(Context context, List<String> datas) {
        super(context, R.style.ActionSheetDialog);
        getWindow().setGravity(Gravity.BOTTOM);
        // The cast needs an Activity context; any other Context throws ClassCastException here.
        setOwnerActivity((Activity) context);
        this.context = context;
        this.items = datas;
        View view = View.inflate(context, R.layout.dialog_select_table, null);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The width matches the parent and the height wraps, so the sheet spans the window and
        // grows with the number of items.
        setContentView(view, params);
        createItems(view);
    }

    private void createItems(View view) {
        // With a null list no item buttons are made, but the cancel button below is still wired.
        if (items != null) {
            LinearLayout llContent = (LinearLayout) view.findViewById(R.id.ll_content);
            for (int i = 0; i < items.size(); i++) {
                Button btn = new Button(context);
                // The button's id is its list position, so the click handler recovers the index
                // from v.getId(); the third item gets id 2.
                btn.setId(i);
                btn.setText(items.get(i));
                btn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_btn_white));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                Divider divider = new Divider(context);
                // The height is fixed at 40 dp in pixels rather than left to wrap content.
                params.height = dp2px(40);
                btn.setLayoutParams(params);
                llContent.addView(btn);
                llContent.addView(divider);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, tapping an item neither reports anything nor
                        // closes the dialog.
                        if (listener != null) {
                            listener.onItemClick(v.getId());
                            dismiss();
                        }
                    }
                });
            }
        }
        //set the cancel btn
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancle);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * This only stores the list; the buttons were already built by createItems in the constructor
     * and stay as they are.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Scales dp by the display density, and the cast truncates; at density 2.0, 40 dp gives 80 px,
     * and at 1.5 it gives 60 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

}
