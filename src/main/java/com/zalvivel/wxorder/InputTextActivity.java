/*
 * Edits one text value kept in shared preferences under the key passed in the INTENT_SP extra, and
 * caps its length at maxLength characters. init loads the stored value into the field and attaches
 * the watcher, which cuts overlong input and keeps the remaining-count tip current. The ok button
 * saves the trimmed text and returns RESULT_OK with an empty intent, and both ok and back hide the
 * keyboard.
 */
package com.zalvivel.wxorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;

public class InputTextActivity extends NavigationActivity {
    @ViewInject(R.id.edit_text)
    private EditText editText;

    @ViewInject(R.id.tv_tip)
    private TextView tvTip;

    @ViewInject(R.id.btn_ok)
    private Button btnOk;

    /**
     * Character cap; the watcher reads it on every change, and init uses it for the first tip.
     */
    public int maxLength = 16;

    private String sp;

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // setText here fires this method again, so a paste of several extra characters is cut
            // one at a time until the length equals maxLength; with the cap of 16, a 17th
            // character is removed and the cursor moves to the end.
            if (s.length() > maxLength) {
                editText.setText(s.subSequence(0, s.length() - 1));
                editText.setSelection(editText.getText().length());
            }
            // s can still hold the overlong text at this point, so the count is clamped: 17
            // characters give 0 rather than -1, and 10 characters with the cap of 16 give 6.
            int length = maxLength - s.length() >= 0 ? maxLength - s.length() : 0;
            tvTip.setText("还可以输入" + length + "个字");
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_text);
        init();
    }

    @Override
    protected void init() {
        super.init();
        setTitle("设置抬头");
        btnOk.setOnClickListener(this);
        editText.addTextChangedListener(watcher);

        sp = getIntent().getStringExtra("INTENT_SP");
        // If nothing is stored under sp, the default "" leaves the field blank.
        String text = spUtil.getString(sp, "");
        editText.setText(text);
        editText.setSelection(text.length());
        tvTip.setText("还可以输入" + (maxLength - text.length()) + "个字");

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_ok:
                returnResult();
                break;
            // super.onClick runs first for back as well; this branch only hides the keyboard.
            case R.id.btn_nav_back:
                hideKeyboard();
                break;
            default:
                break;
        }
    }

    protected void returnResult() {
        // Without a key there is nowhere to store the text, so the result is returned without
        // saving.
        if (!TextUtils.isEmpty(sp)) {
            spUtil.putString(sp, editText.getText().toString().trim());
        }
        intent = new Intent();
        setResult(RESULT_OK,intent);
        hideKeyboard();
        finish();
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0); //隐藏键盘
    }

}
