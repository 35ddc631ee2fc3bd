/*
 * Static helpers for user prompts: a short toast, and a modal dialog whose one button closes it
 * and can also finish the Activity that showed it.
 */
package com.zalvivel.wxorder.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 提示信息相关的工具类
 */
public class PromptUtil {
	public static void toast(Context context, String info) {
		Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示带按钮的提示对话框
	 */
	public static void showAlertDialog(final Context context, String msg,
			final boolean isFinish) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示").setMessage(msg)
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// When isFinish is true the context must be an Activity, because it is
						// cast for finish().
						if (isFinish) {
							((Activity) context).finish();
						}
					}
				});
		// Because the dialog cannot be cancelled, the back key and outside touches leave it open,
		// so the button is the only way out.
		builder.setCancelable(false);
		builder.show();
	}
}
