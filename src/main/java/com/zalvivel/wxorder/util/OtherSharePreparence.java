package com.zalvivel.wxorder.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class OtherSharePreparence {
    /** 连锁商户POS系统包名 */
    private static final String LF_POS_PACKAGE_NAME = "com.zalvivel.lfys";
    /**
     * 获取POS系统的  SharedPreferences
     * @param context
     * @return  POS系统的   SharedPreferences，失败时为 null
     */
    public static SharedPreferences getLFPosSharedPreferences(Context context){
        SharedPreferences otherSharedPreferences=null;
        try {
            Context otherContext=context.createPackageContext(LF_POS_PACKAGE_NAME, Context.CONTEXT_IGNORE_SECURITY);
            //获取POS系统的 SharedPreferences
            otherSharedPreferences=otherContext.getSharedPreferences("config", Context.MODE_WORLD_READABLE+Context.MODE_MULTI_PROCESS);
        } catch (Exception e) {
            Log.d("kk", ""+e.toString());
            e.printStackTrace();
        }
        return otherSharedPreferences;
    }


}
