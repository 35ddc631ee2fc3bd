package com.zalvivel.wxorder.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalvivel.wxorder.R;
import com.zalvivel.wxorder.util.Constants;
import com.zalvivel.wxorder.view.SettingCheckItem;
import com.zalvivel.wxorder.view.SettingEditItem;

/**
 * 打印设置
 * 默认值与PrintUtil读取设置时的默认值一致
 */
public class PrintSettingFragment extends BaseFragment {
	/** 打印哪些联 */
	@ViewInject(R.id.sc_print_customer_alliance) private SettingCheckItem scPrintCustomerAlliance;
	@ViewInject(R.id.sc_print_merchant_alliance) private SettingCheckItem scPrintMerchantAlliance;
	@ViewInject(R.id.sc_print_custom_alliance) private SettingCheckItem scPrintCustomAlliance;
	/** 自动打印 */
	@ViewInject(R.id.sc_auto_print_new_order) private SettingCheckItem scAutoPrintNewOrder;
	@ViewInject(R.id.sc_auto_print_paid_order) private SettingCheckItem scAutoPrintPaidOrder;
	/** 条形码、取餐码 */
	@ViewInject(R.id.sc_print_barcode) private SettingCheckItem scPrintBarcode;
	@ViewInject(R.id.sc_print_barcode_num) private SettingCheckItem scPrintBarcodeNum;
	@ViewInject(R.id.sc_print_qccode) private SettingCheckItem scPrintQcCode;
	/** 文字 */
	@ViewInject(R.id.se_unified_title) private SettingEditItem seUnifiedTitle;
	@ViewInject(R.id.se_customer_alliance_title) private SettingEditItem seCustomerAllianceTitle;
	@ViewInject(R.id.se_merchant_alliance_title) private SettingEditItem seMerchantAllianceTitle;
	@ViewInject(R.id.se_custom_alliance_title) private SettingEditItem seCustomAllianceTitle;
	@ViewInject(R.id.se_footer_notice) private SettingEditItem seFooterNotice;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_print_setting, container, false);
		ViewUtils.inject(this, view);
		init();
		return view;
	}

	@Override
	protected void init() {
		super.init();
		// 开关各自把变化存到自己的spStr下，这里只显示已存的值
		scPrintCustomerAlliance.setChecked(getBoolean(R.string.sp_print_customer_alliance, true));
		scPrintMerchantAlliance.setChecked(getBoolean(R.string.sp_print_merchant_alliance, true));
		scPrintCustomAlliance.setChecked(getBoolean(R.string.sp_print_custom_alliance, false));
		scAutoPrintNewOrder.setChecked(getBoolean(R.string.sp_auto_print_new_order, false));
		scAutoPrintPaidOrder.setChecked(getBoolean(R.string.sp_auto_print_paid_order, false));
		scPrintBarcode.setChecked(getBoolean(R.string.sp_print_barcode, false));
		scPrintBarcodeNum.setChecked(getBoolean(R.string.sp_print_barcode_num, false));
		scPrintQcCode.setChecked(getBoolean(R.string.sp_print_qccode, false));
		fillData();
	}

	private boolean getBoolean(int spId, boolean def) {
		return context.spUtil.getBoolean(context.getString(spId), def);
	}

	/**
	 * 显示已存的文字（编辑页返回后再调用一次）
	 */
	public void fillData() {
		// 视图还没创建时，init会再填
		if (context == null) {
			return;
		}
		fillEdit(seUnifiedTitle, "");
		fillEdit(seCustomerAllianceTitle, Constants.customer_alliance_title_default);
		fillEdit(seMerchantAllianceTitle, Constants.merchant_alliance_title_default);
		fillEdit(seCustomAllianceTitle, "");
		fillEdit(seFooterNotice, "");
	}

	private void fillEdit(SettingEditItem item, String def) {
		item.setContent(context.spUtil.getString(item.getSpStr(), def));
	}
}
