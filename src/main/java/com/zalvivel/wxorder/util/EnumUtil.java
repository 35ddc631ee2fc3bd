package com.zalvivel.wxorder.util;

import com.zalvivel.wxorder.R;

public class EnumUtil {
	public enum Sent {
		not_sent("0", "未发货"), sent("1", "已发货"), received("2", "已收货");
		private String code;
		private String name;

		private String getName() {
			return this.name;
		}

		public String getCode() {
			return code;
		}

		private Sent(String code, String name) {
			this.code = code;
			this.name = name;
		}

		public static String getName(String orderStatusCode) {
			for (Sent status : Sent.values()) {
				if (status.getCode().equals(orderStatusCode)) {
					return status.getName();
				}
			}
			return "";
		}
	}

	public enum PushType {
		message("1", ""), wx_order("2", "在线订单");
		private String code;
		private String name;

		private String getName() {
			return this.name;
		}

		public String getCode() {
			return code;
		}

		private PushType(String code, String name) {
			this.code = code;
			this.name = name;
		}

		public static String getName(String pushType) {
			for (PushType status : PushType.values()) {
				if (status.getCode().equals(pushType)) {
					return status.getName();
				}
			}
			return "";
		}
	}

	public enum OrderStaus {
		not_confirm("0", "未确认"), confirm("1", "已确认"), cancle("2", "已取消"), expire("3", "已过期"), paid(
				"4", "已结账"), refund("5", "已退款");
		private String code;
		private String name;

		private String getName() {
			return this.name;
		}

		private String getCode() {
			return code;
		}

		private OrderStaus(String code, String name) {
			this.code = code;
			this.name = name;
		}

		public static String getName(String orderStatusCode) {
			for (OrderStaus status : OrderStaus.values()) {
				if (status.getCode().equals(orderStatusCode)) {
					return status.getName();
				}
			}
			return "";
		}
	}

	public enum HotelOrderStaus {
		vacancy("0", "空置"), confirm("1", "已确认"), cancle("2", "已取消"), expire("3", "已过期"), check_in(
				"4", "户入住"), paid("5", "已结账"), check_out("6", "离店过期");
		private String code;
		private String name;

		private String getName() {
			return this.name;
		}

		private String getCode() {
			return code;
		}

		private HotelOrderStaus(String code, String name) {
			this.code = code;
			this.name = name;
		}

		public static String getName(String orderStatusCode) {
			for (HotelOrderStaus status : HotelOrderStaus.values()) {
				if (status.getCode().equals(orderStatusCode)) {
					return status.getName();
				}
			}
			return "";
		}
	}

	public enum PayStaus {
		not_pay("0", "待支付"), paid("1", "已付款");
		private String code;
		private String name;

		private String getName() {
			return this.name;
		}

		public String getCode() {
			return code;
		}

		private PayStaus(String code, String name) {
			this.code = code;
			this.name = name;
		}

		public static String getName(String payStauts) {
			for (PayStaus status : PayStaus.values()) {
				if (status.getCode().equals(payStauts)) {
					return status.getName();
				}
			}
			return "";
		}
	}

	public enum PickWay {
		not_pay("1", "送货上门"), paid("2", "到店自取");
		private String code;
		private String name;

		private String getName() {
			return this.name;
		}

		public String getCode() {
			return code;
		}

		private PickWay(String code, String name) {
			this.code = code;
			this.name = name;
		}

		public static String getName(String pickway) {
			for (PickWay status : PickWay.values()) {
				if (status.getCode().equals(pickway)) {
					return status.getName();
				}
			}
			return "";
		}
	}

	public enum Paytype {
		wxpay("wxpay", "微信支付"), wxpay2("wxpay2", "微信支付"), alipay("alipay",
				"支付宝支付"), baidu("baidu", "百度钱包支付"), cardpay("cardpay", "会员卡支付"), tenpay(
				"tenpay", "财付通"), kuaiqian("kuaiqian", "快钱支付"), bankpay("bankpay", "银行支付"), fypay(
				"fypay", "银行2支付");
		private String code;
		private String name;

		private String getName() {
			return this.name;
		}

		public String getCode() {
			return code;
		}

		private Paytype(String code, String name) {
			this.code = code;
			this.name = name;
		}

		public static String getName(String paytype) {
			for (Paytype status : Paytype.values()) {
				if (status.getCode().equals(paytype)) {
					return status.getName();
				}
			}
			return "其它类型";
		}
	}

	public enum ShopType {
		FOOD("food", "sp_food", "点餐", R.drawable.selector_tab1), WAIMAI("waimai", "sp_waimai", "外卖", R.drawable.selector_tab2), BOOK(
				"book", "sp_book", "订座", R.drawable.selector_tab3), SHOP("shop", "sp_shop", "商城", R.drawable.selector_tab4), HOTEL(
				"hotel", "sp_hotel", "酒店", R.drawable.selector_tab5), RETAIL("retail", "sp_retail", "零售", R.drawable.selector_tab6), STOREPRO(
				"storepro", "sp_storepro", "高级商城", R.drawable.selector_tab7);
		private String type;
		private String sp;
		private String name;
		private int drawable;

		private ShopType(String type, String sp, String name, int drawable) {
			this.type = type;
			this.sp = sp;
			this.name = name;
			this.drawable = drawable;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		private String getName() {
			return this.name;
		}

		private String getSp() {
			return this.sp;
		}

		private int getDrawable() {
			return this.drawable;
		}

		public static String getName(String type) {
			for (ShopType status : ShopType.values()) {
				if (status.getType().equals(type)) {
					return status.getName();
				}
			}
			return "";
		}

		public static int getDrawable(String type) {
			int resId = 0;
			for (ShopType status : ShopType.values()) {
				if (status.getType().equals(type)) {
					resId = status.getDrawable();
					break;
				}
			}
			return resId;
		}

		public static String getSp(String type) {
			for (ShopType status : ShopType.values()) {
				if (status.getType().equals(type)) {
					return status.getSp();
				}
			}
			return "";
		}

	}
}
