/*
 * Tests that open order detail screens against the stub server through OrderDetailTest's helpers,
 * press print, and compare what reaches a stub printer service or a box PrintManager registered as
 * a system service. The printer stub reduces each call to a short token, with any slip body
 * shortened to "slip", so a whole print run can be checked as one joined string. The refund test
 * walks from a detail screen into the refund screen and back, checking the server's stored status
 * and the reloaded detail. Before each test the stub server runs, credentials are stored and the
 * default EventBus is replaced.
 */
package com.zalvivel.wxorder;

import static com.zalvivel.wxorder.OrderDetailTest.open;
import static com.zalvivel.wxorder.OrderDetailTest.orderid;
import static com.zalvivel.wxorder.OrderDetailTest.text;
import static com.zalvivel.wxorder.TestSupport.await;
import static com.zalvivel.wxorder.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.iboxpay.print.PrintManager;
import com.iboxpay.print.model.PrintItemJobInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

@RunWith(RobolectricTestRunner.class)
public class RefundAndPrintTest {
    /**
     * Runs after every test, letting TestSupport.awaitRequests settle the work the test started.
     */
    @After
    public void awaitRequests() {
        TestSupport.awaitRequests();
    }

    /**
     * Kept so the refund test can read the stored order back from the stub server.
     */
    private StubServer server;
    private Application app;

    /** Records what the app hands the printer service, in the device's place. */
    static class Printer extends IWoyouService.Stub {
        /**
         * Synchronized because tests poll it through await while printing runs apart from the test
         * thread.
         */
        final List<String> calls = Collections.synchronizedList(new ArrayList<>());

        public void setAlignment(int alignment, ICallback callback) {
            calls.add("align " + alignment);
        }

        public void printText(String text, ICallback callback) {
            // Text beginning with the order-number prefix is the slip body and becomes "slip", so
            // the expected sequence does not have to spell the whole slip.
            calls.add(text.startsWith("订单号:") ? "slip" : text);
        }

        public void printTextWithFont(String text, String typeface, float size, ICallback callback) {
            calls.add("title " + text);
        }

        public void printQRCode(String data, int moduleSize, int errorLevel, ICallback callback) {
            calls.add("qr " + data);
        }

        public void printBarCode(String data, int symbology, int height, int width, int position, ICallback callback) {
            // The last number is the position of the barcode's digits: the settings below expect 2
            // with the number switch on and 0 with it off.
            calls.add("bar " + data + " " + position);
        }

        public void lineWrap(int n, ICallback callback) {
            calls.add("wrap " + n);
        }
    }

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.storeMerchant(TestSupport.KEY, TestSupport.SECRET);
        app = RuntimeEnvironment.getApplication();
        // Idling runs the app's startup bind, so that tests can read the bound connection
        // directly.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Detail screens of earlier tests stay subscribed to the shared default bus; a fresh bus leaves them out. */
    @Before
    public void freshEventBus() throws Exception {
        // Clearing the static field makes the next getDefault() build a new bus; this @Before is
        // independent of setUp, so their relative order does not matter.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    private static void print(BaseOrderDetailActivity activity) {
        // The right navigation button on a detail screen starts printing.
        activity.findViewById(R.id.btn_nav_right).performClick();
    }

    @Test
    public void sunmiPrinterPrintsSlipsAsTheSettingsSay() {
        Printer printer = new Printer();
        // The stub stands in for the service the app bound to at startup.
        shadowOf(app).getBoundServiceConnections().get(0)
                .onServiceConnected(new ComponentName("woyou.aidlservice.jiuiv5", "PrinterService"), printer);
        prefs().putString("sp_unified_title", "演示餐厅");
        prefs().putString("sp_footer_notice", "谢谢惠顾");
        prefs().putBoolean("sp_print_qccode", true);
        prefs().putBoolean("sp_print_barcode", true);
        prefs().putBoolean("sp_print_barcode_num", true);
        String food = orderid(1, 0);
        print(open(FoodOrderDetailActivity.class, "food", food, true));
        // Two four-line feeds mark the end of both slips, the customer's and the merchant's.
        await(() -> Collections.frequency(printer.calls, "wrap 4") == 2);
        // The customer slip opens with the shop title and its heading, then a centred QR code and
        // the pick-up code, before the slip, footer, barcode and feed; the merchant slip repeats
        // everything except the QR block.
        assertEquals(String.join("|", "title 演示餐厅\n", "title 顾客联\n", "align 1", "qr 123456", "取餐码:123456\n",
                "align 0", "slip", "谢谢惠顾", "bar " + food + " 2", "wrap 4", "title 演示餐厅\n", "title 商户联\n", "slip",
                "谢谢惠顾", "bar " + food + " 2", "wrap 4"), String.join("|", printer.calls));

        // Without a pick-up code the customer slip has no QR block; without the number the barcode has none.
        printer.calls.clear();
        prefs().putBoolean("sp_print_barcode_num", false);
        // An empty shop title drops the title line from both slips.
        prefs().putString("sp_unified_title", "");
        String waimai = orderid(4, 0);
        print(open(WaimaiOrderDetailActivity.class, "waimai", waimai, true));
        await(() -> Collections.frequency(printer.calls, "wrap 4") == 2);
        assertEquals(String.join("|", "title 顾客联\n", "slip", "谢谢惠顾", "bar " + waimai + " 0", "wrap 4", "title 商户联\n",
                "slip", "谢谢惠顾", "bar " + waimai + " 0", "wrap 4"), String.join("|", printer.calls));
    }

    @Test
    public void boxPrinterGetsTheCustomerSlipWithItsQrCode() throws Exception {
        PrintManager box = new PrintManager();
        shadowOf(app).setSystemService("iboxpay_print", box);
        // With the merchant slip off, exactly one job is expected.
        prefs().putBoolean("sp_print_merchant_alliance", false);
        prefs().putBoolean("sp_print_qccode", true);
        print(open(FoodOrderDetailActivity.class, "food", orderid(1, 0), true));
        await(() -> box.getJobs().size() == 1);
        List<String> texts = new ArrayList<>();
        Bitmap qr = null;
        // An item carrying a bitmap is the QR image and the others are text; null items are
        // skipped.
        for (PrintItemJobInfo item : box.getJobs().get(0).getPrintItemJobTasks()) {
            if (item != null && item.getBitmap() != null) qr = item.getBitmap();
            else if (item != null) texts.add(item.getText().startsWith("订单号:") ? "slip" : item.getText());
        }
        assertEquals("[取餐码:123456\n, 顾客联\n, slip, \n\n\n\n]", texts.toString());
        // The pixels are read as ARGB ints and handed to ZXing, which must decode the image back
        // to the pick-up code.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals("123456", new QRCodeReader().decode(image).getText());
    }

    @Test
    public void openRefundIsShownRejectNeedsAReasonAcceptRefundsAndReloads() {
        String food = orderid(1, 0);
        FoodOrderDetailActivity detail = open(FoodOrderDetailActivity.class, "food", food, true);
        View button = detail.findViewById(R.id.btn_refund_detail);
        // The refund button appears only once the detail has loaded from the server.
        await(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        // The click starts the refund screen, which is then built from that very intent.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(RefundDetailActivity.class.getName(), next.getComponent().getClassName());
        RefundDetailActivity refund = Robolectric.buildActivity(RefundDetailActivity.class, next).setup().get();
        assertEquals("28.00 宫保鸡丁没有上", text(refund, R.id.tv_refund_money) + " " + text(refund, R.id.tv_refund_reason));
        ListView history = refund.findViewById(R.id.listview);
        // A single earlier rejection is in the history.
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("已拒绝：菜已上桌", text(history.getAdapter().getView(0, null, history), R.id.tv3));

        ((RadioButton) refund.findViewById(R.id.rb2)).setChecked(true);
        ((EditText) refund.findViewById(R.id.edit_reason)).setText(" ");
        // Reject with a blank reason is refused with a toast, and the screen stays open.
        refund.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入拒绝原因", ShadowToast.getTextOfLatestToast());

        ((RadioButton) refund.findViewById(R.id.rb1)).setChecked(true);
        // Accepting needs no reason: the screen closes and the server's order status is expected
        // to become "5".
        refund.findViewById(R.id.btn_ok).performClick();
        await(refund::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("5", server.order(food).get("din_status").getAsString());
        // The detail screen reloads into its refunded state, hiding the status grid and leaving
        // three info rows.
        await(() -> "已付款/已退款(微信支付)".equals(text(detail, R.id.tv_paid_status)));
        assertEquals(View.GONE, detail.findViewById(R.id.gd_order_status).getVisibility());
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.ll_info)).getChildCount());
    }
}
