/*
 * Base screen for pages with the shared navigation bar. init() finds the title, back and
 * right-button views, registers this activity as their click listener and sets a default title
 * that subclasses replace after calling super.init(). A back-button click finishes the activity.
 */
package com.zalvivel.wxorder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NavigationActivity extends BaseActivity {
	private TextView tvNavTitle;
	private RelativeLayout btnNavBack;
	private TextView btnNavRight;

	@Override
	protected void init() {
		super.init();
		initNav();
		setTitle("订单详情");
	}

	private void initNav() {
		tvNavTitle = (TextView) findViewById(R.id.tv_nav_title);
		btnNavBack = (RelativeLayout) findViewById(R.id.btn_nav_back);
		btnNavRight = (TextView) findViewById(R.id.btn_nav_right);
		btnNavBack.setOnClickListener(this);
		btnNavRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_nav_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Skips the update if called before initNav has found the title view.
	 */
	public void setTitle(String title) {
		if (tvNavTitle != null) {
			tvNavTitle.setText(title);
		}
	}
}
