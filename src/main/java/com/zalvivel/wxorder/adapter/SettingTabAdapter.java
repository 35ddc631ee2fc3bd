package com.zalvivel.wxorder.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalvivel.wxorder.BaseActivity;
import com.zalvivel.wxorder.view.FlowRadioGroup;

import java.util.List;

/**
 * 设置页的标签切换：第几个RadioButton被选中就显示第几个fragment
 */
public class SettingTabAdapter implements RadioGroup.OnCheckedChangeListener {
	private BaseActivity activity;
	private List<Fragment> fragments;
	private int containerId;
	private int currentIndex = -1;

	public SettingTabAdapter(BaseActivity activity, List<Fragment> fragments, int containerId, FlowRadioGroup group) {
		this.activity = activity;
		this.fragments = fragments;
		this.containerId = containerId;
		// 标签栏隐藏时也显示第一个
		if (fragments.size() > 0) {
			showFragment(0);
		}
		group.setOnCheckedChangeListener(this);
		if (group.getCheckedRadioButtonId() == View.NO_ID) {
			for (int i = 0; i < group.getChildCount(); i++) {
				if (group.getChildAt(i) instanceof RadioButton) {
					group.check(group.getChildAt(i).getId());
					break;
				}
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int index = 0;
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof RadioButton) {
				if (child.getId() == checkedId) {
					if (index < fragments.size()) {
						showFragment(index);
					}
					return;
				}
				index++;
			}
		}
	}

	private void showFragment(int index) {
		if (index == currentIndex) {
			return;
		}
		FragmentManager fm = activity.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (currentIndex >= 0) {
			ft.hide(fragments.get(currentIndex));
		}
		Fragment target = fragments.get(index);
		if (target.isAdded()) {
			ft.show(target);
		} else {
			ft.add(containerId, target);
		}
		ft.commitAllowingStateLoss();
		fm.executePendingTransactions();
		currentIndex = index;
	}
}
