/*
 * A picker dialog anchored to the bottom of the window, with a wheel of strings and cancel and
 * confirm buttons. The constructor inflates the layout and wires the buttons. setDatas must be
 * called before showing to fill the wheel. Confirm closes the dialog and reports the selected
 * wheel position to the listener. The context must be an Activity for the cast.
 */
package com.zalvivel.wxorder.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zalvivel.wxorder.R;
import com.zalvivel.wxorder.view.Cascade.ArrayWheelAdapter;
import com.zalvivel.wxorder.view.Cascade.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectionDialog extends Dialog implements View.OnClickListener {

    private TextView tvTitle;
    private WheelView wheelView;
    /**
     * The list starts empty, and the wheel has no adapter until setDatas runs.
     */
    private List<String> datas = new ArrayList<>();
    private Context context;

    public SingleSelectionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        getWindow().setGravity(Gravity.BOTTOM);
        setOwnerActivity((Activity) context);
        this.context = context;
        init();
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
        // The adapter gets a new array made from the list, so changes to the list afterwards do
        // not reach the wheel.
        wheelView.setViewAdapter(new ArrayWheelAdapter<>(context, datas.toArray(new String[0])));
        // Seven rows are visible, and each call moves the selection back to the first entry.
        wheelView.setVisibleItems(7);
        wheelView.setCurrentItem(0);
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private OnSelectListener listener;

    public WheelView getWheelView() {
        return wheelView;
    }

    public void setDialogTitle(String title) {
    }

    private void init() {
        View view = View.inflate(context, R.layout.dialog_single_selection, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_ok);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        wheelView = (WheelView) view.findViewById(R.id.wheel1);
        setContentView(view);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                dismiss();
                break;
            case R.id.tv_ok:
                // The dialog closes first, then reports the wheel position as an index into the
                // list given to setDatas; picking the third string reports 2. No listener means
                // nothing is reported.
                dismiss();
                if (wheelView != null && listener != null) {
                    listener.onSelected(wheelView.getCurrentItem());
                }
                break;
        }
    }

    public interface OnSelectListener {
        void onSelected(int index);
    }
}
