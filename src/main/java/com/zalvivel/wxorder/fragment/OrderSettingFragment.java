/*
 * Shows the reminder settings and one check item for each order type the shop offers, with the
 * reminder period picked from a wheel dialog. init first snapshots the per-type flags, then loads
 * the saved preferences into the views and builds the order-type list from the stored shop-type
 * JSON. isSettingChange compares that snapshot with the flags now in preferences, so a caller can
 * tell whether the enabled order types changed since the screen was built.
 */
package com.zalvivel.wxorder.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalvivel.wxorder.R;
import com.zalvivel.wxorder.entity.ShopTypeEntity;
import com.zalvivel.wxorder.listener.PeriodChangeEvent;
import com.zalvivel.wxorder.util.EnumUtil;
import com.zalvivel.wxorder.view.DividerLeft;
import com.zalvivel.wxorder.view.SettingCheckItem;
import com.zalvivel.wxorder.view.SettingEditItem;
import com.zalvivel.wxorder.view.SingleSelectionDialog;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderSettingFragment extends BaseFragment{
	@ViewInject(R.id.ll_order_type) private LinearLayout llOrderType;
	/** 提醒方式相关 */
	@ViewInject(R.id.sc_aouto_listen) private SettingCheckItem scAutoListen;
	@ViewInject(R.id.sc_voice_remind) private SettingCheckItem scVoiceRemind;
	@ViewInject(R.id.sc_refund_remind) private SettingCheckItem scRefundRemind;
	@ViewInject(R.id.sc_reminding) private SettingCheckItem scReminding;
	@ViewInject(R.id.se_reminding_period) private SettingEditItem seRemindingPeriod;
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order_setting, container, false);
		ViewUtils.inject(this, view);
		init();
		return view;
	}
	
	//记录旧的设置-以作对比
	private String oldSetting = "";
	
	@Override
	protected void init() {
		super.init();
		
		// The snapshot is taken before any item is built, so it holds the stored flags as they
		// were when the screen opened.
		oldSetting = getTabSettings();
		
		//初始化设置
		scAutoListen.setChecked(context.spUtil.getBoolean(context.getString(R.string.sp_auto_listen), true));
		scVoiceRemind.setChecked(context.spUtil.getBoolean(context.getString(R.string.sp_voice_remind), true));
		scRefundRemind.setChecked(context.spUtil.getBoolean(context.getString(R.string.sp_refund_remind),false));
		scReminding.setChecked(context.spUtil.getBoolean(context.getString(R.string.sp_reminding), true));
		seRemindingPeriod.setContent(context.spUtil.getString(getString(R.string.sp_reminding_period), "5分钟"));
		
		//选择提醒周期
		View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectPeriod();
			}
		};
		seRemindingPeriod.setMyOnclickListener(listener);
		
		//初始化有的商店类型
		String shopType = context.spUtil.getString(getString(R.string.sp_shop_type), "");
		ShopTypeEntity entity = new Gson().fromJson(shopType, ShopTypeEntity.class);
		int count = 0;
		for(EnumUtil.ShopType s : EnumUtil.ShopType.values()){
			String fieldName = s.getType();
			String value = entity.getField(fieldName);
			// A type is shown only when the shop-type JSON has a non-empty value other than "0" in
			// its field.
			if(TextUtils.isEmpty(value) || value.equals("0")){
				continue;
			}
			SettingCheckItem sc = new SettingCheckItem(context);
			sc.setText(EnumUtil.ShopType.getName(fieldName));
			String sp = EnumUtil.ShopType.getSp(fieldName);
			sc.setSp(sp);
			sc.setChecked(context.spUtil.getBoolean(sp, false));
			llOrderType.addView(sc);
			DividerLeft divider = new DividerLeft(context);
			llOrderType.addView(divider);
			count++;
		}
		//去掉最后一条分割线
		if(count > 0){
			llOrderType.removeViewAt(llOrderType.getChildCount()-1);
		}
	}
	
	
	private void selectPeriod(){
		String period = context.spUtil.getString(seRemindingPeriod.getSpStr(), "5分钟");
		String[] items = getResources().getStringArray(R.array.reminding_period);
		final List<String> datas = Arrays.asList(items);
		// Preselects the stored period; indexOf gives -1 when the stored text is not among the
		// array items.
		int selected = datas.indexOf(period);
		SingleSelectionDialog dialog = new SingleSelectionDialog(context, R.style.ActionSheetDialog);
		dialog.setDatas(datas);
		dialog.setTitle("");
		dialog.getWheelView().setCurrentItem(selected);
		dialog.setListener(new SingleSelectionDialog.OnSelectListener() {

			@Override
			public void onSelected(int index) {
				seRemindingPeriod.setContent(datas.get(index));
				context.spUtil.putString(seRemindingPeriod.getSpStr(), datas.get(index));
				// The choice is saved before the event is posted, so subscribers that read
				// preferences see the new period.
				EventBus.getDefault().post(new PeriodChangeEvent());
			}
			
		});
		dialog.show();
	}
	
	//获取当前的tag配置
	private String getTabSettings(){
		// Appends the boolean for each ShopType in enum order, with unset keys counted as false;
		// for example, three types stored as on, off, on give "truefalsetrue".
		String settings = "";
		for(EnumUtil.ShopType s : EnumUtil.ShopType.values()){
			String fieldName = s.getType();
			String sp = EnumUtil.ShopType.getSp(fieldName);
			settings += context.spUtil.getBoolean(sp, false);
		}
		return settings;
	}
	
	//订单类型的配置是否有变化
	public boolean isSettingChange(){
		return !oldSetting.equals(getTabSettings());
	}
	
}
