package com.zalvivel.wxorder.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zalvivel.wxorder.BaseActivity;
import com.zalvivel.wxorder.fragment.OrderFragment;
import com.zalvivel.wxorder.view.TabMain;

import java.util.List;

/**
 * 首页标签与订单列表的切换
 * 标签的序号（只数可见的标签）对应fragments中的位置
 */
public class MainTabAdapter extends FragmentTabAdapter<OrderFragment> implements TabMain.onTabChangeListener {

	public MainTabAdapter(BaseActivity activity, List<OrderFragment> fragments, int containerId, TabMain tab) {
		super(activity, fragments, containerId);
		tab.setOnTabChangeListener(this);
		// 有可见的标签时选中第一个（已显示，回调不会重复切换）
		for (int i = 0; i < tab.getChildCount(); i++) {
			if (tab.getChildAt(i).getVisibility() == View.VISIBLE) {
				tab.setChecked(0);
				break;
			}
		}
	}

	@Override
	public void onTabChange(int index) {
		showFragment(index);
	}

	/**
	 * 当前显示的列表，没有时为null
	 */
	public OrderFragment getCurrentFragment() {
		if (currentIndex < 0 || currentIndex >= fragments.size()) {
			return null;
		}
		return fragments.get(currentIndex);
	}

	/**
	 * 按订单类型找列表，没有该类型或该列表还没显示过（第一次显示时才加载）时为null
	 */
	public OrderFragment getFragmentByOrdertype(String type) {
		for (OrderFragment fragment : fragments) {
			if (fragment.getMyTag().equals(type)) {
				return fragment.getView() != null ? fragment : null;
			}
		}
		return null;
	}

	/**
	 * 从FragmentManager移除全部列表（在清空fragments之前调用）
	 */
	public void clear() {
		FragmentManager fm = activity.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (OrderFragment fragment : fragments) {
			if (fragment.isAdded()) {
				ft.remove(fragment);
			}
		}
		ft.commitAllowingStateLoss();
		fm.executePendingTransactions();
		currentIndex = -1;
	}
}
