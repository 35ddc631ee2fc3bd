package com.zalvivel.wxorder.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.zalvivel.wxorder.MyApplication;
import com.zalvivel.wxorder.R;
import com.zalvivel.wxorder.entity.UnReadOrder;
import com.zalvivel.wxorder.message.MessageEntity;

import java.io.IOException;

public class MyReceiver extends BroadcastReceiver {
	private Context context;
	private MediaPlayer player;
	private SharedPreferencesUtil spUtil;
	private String uname, token;
	private PrintUtil printUtil;
	private static final String ACTION_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		Log.i(Constants.TAG, "收到广播喽2222。。。");
		if (intent.getAction().equals(ACTION_BOOT_COMPLETED)) {
			Log.i(Constants.TAG, "开机啦。。");
			return;
		}
		if (context.getPackageName().equals(intent.getAction())) {
			return;
		}
		if (intent.getAction().equals("com.lfwin.keyChange")) {
			String newAlias = MyApplication.getMerchantKey(context);
			if (!TextUtils.isEmpty(newAlias)) {
				LogUtils.i("营销key改变了,重新设置别名:" + newAlias);
				PushManager.getInstance().bindAlias(context, newAlias);
				new CheckInUtil(context).checkIn();
			}
		}
	}

	private void saveUnread(MessageEntity  message) {
		DbUtils db = new DbHelper(context).getDatabase();
		UnReadOrder unReadOrder;
		try {
			unReadOrder = db.findFirst(Selector.from(UnReadOrder.class)
					.where("ordertype", "=", message.params.type)
					.and("orderid", "=", message.params.orderid));
			if (unReadOrder == null) {
				// 先保存
				unReadOrder = new UnReadOrder();
				unReadOrder.orderid = message.params.orderid;
				unReadOrder.ordertype = message.params.type;
				db.save(unReadOrder);
				// 再刷新
				Intent intent = new Intent();
				intent.setAction(Constants.ACTION_NEW_ORDER);
				intent.putExtra(Constants.INTENT_ORDER_TYPE, message.params.type);
				context.sendBroadcast(intent);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	private void onMsgArrived(MessageEntity message) throws InterruptedException {
		if (message.params == null || TextUtils.isEmpty(message.params.orderid) || TextUtils.isEmpty(message.params.type)) {
			Log.i(Constants.TAG, "参数是空的");
			return;
		}
		if (context == null) {
			return;
		}
		if (message.type.equals(EnumUtil.PushType.wx_order.getCode())) {
			saveUnread(message);
			if (spUtil.getBoolean(context.getString(R.string.sp_auto_listen), true)) {
				if (spUtil.getBoolean(EnumUtil.ShopType.getSp(message.params.type), false)) {
					if (spUtil.getBoolean(context.getString(R.string.sp_voice_remind), true)) {
						if (player != null) {
							if (player.isPlaying()) {
								player.stop();
							}
							player.reset();
						}

						try {

							AssetFileDescriptor afd = context.getAssets().openFd("sound/sound.mp3");
							player = new MediaPlayer();
							player.setDataSource(afd.getFileDescriptor(), afd
									.getStartOffset(), afd.getLength());
							player.prepare();
							player.start();
						} catch (IOException e) {
							e.printStackTrace();

						}
					}
					if (message.params.paid.equals("1")) {
						if (spUtil.getBoolean(context.getString(R.string.sp_auto_print_paid_order), false)) {
							printUtil.print(message.content, message.params.orderid, message.params.qc_code);
						}
					} else if (message.params.paid.equals("0")) {
						if (spUtil.getBoolean(context.getString(R.string.sp_auto_print_new_order), false)) {
							printUtil.print(message.content, message.params.orderid, message.params.qc_code);
						}
					}
				}
			}
		}
	}

}
