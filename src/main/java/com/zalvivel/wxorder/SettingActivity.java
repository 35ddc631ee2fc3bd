/*
 * Settings screen that hosts the order-settings and print-settings fragments behind a tab radio
 * group. When the LF shared preferences are absent, the tabs are hidden and the right nav button
 * becomes a logout action. Back, from either the nav button or the hardware key, goes through
 * change(), which returns RESULT_OK only if the order settings were changed. A RESULT_OK from a
 * started activity reloads the print-settings fragment.
 */
package com.zalvivel.wxorder;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalvivel.wxorder.adapter.SettingTabAdapter;
import com.zalvivel.wxorder.fragment.OrderSettingFragment;
import com.zalvivel.wxorder.fragment.PrintSettingFragment;
import com.zalvivel.wxorder.listener.ExitEvent;
import com.zalvivel.wxorder.util.OtherSharePreparence;
import com.zalvivel.wxorder.util.PromptUtil;
import com.zalvivel.wxorder.view.CustomAlertDialog;
import com.zalvivel.wxorder.view.FlowRadioGroup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
public class SettingActivity extends NavigationActivity {
	@ViewInject(R.id.rg_tab)
	private FlowRadioGroup rgTab;
	private List<Fragment> fragments;
	private OrderSettingFragment orderSettingFragment;
	@ViewInject(R.id.btn_nav_right)
	private TextView tvNavRight;
	/**
	 * Public request-code value; onActivityResult here does not check requestCode.
	 */
	public static int RequestEdit = 100;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_setting);
		init();
	}

	@Override
	protected void init() {
		super.init();
		setTitle("设置");
		SharedPreferences lfsp = OtherSharePreparence
				.getLFPosSharedPreferences(this);
		// A null preference object means logout is offered in place of the setting tabs.
		if (lfsp == null) {
			rgTab.setVisibility(View.GONE);
			tvNavRight.setText("退出登录");
			tvNavRight.setVisibility(View.VISIBLE);
		}
		fragments = new ArrayList<Fragment>();
		orderSettingFragment = new OrderSettingFragment();
		fragments.add(orderSettingFragment);
		fragments.add(new PrintSettingFragment());
		// The adapter is not stored; it is handed the fragment list, the container id and rgTab.
		new SettingTabAdapter(context, fragments, android.R.id.tabcontent,
				rgTab);
	}

	@Override
	public void onClick(View v) {
		// super.onClick is not called, so NavigationActivity's plain finish on back is replaced by
		// change(), which may set a result first.
		switch (v.getId()) {
		case R.id.btn_nav_back:
			change();
			break;
		case R.id.btn_nav_right:
			exit();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// change() finishes the activity, and the key is still passed to super.onKeyDown
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			change();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void exit() {
		CustomAlertDialog dialog = new CustomAlertDialog(context, "确定要退出登录吗？");
		dialog.setOnOkClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Blanking both stored keys logs the seller out; the login screen is started
				// before ExitEvent is posted, so it stays open while other screens close.
				spUtil.putString("SELLER_KEY", "");
				spUtil.putString("SELLER_SECRET_KEY", "");
				PromptUtil.toast(context, "退出成功");
				startActivity(new Intent(context, LoginActivity.class));
				// 发送退出程序事件
				EventBus.getDefault().post(new ExitEvent());
				finish();
			}
		});
		dialog.show();
	}

	private void change() {
		// Only a change in order settings sets RESULT_OK; otherwise the caller gets the default
		// result.
		if (orderSettingFragment.isSettingChange()) {
			intent = new Intent();
			setResult(Activity.RESULT_OK, intent);
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		log("执行了");
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == Activity.RESULT_OK) {
			// Index 1 is the PrintSettingFragment because init adds it second; changing that order
			// breaks this cast.
			PrintSettingFragment fragment = (PrintSettingFragment) fragments
					.get(1);
			if (fragment != null) {
				fragment.fillData();
			}
		}
	}
}
