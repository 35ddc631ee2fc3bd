/*
 * Starts the app's background service, binds the printer service and registers push handling when
 * the process starts, and holds the token and uname that MainActivity fetches. Pushed messages
 * enter through sendMessage and reach a static Handler, which checks the JSON and maps it to
 * MessageEntity. For type "2" messages, when a merchant key exists, it stores an unread row,
 * broadcasts a new-order action to MainActivity, and prints, notifies or plays a sound according
 * to the paid status and preference switches. The static context set in onCreate is shared by the
 * handler and the static helpers.
 */
package com.zalvivel.wxorder;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.zalvivel.wxorder.entity.UnReadOrder;
import com.zalvivel.wxorder.message.AppService;
import com.zalvivel.wxorder.message.GetuiIntentService;
import com.zalvivel.wxorder.message.GetuiPushService;
import com.zalvivel.wxorder.message.ICometService;
import com.zalvivel.wxorder.message.MessageEntity;
import com.zalvivel.wxorder.util.Constants;
import com.zalvivel.wxorder.util.DbHelper;
import com.zalvivel.wxorder.util.EnumUtil;
import com.zalvivel.wxorder.util.OtherSharePreparence;
import com.zalvivel.wxorder.util.PrintUtil;
import com.zalvivel.wxorder.util.PromptUtil;
import com.zalvivel.wxorder.util.SharedPreferencesUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import woyou.aidlservice.jiuiv5.IWoyouService;

public class MyApplication extends Application
{
	/**
	 * Both are written by MainActivity after a successful token request; startAutoListen does
	 * nothing until both are non-empty.
	 */
	public String token;
	public String uname;

	/**
	 * Assigned first in onCreate; the handler, showNotification and play all read it, so they
	 * depend on onCreate having run.
	 */
	private static Context context;

	@Override
	public void onCreate()
	{
		super.onCreate();
		context = this;

		startAppService();

		// The explicit package makes this a package-targeted service intent, which newer Android
		// versions require; starting before binding keeps the service running apart from the
		// binding.
		Intent intent = new Intent();
		intent.setPackage("woyou.aidlservice.jiuiv5");
		intent.setAction("woyou.aidlservice.jiuiv5.IWoyouService");
		startService(intent);
		bindService(intent, connService, Context.BIND_AUTO_CREATE);

		registerGetui();
	}

	private void startAppService()
	{
		Intent serviceIntent = new Intent(context, AppService.class);
		startService(serviceIntent);
	}

	/**
	 * Push initialization runs only when phone-state permission is granted and, from API 23 on,
	 * storage write permission too; the intent service is registered either way.
	 */
	private void registerGetui()
	{
		// 个推
		PackageManager pkgManager = getPackageManager();

		// 读写 sd card 权限, android6.0默认禁止
		boolean sdCardWritePermission = pkgManager.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", getPackageName()) == PackageManager.PERMISSION_GRANTED;

		boolean phoneStatePermission = pkgManager.checkPermission("android.permission.READ_PHONE_STATE", getPackageName()) == PackageManager.PERMISSION_GRANTED;

		// 权限齐全时才初始化推送
		if ((Build.VERSION.SDK_INT < 23 || sdCardWritePermission) && phoneStatePermission)
		{
			PushManager.getInstance().initialize(this.getApplicationContext(), GetuiPushService.class);
		}

		PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GetuiIntentService.class);
	}

	/**
	 * 返回打印服务类
	 *
	 * @return woyouService
	 */
	public IWoyouService getWoyouService()
	{
		// Null until onServiceConnected has run and again after onServiceDisconnected, so callers
		// must check it.
		return woyouService;
	}

	private IWoyouService woyouService;
	private ServiceConnection connService = new ServiceConnection()
	{

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			woyouService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			woyouService = IWoyouService.Stub.asInterface(service);
		}
	};

	public void stopAutoListen()
	{
		Intent intent = new Intent(this, ICometService.class);

		stopService(intent);
	}

	/**
	 * Starts ICometService with seq 0 and the stored credentials; calling it before both are set
	 * has no effect.
	 */
	public void startAutoListen()
	{
		if (!TextUtils.isEmpty(uname) && !TextUtils.isEmpty(token))
		{
			Intent service = new Intent(getApplicationContext(), ICometService.class);
			service.putExtra("seq", 0);
			service.putExtra("token", token);
			service.putExtra("uname", uname);
			startService(service);
		}
	}

	/**
	 * Takes msg.obj as JSON text. A missing params key throws and toasts a data error, and an
	 * empty one toasts a parameter error; either way the message is dropped. Otherwise Gson maps
	 * the same text to MessageEntity and onMsgArrived handles it.
	 */
	private static Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			try
			{
				JSONObject jo = new JSONObject(msg.obj.toString());
				String params = jo.getString("params");
				if (TextUtils.isEmpty(params))
				{
					PromptUtil.toast(context, "参数错误");
					return;
				}

			}
			catch (JSONException e1)
			{
				PromptUtil.toast(context, "数据异常");
				e1.printStackTrace();
				return;
			}
			if (context != null)
			{
				MessageEntity result = new Gson().fromJson(msg.obj.toString(), MessageEntity.class);
				if (result != null)
				{
					try
					{
						onMsgArrived(result);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}

			}
		}

		// Saves and broadcasts only when no row with this type and orderid exists yet, so a
		// repeated push for the same order neither adds a row nor marks the tab again.
		private void saveUnread(MessageEntity result)
		{
			DbUtils dbUtils = new DbHelper(context).getDatabase();
			UnReadOrder unReadOrder;
			try
			{
				unReadOrder = dbUtils.findFirst(Selector.from(UnReadOrder.class).where("ordertype", "=", result.params.type).and("orderid", "=", result.params.orderid));
				if (unReadOrder == null)// 不存在，添加到未读订单数据库
				{
					unReadOrder = new UnReadOrder();
					unReadOrder.orderid = result.params.orderid;
					unReadOrder.ordertype = result.params.type;
					dbUtils.save(unReadOrder);
					Intent intent = new Intent();
					// MainActivity's receiver listens for this action and reads the order type
					// from INTENT_ORDER_TYPE.
					intent.setAction("com.zalvivel.WechatOrder.Action_New_Order");
					intent.putExtra("INTENT_ORDER_TYPE", result.params.type);
					context.sendBroadcast(intent);
				}
			}
			catch (DbException e)
			{
				e.printStackTrace();
			}

		}

		// Ignores every message while getMerchantKey is empty, and any message missing params,
		// orderid or type. Only type "2" messages go on: the unread row is saved first, and any
		// output then needs the auto-listen switch, where missing counts as on, and the order
		// type's own switch, where missing counts as off.
		private void onMsgArrived(MessageEntity result) throws InterruptedException
		{
			if (!TextUtils.isEmpty(getMerchantKey(context)))
			{
				SharedPreferencesUtil spUtil = new SharedPreferencesUtil(context);
				PrintUtil printUtil = new PrintUtil(context);

				// result.params.paid --- 0 新订单；1 已付款；2 申请退单
				// type --- 订单类型
				// paid --- 订单支付状态
				// orderid --- 订单号

				if (result.params == null || TextUtils.isEmpty(result.params.orderid) || TextUtils.isEmpty(result.params.type))
				{
					Log.i(Constants.TAG, "参数是空的");
					return;
				}

				if (context != null)
				{
					if (result.type.equals("2"))
					{
						// 保存未读订单
						saveUnread(result);
						if (spUtil.getBoolean(context.getString(R.string.sp_auto_listen), true))// 开关打开
						{
                            if (spUtil.getBoolean(EnumUtil.ShopType.getSp(result.params.type), false))// 判断小分类服务，如：外卖、订座
                            {
                                String type = EnumUtil.ShopType.getName(result.params.type);
                                // paid "1" prints only when enabled and plays sound, with no
                                // notification. "0" notifies and may print, with no sound. "2"
                                // notifies and plays the refund sound while 退款提醒 is on.
                                if (result.params.paid.equals("1")) // 已付款,只打印不通知
                                {
                                    if (spUtil.getBoolean(context.getString(R.string.sp_auto_print_paid_order), false))
                                    {
                                        printUtil.print(result.content, result.params.orderid, result.params.qc_code);
                                    }
                                    play("sound/sound.mp3");
                                }
                                else if (result.params.paid.equals("0")) // 新订单
                                {
                                    showNotification("新订单", "您有新的" + type + "订单" + result.params.orderid + ", 点击查看详情");
                                    if (spUtil.getBoolean(context.getString(R.string.sp_auto_print_new_order), false))
                                    {
                                        printUtil.print(result.content, result.params.orderid, result.params.qc_code);
                                    }
                                }
                                else if (result.params.paid.equals("2") && spUtil.getBoolean(context.getString(R.string.sp_refund_remind), false)) // 退单
                                {
                                    showNotification("退款订单", "订单" + result.params.orderid + "用户发起退款");
                                    play("sound/refund.mp3");
                                }
                            }
                        }
					}
				}
			}
		}
	};

	/**
	 * Entry point for pushed messages; handleMessage later calls toString on msg.obj, so obj must
	 * be non-null JSON text.
	 */
	public static void sendMessage(Message msg)
	{
		if (handler != null)
		{
			handler.sendMessage(msg);
		}
	}

	/**
	 * Always uses notification id 1, so each new notification replaces the previous one; tapping
	 * it opens MainActivity with the parent stack built by TaskStackBuilder, and
	 * FLAG_UPDATE_CURRENT reuses the same pending intent.
	 */
	public static void showNotification(String title, String content)
	{// 通知
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.icon).setContentTitle(title).setContentText(content).setAutoCancel(true);
		Intent resultIntent = new Intent(context, MainActivity.class);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

		stackBuilder.addParentStack(MainActivity.class);

		// Adds the Intent that starts the Activity to the top of the stack
		stackBuilder.addNextIntent(resultIntent);
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// mId allows you to update the notification later on.
		mNotificationManager.notify(1, mBuilder.build());
	}

	/**
	 * Plays an asset only while the voice switch is on, where a missing key counts as on. openFd
	 * needs the asset stored uncompressed; an IOException is logged and nothing plays.
	 */
	private static void play(String path)
	{
		SharedPreferencesUtil spUtil = new SharedPreferencesUtil(context);
		if (spUtil.getBoolean(context.getString(R.string.sp_voice_remind), true)) // 开关
		{
			try
			{
				AssetManager am = context.getAssets();
				AssetFileDescriptor afd = am.openFd(path);
				MediaPlayer player = new MediaPlayer();
				player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();
				// Each sound gets its own player, released once it has played.
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
				{
					@Override
					public void onCompletion(MediaPlayer mp)
					{
						mp.release();
					}
				});
				player.prepare();
				player.start();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取商户KEY
	 *
	 * @return 商户KEY，没有时为空字符串
	 */
	public static String getMerchantKey(Context context)
	{
		// Reads SELLER_KEY from the preferences that OtherSharePreparence returns whenever that
		// object is non-null, and only otherwise from this app's own preferences; an empty key in
		// the former does not fall back to the latter.
		SharedPreferencesUtil spUtil = new SharedPreferencesUtil(context);
		SharedPreferences lfsp = OtherSharePreparence.getLFPosSharedPreferences(context);
		if (lfsp == null)
		{
			return spUtil.getString("SELLER_KEY", "");
		}
		else
		{
			return lfsp.getString("SELLER_KEY", "");
		}
	}
}
