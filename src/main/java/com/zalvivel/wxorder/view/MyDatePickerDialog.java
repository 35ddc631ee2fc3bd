package com.zalvivel.wxorder.view;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 日期选择对话框
 */
public class MyDatePickerDialog extends DatePickerDialog {

    /**
     * month is zero-based, as Calendar.MONTH gives it.
     */
    public MyDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int day) {
        super(context, listener, year, month, day);
    }
}
