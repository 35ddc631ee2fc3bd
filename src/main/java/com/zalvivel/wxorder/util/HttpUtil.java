package com.zalvivel.wxorder.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class HttpUtil extends HttpUtils {
    private Context context;
    private static final int TIME_OUT = 15000;

    public HttpUtil(Context context) {
        this.context = context;
    }

    private RequestParams getRequestParams(Map<String, Object> map) {
        RequestParams requestParams = new RequestParams();
        requestParams.setContentType("application/json");
        try {
            StringEntity entity = new StringEntity(new JSONObject(map).toString(), Constants.DEFAULT_ENCODING);
            requestParams.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return requestParams;
    }

    public void doPost(String url, Map<String, Object> map, MyRequestCallBack myRequestCallBack) {
        if (!isNetworkConnected(context)) {
            Toast.makeText(context, "网络连接不可用", Toast.LENGTH_SHORT).show();
        } else {
            Log.i(Constants.TAG, "接口地址:" + url);
            Log.i(Constants.TAG, "参数:" + new JSONObject(map).toString());
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.configTimeout(TIME_OUT);
            httpUtils.send(HttpRequest.HttpMethod.POST, url, getRequestParams(map), myRequestCallBack);
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isAvailable();
    }

    public static class MyRequestCallBack extends RequestCallBack<String> {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFailure(HttpException e, String s) {
            Log.i(Constants.TAG, "错误码:" + e.getExceptionCode() + ",原因:" + s);
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            Log.i(Constants.TAG, "返回结果:" + responseInfo.result);
        }


    }

}
