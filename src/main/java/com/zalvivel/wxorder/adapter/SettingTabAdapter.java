package com.zalvivel.wxorder.adapter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalvivel.wxorder.BaseActivity;
import com.zalvivel.wxorder.view.FlowRadioGroup;

import java.util.List;

/**
 * 设置页的标签切换：第几个RadioButton被选中就显示第几个fragment
 */
public class SettingTabAdapter extends FragmentTabAdapter<Fragment> implements RadioGroup.OnCheckedChangeListener {

	public SettingTabAdapter(BaseActivity activity, List<Fragment> fragments, int containerId, FlowRadioGroup group) {
		// 标签栏隐藏时也显示第一个
		super(activity, fragments, containerId);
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
					showFragment(index);
					return;
				}
				index++;
			}
		}
	}
}
