package com.zalvivel.wxorder.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zalvivel.wxorder.BaseActivity;

import java.util.List;

/**
 * 标签切换的共用部分：在容器里显示第index个fragment，隐藏当前的
 */
class FragmentTabAdapter<T extends Fragment> {
	protected BaseActivity activity;
	protected List<T> fragments;
	private int containerId;
	// 当前显示的位置，-1表示还没有显示
	protected int currentIndex = -1;

	FragmentTabAdapter(BaseActivity activity, List<T> fragments, int containerId) {
		this.activity = activity;
		this.fragments = fragments;
		this.containerId = containerId;
		if (fragments.size() > 0) {
			showFragment(0);
		}
	}

	protected void showFragment(int index) {
		if (index == currentIndex || index >= fragments.size()) {
			return;
		}
		FragmentManager fm = activity.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (currentIndex >= 0 && currentIndex < fragments.size()) {
			ft.hide(fragments.get(currentIndex));
		}
		T target = fragments.get(index);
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
