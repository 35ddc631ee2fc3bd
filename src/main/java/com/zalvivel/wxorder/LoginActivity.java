/*
 * Logs a merchant in with a key and a secret key, or skips the form when login data is already
 * present. init sends the user to StartActivity when OtherSharePreparence returns preferences or
 * both stored keys are non-empty, then fills in the remembered key and the version label. login
 * checks both fields, then sends a POST with the key in the lfkey header. On success it stores
 * both keys and the remembered name, opens StartActivity and closes this screen; on failure it
 * closes the loading dialog and shows a message chosen by the error code.
 */
package com.zalvivel.wxorder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalvivel.wxorder.util.MyRequestCallback;
import com.zalvivel.wxorder.util.OtherSharePreparence;
import com.zalvivel.wxorder.util.PromptUtil;

public class LoginActivity extends BaseActivity {

    @ViewInject(R.id.edit_key)
    private EditText editKey;

    @ViewInject(R.id.edit_pwd)
    private EditText editPwd;

    @ViewInject(R.id.checkbox)
    private CheckBox checkBox;

    @ViewInject(R.id.tv_version)
    private TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init();
    }

    @Override
    protected void init() {
        super.init();

        // Non-null preferences are enough to skip login; the stored keys are checked only when the
        // result is null.
        SharedPreferences lfsp = OtherSharePreparence.getLFPosSharedPreferences(this);
        if (lfsp != null) {
            startActivity(new Intent(context, StartActivity.class));
            finish();
        } else if (!TextUtils.isEmpty(getKey()) && !TextUtils.isEmpty(getSecret())) {
            startActivity(new Intent(context, StartActivity.class));
            finish();
        }

        String userName = spUtil.getString("SP_USERNAME", "");
        editKey.setText(userName);
        // The remember box is ticked only when a name was saved, and in that case focus moves to
        // the secret-key field.
        checkBox.setChecked(!TextUtils.isEmpty(userName));
        if (!TextUtils.isEmpty(userName)) {
            editPwd.requestFocus();
        }
        tvVersion.setText(getVersionName());
    }

    private String getVersionName() {
        String pkName = context.getPackageName();
        String versionName;
        try {
            // The label is "V " plus the package's versionName; if the package lookup fails it
            // falls back to "V 1.0.0".
            versionName = "V " + context.getPackageManager()
                    .getPackageInfo(pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "V 1.0.0";
        }
        return versionName;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_ok:
                login();
                break;
            default:
                break;
        }
    }

    private void login() {

        final String key = editKey.getText().toString().trim();
        final String desKey = editPwd.getText().toString().trim();

        // The key is checked first, and each empty field stops the request with its own toast.
        if (TextUtils.isEmpty(key)) {
            PromptUtil.toast(context, "请输入商家key");
        } else if (TextUtils.isEmpty(desKey)) {
            PromptUtil.toast(context, "请输入商家加密key");
        } else {
            RequestParams params = new RequestParams("UTF-8");
            // Only the key goes into the request, as the lfkey header; the secret key is stored
            // after success but is not sent here.
            params.addHeader("lfkey", key);
            httpUtils.send(HttpRequest.HttpMethod.POST, getUrl(R.string.getCardList), params, new MyRequestCallback(context) {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    super.onSuccess(responseInfo);
                    spUtil.putString("SELLER_KEY", key);
                    spUtil.putString("SELLER_SECRET_KEY", desKey);

                    // An unticked box saves an empty name, which leaves the key field blank and
                    // the box unticked the next time the screen opens.
                    String userName = checkBox.isChecked() ? key : "";
                    spUtil.putString("SP_USERNAME", userName);

                    PromptUtil.toast(LoginActivity.this.context, "登录成功");
                    startActivity(new Intent(LoginActivity.this.context, StartActivity.class));
                    finish();
                }

                @Override
                public void onFailure(HttpException exception, String msg) {
                    // The failure path closes the loading dialog itself, then picks the message by
                    // code: 403 means the key was rejected, and any other code gets the
                    // connection-failure message.
                    LoginActivity.this.context.loadingDialog.dismiss();
                    if (exception.getExceptionCode() == 403) {
                        PromptUtil.toast(LoginActivity.this.context, "授权失败，key无效！");
                    } else {
                        PromptUtil.toast(LoginActivity.this.context, "网络连接失败,请检查您的网络设置！");
                    }
                }
            });

        }


    }

}
