/*
 * Prints an order as up to three slips (customer, merchant, custom), each made of the shared
 * title, the slip title, the order detail, the footer, an optional barcode and a paper feed. print
 * reloads the settings fields from SharedPreferencesUtil on every call, then sends the job to the
 * IWoyouService from MyApplication if there is one, otherwise to the "iboxpay_print" PrintManager,
 * and otherwise only logs. The PrintManager path builds one PrintJobInfo per slip and waits delay
 * ms after each submit on the calling thread. The IWoyouService path queues one Runnable that
 * sends commands one by one, reading the settings fields when it runs.
 */
package com.zalvivel.wxorder.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.iboxpay.print.IPrintJobStatusCallback;
import com.iboxpay.print.IPrintStatusCallback;
import com.iboxpay.print.PrintManager;
import com.iboxpay.print.model.CharacterParams;
import com.iboxpay.print.model.GraphParams;
import com.iboxpay.print.model.PrintItemJobInfo;
import com.iboxpay.print.model.PrintJobInfo;
import com.zalvivel.wxorder.MyApplication;
import com.zalvivel.wxorder.R;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

public class PrintUtil {
	private Context context;
	public PrintManager mPrintManager;
	private IWoyouService woyouService;
	private final int delay = 4000;
	private final int wrapLine = 4;
	private String unifiedTitle;// 统一标题
	private String customerText;// 标题内容
	private String merchantText;
	private String customText;
	private String footerText;// 页脚
	private SharedPreferencesUtil spUtil;
	private boolean isPrintCustomer;// 打印顾客联
	private boolean isPrintMerchant;// 打印商家联
	private boolean isPrintCustom;// 打印自定义联
	private boolean isPrintBarcode;// 打印条形码
	private boolean isPrintBarcodeNum;// 打印条形码号
	private boolean isPrintQcCode;// 打印二维码

	public PrintUtil(Context context) {
		this.context = context;
		// The context must be the MyApplication instance, since it is cast directly; any other
		// Context throws ClassCastException here.
		woyouService = ((MyApplication) context).getWoyouService();
		spUtil = new SharedPreferencesUtil(context);
		mPrintManager = (PrintManager) context.getSystemService("iboxpay_print");
		// PrintManager is null when the system has no "iboxpay_print" service, which is also how
		// print and SnUtil.isBox tell the two printer paths apart.
		if (mPrintManager != null) {
			mPrintManager.registerCallback(new IPrintStatusCallback.Stub() {
				@Override
				public void printStatusChangedCallback(int status) throws RemoteException {
				}
			});
		}
	}

	/**
	 * Customer and merchant slips default to on, and the custom slip, barcode, barcode number and
	 * QR code default to off. Empty-string defaults make the matching print steps skip that part,
	 * because both text helpers ignore empty text.
	 */
	private void getSettings() {
		unifiedTitle = spUtil.getString(context.getString(R.string.sp_unified_title), "");
		isPrintCustomer = spUtil.getBoolean(context.getString(R.string.sp_print_customer_alliance), true);
		customerText = spUtil.getString(context.getString(R.string.sp_customer_alliance_title), Constants.customer_alliance_title_default);
		isPrintMerchant = spUtil.getBoolean(context.getString(R.string.sp_print_merchant_alliance), true);
		merchantText = spUtil.getString(context.getString(R.string.sp_merchant_alliance_title), Constants.merchant_alliance_title_default);
		isPrintCustom = spUtil.getBoolean(context.getString(R.string.sp_print_custom_alliance), false);
		customText = spUtil.getString(context.getString(R.string.sp_custom_alliance_title), "");
		isPrintBarcode = spUtil.getBoolean(context.getString(R.string.sp_print_barcode), false);
		isPrintBarcodeNum = spUtil.getBoolean(context.getString(R.string.sp_print_barcode_num), false);
		footerText = spUtil.getString(context.getString(R.string.sp_footer_notice), "");
		isPrintQcCode = spUtil.getBoolean(context.getString(R.string.sp_print_qccode), false);
	}

	/**
	 * Each printer command gets a new callback object; of the three methods only onRaiseException
	 * does anything, printing the service's message to stdout.
	 */
	public ICallback getSunmiCallback(final Context context) {
		return new ICallback.Stub() {
			@Override
			public void onRunResult(boolean success) throws RemoteException {
			}

			@Override
			public void onReturnString(String result) throws RemoteException {
			}

			@Override
			public void onRaiseException(int code, final String msg) throws RemoteException {
				System.out.println("onRaiseException: " + msg);
			}
		};
	}

	/**
	 * If both services exist, IWoyouService wins. The IWoyouService path returns at once and
	 * prints in the background, while the PrintManager path blocks for delay ms after each slip
	 * but the last, which is why InterruptedException is declared.
	 */
	public void print(String orderDetail, String tradeNo, String qrCode) throws InterruptedException {
		getSettings();
		if (woyouService != null) {
			sunmiPrint(orderDetail, tradeNo, qrCode);
		} else if (mPrintManager != null) {
			boxPrint(orderDetail, tradeNo, qrCode);
		} else {
			System.out.println("什么都不打印");
		}
	}

	/**
	 * 盒子打印
	 */
	private void boxPrint(String orderDetail, String tradeNo, String qrCode) throws InterruptedException {
		// tradeNo must not be null, because length() runs before any emptiness check; for example
		// "ABCDEFGHIJKLMNO" (15 characters) becomes "ABCDEFGHIJKL".
		if (tradeNo.length() > 12) {// 条形码号截取前12位
			tradeNo = tradeNo.substring(0, 12);
		}
		// 顾客联
		if (isPrintCustomer) {
			PrintJobInfo receiptTask = new PrintJobInfo();
			receiptTask.addPrintItemJobTask(getPrintItemJobInfo(unifiedTitle, FONT.TITLE));
			// As on the Sunmi path, the customer slip prints even without a QR code; only the QR
			// block is skipped.
			if (isPrintQcCode && !TextUtils.isEmpty(qrCode)) {
				// The QR bitmap is 120 by 120 pixels, with the pickup code printed as text under
				// it.
				Bitmap bitmap = ImageUtil.generateBitmap(qrCode, 120, 120);
				GraphParams graphParams = new GraphParams();
				graphParams.setGravity(1);
				receiptTask.addPrintItemJobTask(new PrintItemJobInfo(bitmap, graphParams));
				receiptTask.addPrintItemJobTask(new PrintItemJobInfo("取餐码:" + qrCode + "\n", new CharacterParams(1, 1, 1)));
			}
			receiptTask.addPrintItemJobTask(getPrintItemJobInfo(customerText, FONT.TITLE));
			receiptTask.addPrintItemJobTask(getPrintItemJobInfo(orderDetail, FONT.TEXT));
			if (isPrintBarcode && !TextUtils.isEmpty(tradeNo)) {

			}
			receiptTask.addPrintItemJobTask(getPrintItemJobInfo(footerText, FONT.TEXT));
			// Four blank lines feed the paper so the slip's last printed line comes out past the
			// tear edge.
			receiptTask.addPrintItemJobTask(getPrintItemJobInfo("\n\n\n\n", FONT.TEXT));
			mPrintManager.printLocaleJob(receiptTask, mTaskCallback);
			// Gives the printer delay ms (4000) to finish this job before the next slip is
			// submitted.
			Thread.sleep(delay);
		}
		// 商户联
		if (isPrintMerchant) {
			PrintJobInfo receiptTask = new PrintJobInfo();
			receiptTask.addPrintItemJobTask(getPrintItemJobInfo(unifiedTitle, FONT.TITLE));
			receiptTask.addPrintItemJobTask(getPrintItemJobInfo(merchantText, FONT.TITLE));
			receiptTask.addPrintItemJobTask(getPrintItemJobInfo(orderDetail, FONT.TEXT));
			if (isPrintBarcode && !TextUtils.isEmpty(tradeNo)) {

			}
			receiptTask.addPrintItemJobTask(getPrintItemJobInfo(footerText, FONT.TEXT));
			receiptTask.addPrintItemJobTask(getPrintItemJobInfo("\n\n\n\n", FONT.TEXT));
			mPrintManager.printLocaleJob(receiptTask, mTaskCallback);
			Thread.sleep(delay);
		}
		// 自定义联
		if (isPrintCustom) {
			PrintJobInfo receiptTask = new PrintJobInfo();
			receiptTask.addPrintItemJobTask(getPrintItemJobInfo(unifiedTitle, FONT.TITLE));
			receiptTask.addPrintItemJobTask(getPrintItemJobInfo(customText, FONT.TITLE));
			receiptTask.addPrintItemJobTask(getPrintItemJobInfo(orderDetail, FONT.TEXT));
			if (isPrintBarcode && !TextUtils.isEmpty(tradeNo)) {

			}
			receiptTask.addPrintItemJobTask(getPrintItemJobInfo(footerText, FONT.TEXT));
			receiptTask.addPrintItemJobTask(getPrintItemJobInfo("\n\n\n\n", FONT.TEXT));
			// No wait follows the last slip, so the method returns as soon as this job is
			// submitted.
			mPrintManager.printLocaleJob(receiptTask, mTaskCallback);
		}
	}

	/**
	 * 获取图文混排的内容
	 */
	private PrintItemJobInfo getPrintItemJobInfo(String text, FONT font) {
		// Returns null for null or empty text, and callers add the result to the job without
		// checking.
		PrintItemJobInfo printItemJobInfo = null;
		if (!TextUtils.isEmpty(text)) {
			switch (font) {
			case TITLE:
				// Titles get a trailing newline and CharacterParams(2, 2); body text gets default
				// parameters and no added newline, so orderDetail must carry its own line breaks.
				printItemJobInfo = new PrintItemJobInfo(text + "\n", new CharacterParams(2, 2));
				break;
			case TEXT:
				printItemJobInfo = new PrintItemJobInfo(text, new CharacterParams());
				break;
			default:
				break;
			}
		}
		return printItemJobInfo;
	}

	/**
	 * 盒子 打印任务回调
	 */
	private IPrintJobStatusCallback mTaskCallback = new IPrintJobStatusCallback.Stub() {
		// Only logs each job's status and task id; printing does not wait on it or react to
		// failures.
		public void onPrintJobStatusChange(int status, String taskId) throws RemoteException {
			Log.i(Constants.TAG, "onPrintTaskStatusChange status = " + status + "taskId=" + taskId);
		}
	};

	/**
	 * 商米打印
	 */
	private void sunmiPrint(final String orderDetail, final String tradeNo, final String srQrCode) {
		// 文本默认水平居左,居中 setAlignment(1, callback);设置左对齐 setAlignment(0, callback)
		ThreadPoolManager.getInstance().executeTask(new Runnable() {
			@Override
			public void run() {
				// Any exception from a service call or the sleep ends this run, and the slips
				// after it are not printed.
				try {
					int height = 80;// 条形码高度
					// 打印顾客联
					if (isPrintCustomer) {
						// 打印标题
						printText(unifiedTitle, FONT.TITLE);
						// 顾客联
						printText(customerText, FONT.TITLE);
						// 打印二维码(取餐码)
						if (isPrintQcCode && !TextUtils.isEmpty(srQrCode)) {
							// Centering is turned on only around the QR block and reset to left
							// straight after, so the text that follows stays left-aligned.
							woyouService.setAlignment(1, getSunmiCallback(context));
							woyouService.printQRCode(srQrCode, 8, 1, getSunmiCallback(context));
							printText("取餐码:" + srQrCode + "\n", FONT.TEXT);
							woyouService.setAlignment(0, getSunmiCallback(context));
						}
						// 订单详情
						printText(orderDetail, FONT.TEXT);
						// 打印页脚
						printText(footerText, FONT.TEXT);
						// 判断是否要打印条码
						if (isPrintBarcode && !TextUtils.isEmpty(tradeNo) && isPrintBarcodeNum) {
							// The two printBarCode calls are the same except for the last
							// argument, which isPrintBarcodeNum selects. Unlike boxPrint, the full
							// tradeNo is used here without cutting it to 12 characters.
							woyouService.printBarCode(tradeNo, 8, height, 2, 2, getSunmiCallback(context));
						} else if (isPrintBarcode && !TextUtils.isEmpty(tradeNo) && !isPrintBarcodeNum) {
							woyouService.printBarCode(tradeNo, 8, height, 2, 0, getSunmiCallback(context));
						}
						// 走纸4行
						woyouService.lineWrap(wrapLine, getSunmiCallback(context));
					}
					// 打印商户联
					if (isPrintMerchant) {
						// The delay ms pause before the merchant slip happens only when the custom
						// slip is enabled as well.
						if (isPrintCustom) {
							Thread.sleep(delay);
						}
						// 打印标题
						printText(unifiedTitle, FONT.TITLE);
						printText(merchantText, FONT.TITLE);
						// 订单详情
						printText(orderDetail, FONT.TEXT);
						// 打印页脚
						printText(footerText, FONT.TEXT);
						// 判断是否要打印条码
						if (isPrintBarcode && !TextUtils.isEmpty(tradeNo) && isPrintBarcodeNum) {
							woyouService.printBarCode(tradeNo, 8, height, 2, 2, getSunmiCallback(context));
						} else if (isPrintBarcode && !TextUtils.isEmpty(tradeNo) && !isPrintBarcodeNum) {
							woyouService.printBarCode(tradeNo, 8, height, 2, 0, getSunmiCallback(context));
						}
						// 走纸4行
						woyouService.lineWrap(wrapLine, getSunmiCallback(context));
					}
					// 打印自定义联
					if (isPrintCustom) {
						// 打印标题
						printText(unifiedTitle, FONT.TITLE);
						printText(customText, FONT.TITLE);
						// 订单详情
						printText(orderDetail, FONT.TEXT);
						// 打印页脚
						printText(footerText, FONT.TEXT);
						// 判断是否要打印条码
						if (isPrintBarcode && !TextUtils.isEmpty(tradeNo) && isPrintBarcodeNum) {
							woyouService.printBarCode(tradeNo, 8, height, 2, 2, getSunmiCallback(context));
						} else if (isPrintBarcode && !TextUtils.isEmpty(tradeNo) && !isPrintBarcodeNum) {
							woyouService.printBarCode(tradeNo, 8, height, 2, 0, getSunmiCallback(context));
						}
						// 走纸4行
						woyouService.lineWrap(wrapLine, getSunmiCallback(context));
					}
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Selects title or body formatting in both printText and getPrintItemJobInfo.
	 */
	public enum FONT {
		TITLE, TEXT
	}

	/**
	 * Null or empty text prints nothing. A title is sent with a trailing newline at size 48 and an
	 * empty typeface name, while body text goes to printText unchanged.
	 */
	private void printText(String text, FONT font) throws RemoteException {
		if (!TextUtils.isEmpty(text)) {
			switch (font) {
			case TITLE:
				woyouService.printTextWithFont(text + "\n", "", 48, getSunmiCallback(context));
				break;
			case TEXT:
				woyouService.printText(text, getSunmiCallback(context));
				break;
			default:
				break;
			}
		}
	}
}
