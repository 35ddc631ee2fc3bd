package com.zalvivel.wxorder.message;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.zalvivel.wxorder.MyApplication;
import com.zalvivel.wxorder.R;
import com.zalvivel.wxorder.entity.UnReadOrder;
import com.zalvivel.wxorder.listener.PeriodChangeEvent;
import com.zalvivel.wxorder.util.DateUtil;
import com.zalvivel.wxorder.util.DbHelper;
import com.zalvivel.wxorder.util.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * 未读订单提醒：每隔设置的周期（如“5分钟”）检查当天的未读订单并通知
 */
public class AppService extends Service {
	private Handler handler = new Handler(Looper.getMainLooper());
	private SharedPreferencesUtil spUtil;

	private Runnable remindTask = new Runnable() {
		@Override
		public void run() {
			if (spUtil.getBoolean(getString(R.string.sp_reminding), true)) {
				try {
					List<UnReadOrder> list = new DbHelper(AppService.this).getDatabase().findAll(Selector.from(UnReadOrder.class)
							.where("orderid", "like", DateUtil.currentDateNoFormat() + "%"));
					int n = list == null ? 0 : list.size();
					if (n > 0) {
						MyApplication.showNotification("未读订单", "您有" + n + "个未读订单，请及时处理");
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
			schedule();
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		spUtil = new SharedPreferencesUtil(this);
		EventBus.getDefault().register(this);
		schedule();
	}

	/**
	 * 按当前设置的周期安排下一次提醒，周期文字取开头的分钟数
	 */
	private void schedule() {
		String period = spUtil.getString(getString(R.string.sp_reminding_period), "5分钟");
		String digits = period.replaceAll("^\\D*(\\d+).*$", "$1");
		int minutes = digits.matches("\\d+") ? Integer.parseInt(digits) : 5;
		handler.postDelayed(remindTask, minutes * 60 * 1000L);
	}

	@Subscribe
	public void onPeriodChange(PeriodChangeEvent event) {
		handler.removeCallbacks(remindTask);
		schedule();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		handler.removeCallbacks(remindTask);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
