/*
 * Checks the order detail screens of every order type against the stub server. The shared open
 * helper starts a screen with the order id and type extras. It waits until the screen has loaded,
 * which it detects by the right nav button becoming visible. Status and option grids are read by
 * finding the cell drawn white and are driven by clicking laid-out cells. Picker dialogs are
 * answered through the latest dialog. After a save, the tests check the fields stored on the
 * server, the broadcasts sent, and the row of a main list opened earlier.
 */
package com.zalvivel.wxorder;

import static com.zalvivel.wxorder.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.zalvivel.wxorder.entity.UnReadOrder;
import com.zalvivel.wxorder.util.DbHelper;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {
    @After
    public void awaitRequests() {
        TestSupport.awaitRequests();
    }

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.storeMerchant(TestSupport.KEY, TestSupport.SECRET);
    }

    /** The orderid of the data file's n-th order, added days from today. */
    static String orderid(int n, int days) {
        return LocalDate.now().plusDays(days).format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%05d", n);
    }

    /**
     * INTENT_IS_READ is added only when the order is unread, the same way the main list sends it.
     * The helper then waits until the right nav button shows, which marks the loaded order.
     */
    static <T extends BaseOrderDetailActivity> T open(Class<T> screen, String type, String orderid, boolean read) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("INTENT_ORDER_ID", orderid)
                .putExtra("INTENT_ORDER_TYPE", type);
        if (!read) intent.putExtra("INTENT_IS_READ", false);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        await(() -> activity.findViewById(R.id.btn_nav_right).getVisibility() == View.VISIBLE);
        return activity;
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Of all broadcasts the application sent with this action, it keeps the last one, or null if
     * there were none.
     */
    static Intent lastBroadcast(String action) {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> action.equals(i.getAction())).reduce((a, b) -> b).orElse(null);
    }

    /** The text of the grid's chosen cell (white on green), as the laid-out grid shows it. */
    static String chosen(GridView grid) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView cell = (TextView) grid.getChildAt(i);
            if (cell.getCurrentTextColor() == Color.WHITE) return cell.getText().toString();
        }
        return null;
    }

    /**
     * cell is an index among the grid's laid-out children, so the looper is idled first to create
     * them.
     */
    static void tap(Activity activity, int grid, int cell) {
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) activity.findViewById(grid)).getChildAt(cell).performClick();
    }

    @Test
    public void everyTypeShowsItsUnreadOrderAndMarksItRead() throws Exception {
        // Each case lists the screen class, the type, the order number in the data, the expected
        // name and phone text, the ll_info child count (-1 skips that check), the number of status
        // cells, and the chosen status.
        Object[][] cases = {
                {FoodOrderDetailActivity.class, "food", 2, "李四  13800000002", 3, 5, "未确认"},
                {WaimaiOrderDetailActivity.class, "waimai", 4, "赵六  13800000004", 3, 5, "已确认"},
                {BookOrderDetailActivity.class, "book", 6, "周八  13800000006", -1, 5, "未确认"},
                {ShopOrderDetailActivity.class, "shop", 8, "郑十  13800000008", 1, 3, "未发货"},
                {HotelOrderDetailActivity.class, "hotel", 10, "冯二  13800000010", -1, 5, "已确认"},
                {RetailOrderDetailActivity.class, "retail", 12, "褚四  13800000012", 3, 5, "已确认"},
                {StoreProOrderDetailActivity.class, "storepro", 14, "蒋六  13800000014", 3, 3, "未发货"}};
        DbUtils db = new DbHelper(RuntimeEnvironment.getApplication()).getDatabase();
        // Each order is saved as unread and opened as unread. The screen must then delete its
        // UnReadOrder row and send a read broadcast that carries its type.
        for (Object[] c : cases) {
            String type = (String) c[1];
            String orderid = orderid((Integer) c[2], 0);
            UnReadOrder unread = new UnReadOrder();
            unread.orderid = orderid;
            unread.ordertype = type;
            db.save(unread);
            @SuppressWarnings("unchecked")
            BaseOrderDetailActivity activity = open((Class<BaseOrderDetailActivity>) c[0], type, orderid, false);
            assertEquals(type, orderid, text(activity, R.id.tv_order_id));
            assertEquals(type, c[3], text(activity, R.id.tv_true_name));
            if ((Integer) c[4] >= 0) {
                assertEquals(type, c[4], ((ViewGroup) activity.findViewById(R.id.ll_info)).getChildCount());
            }
            GridView grid = activity.findViewById(R.id.gd_order_status);
            assertEquals(type, c[5], grid.getAdapter().getCount());
            assertEquals(type, c[6], chosen(grid));
            assertNull(type, db.findFirst(Selector.from(UnReadOrder.class).where("orderid", "=", orderid)));
            assertEquals(type, lastBroadcast("com.zalvivel.WechatOrder.ACTION_READ_ORDER").getStringExtra("INTENT_ORDER_TYPE"));
        }
    }

    /** Table and status columns of the order's row in the open list. */
    static String row(Activity main, String orderid) {
        ListView list = main.findViewById(R.id.lv_order);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.tv_col1) != null && orderid.equals(text(row, R.id.tv_col1))) {
                return text(row, R.id.tv_col2) + " " + text(row, R.id.tv_col5);
            }
        }
        return null;
    }

    /**
     * The number is looked up as a view id inside the latest dialog, and that view is clicked.
     */
    static void pick(int index) {
        ShadowDialog.getLatestDialog().findViewById(index).performClick();
    }

    @Test
    public void changedFoodOrderIsStoredAndItsRowInTheOpenListFollows() {
        TestSupport.prefs().putString("sp_shop_type", "{\"food\":\"1\"}");
        TestSupport.prefs().putBoolean("sp_food", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String orderid = orderid(2, 0);
        await(() -> row(main, orderid) != null);
        assertEquals("A02 未确认", row(main, orderid));

        FoodOrderDetailActivity activity = open(FoodOrderDetailActivity.class, "food", orderid, true);
        tap(activity, R.id.gd_order_status, 1);
        activity.findViewById(R.id.ll_select_table_no).performClick();
        pick(2);
        assertEquals("B01", text(activity, R.id.tv_table_no));
        activity.findViewById(R.id.btn_ok).performClick();
        await(activity::isFinishing);
        assertEquals("更新成功~", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.order(orderid).get("din_status").getAsString());
        assertEquals("B01", server.order(orderid).get("tableNo").getAsString());
        await(() -> "B01 已确认".equals(row(main, orderid)));
    }

    @Test
    public void refundedOrderHidesStatusGridAndOk() {
        WaimaiOrderDetailActivity activity = open(WaimaiOrderDetailActivity.class, "waimai", orderid(5, -1), true);
        assertEquals("已付款/已退款(微信支付)", text(activity, R.id.tv_paid_status));
        assertEquals(View.GONE, activity.findViewById(R.id.gd_order_status).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_ok).getVisibility());
    }

    @Test
    public void screensPostCourierDeliveryShipCompanyAndWaybill() {
        WaimaiOrderDetailActivity waimai = open(WaimaiOrderDetailActivity.class, "waimai", orderid(4, 0), true);
        waimai.findViewById(R.id.ll_select_logistics).performClick();
        pick(1);
        tap(waimai, R.id.gd_sent, 1);
        waimai.findViewById(R.id.btn_ok).performClick();
        await(waimai::isFinishing);
        JsonObject o = server.order(orderid(4, 0));
        assertEquals("李师傅 13900000002 1", str(o, "logistics") + " " + str(o, "logisticsid") + " " + str(o, "sent"));
        // Saved again without picking a courier: the order keeps its own.
        WaimaiOrderDetailActivity again = open(WaimaiOrderDetailActivity.class, "waimai", orderid(4, 0), true);
        tap(again, R.id.gd_sent, 0);
        again.findViewById(R.id.btn_ok).performClick();
        await(again::isFinishing);
        o = server.order(orderid(4, 0));
        assertEquals("李师傅 13900000002 0", str(o, "logistics") + " " + str(o, "logisticsid") + " " + str(o, "sent"));

        TestSupport.prefs().putString("sp_shop_type", "{\"shop\":\"1\"}");
        TestSupport.prefs().putBoolean("sp_shop", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> row(main, orderid(8, 0)) != null);
        ShopOrderDetailActivity shop = open(ShopOrderDetailActivity.class, "shop", orderid(8, 0), true);
        ((EditText) shop.findViewById(R.id.edit_express)).setText(" 顺丰 ");
        ((EditText) shop.findViewById(R.id.edit_waybill)).setText("SF123");
        tap(shop, R.id.gd_order_status, 1);
        shop.findViewById(R.id.btn_ok).performClick();
        await(shop::isFinishing);
        o = server.order(orderid(8, 0));
        assertEquals("顺丰 SF123 1", str(o, "logistics") + " " + str(o, "logisticsid") + " " + str(o, "sent"));
        await(() -> row(main, orderid(8, 0)).endsWith("已发货"));

        StoreProOrderDetailActivity pro = open(StoreProOrderDetailActivity.class, "storepro", orderid(14, 0), true);
        pro.findViewById(R.id.ll_select_ship_company).performClick();
        pick(2);
        assertEquals("中通快递", text(pro, R.id.tv_shipcompany));
        ((EditText) pro.findViewById(R.id.edit_waybill)).setText("ZT9");
        tap(pro, R.id.gd_order_status, 2);
        pro.findViewById(R.id.btn_ok).performClick();
        await(pro::isFinishing);
        o = server.order(orderid(14, 0));
        assertEquals("2 ZT9 2", str(o, "shipcompany") + " " + str(o, "trackno") + " " + str(o, "sent"));
        Intent refresh = lastBroadcast("com.zalvivel.WechatOrder.ACTION_REFRESH_ORDER");
        assertEquals("2", refresh.getStringExtra("INTENT_SENT"));
    }

    @Test
    public void missingOrderOrParametersOnlyToast() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodOrderDetailActivity.class)
                .putExtra("INTENT_ORDER_ID", orderid(99, 0)).putExtra("INTENT_ORDER_TYPE", "food");
        ActivityController<FoodOrderDetailActivity> missing = Robolectric.buildActivity(FoodOrderDetailActivity.class, intent).setup();
        await(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(missing.get(), R.id.tv_order_id));
        missing.destroy();
        Robolectric.buildActivity(BookOrderDetailActivity.class).setup().destroy();
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads a field of the server's stored order as a string.
     */
    static String str(JsonObject o, String field) {
        return o.get(field).getAsString();
    }
}
