/*
 * Exercises the main order screen under Robolectric, with a stub server and preferences that
 * choose which order types show as tabs. Helpers read the visible tab's list through its adapter:
 * position 0 is the header and columns 1 to 5 are the row's text views. They simulate drags that
 * page or refresh the list. Unread orders are planted in the local database, broadcasts are sent,
 * and activity results are fed back from the scanner and settings screens. Network replies are
 * asynchronous, so checks on list contents wait through await. After each test, awaitRequests lets
 * pending requests settle.
 */
package com.zalvivel.wxorder;

import static com.zalvivel.wxorder.TestSupport.await;
import static com.zalvivel.wxorder.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
import com.zalvivel.wxorder.entity.UnReadOrder;
import com.zalvivel.wxorder.fragment.OrderFragment;
import com.zalvivel.wxorder.util.DateUtil;
import com.zalvivel.wxorder.util.DbHelper;
import com.zalvivel.wxorder.util.EnumUtil;
import com.zalvivel.wxorder.view.TabMain;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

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
public class MainActivityTest {
    @After
    public void awaitRequests() {
        TestSupport.awaitRequests();
    }

    /**
     * Order ids in the stub data are this date followed by a five-digit number, for example TODAY
     * + "00001". The value is computed once, when the class loads.
     */
    private static final String TODAY = DateUtil.currentDateNoFormat();
    private StubServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * The server-side type map enables every type except shop, whose flag is "0". A type therefore
     * shows only when both this map and its own sp_ switch allow it.
     */
    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.storeMerchant(TestSupport.KEY, TestSupport.SECRET);
        prefs().putString("sp_shop_type", "{\"food\":\"1\",\"waimai\":\"1\",\"book\":\"1\",\"shop\":\"0\","
                + "\"hotel\":\"1\",\"retail\":\"1\",\"storepro\":\"1\"}");
    }

    /**
     * Each named type is switched on through its "sp_" + type flag before the activity is built.
     * When any type is on, start waits until the shown list holds more than its header row.
     */
    private void start(String... types) {
        for (String type : types) {
            prefs().putBoolean("sp_" + type, true);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        if (types.length > 0) {
            await(() -> list().getCount() > 1);
        }
    }

    /** The shown tab's screen (the other tabs' fragments are hidden). */
    private View shown() {
        ViewGroup content = activity.findViewById(android.R.id.tabcontent);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
                return content.getChildAt(i);
            }
        }
        throw new AssertionError("no list shown");
    }

    private ListView list() {
        return shown().findViewById(R.id.lv_order);
    }

    /** The row at list position (the header is 0), as the list's adapter draws it. */
    private View row(int position) {
        return list().getAdapter().getView(position, null, list());
    }

    /** Column n (1..5) of the row at list position. */
    private String cell(int position, int n) {
        int[] ids = {R.id.tv_col1, R.id.tv_col2, R.id.tv_col3, R.id.tv_col4, R.id.tv_col5};
        return ((TextView) row(position).findViewById(ids[n - 1])).getText().toString();
    }

    /** The status column of that order's row, or null. */
    private String statusOf(String orderid) {
        for (int i = 1; i < list().getCount(); i++) {
            if (orderid.equals(cell(i, 1))) {
                return cell(i, 5);
            }
        }
        return null;
    }

    /**
     * Idling the main looper first lays out the list, so it has children to receive the touches. A
     * drag from 600 to 100 moves the finger up, which is used at the list's end to load the next
     * page. A drag from 100 to 600 moves it down, which is used at the top to reload.
     */
    private void drag(float fromY, float toY) {
        shadowOf(Looper.getMainLooper()).idle(); // lays the list out
        long t = SystemClock.uptimeMillis();
        list().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        list().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
        list().dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /**
     * The count label inside that type's tab, which serves as its unread badge.
     */
    private TextView tab(String type) {
        return ((TabMain) activity.findViewById(R.id.rg_tab)).getItem(type).findViewById(R.id.tv_count);
    }

    /**
     * A saved UnReadOrder row marks that order unread. The screen is expected to show this as a
     * tab badge and as a row badge.
     */
    private static void unread(String type, String orderid) throws Exception {
        UnReadOrder order = new UnReadOrder();
        order.orderid = orderid;
        order.ordertype = type;
        new DbHelper(RuntimeEnvironment.getApplication()).getDatabase().save(order);
    }

    private String text(int id) {
        return ((TextView) shown().findViewById(id)).getText().toString();
    }

    /**
     * Reads from the application's shadow, so starts made through any context of the app are seen.
     * Each call takes the next intent off the queue.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Only food has an unread row, so only food's badge shows. Waimai is off and shop is off on
     * the server, so their tabs are hidden. Switching to the hotel, book and storepro tabs loads
     * each one's own columns and rows. Once settings leave only food, the tab bar hides and a
     * single fragment remains. With no type left, both tips show.
     */
    @Test
    public void tabsFollowServerTypesAndSwitchesAndRebuildAfterSettings() throws Exception {
        unread("food", TODAY + "00001");
        prefs().putBoolean("sp_shop", true); // switched on, but not enabled by the server
        start("food", "book", "hotel", "storepro");
        TabMain tabs = activity.findViewById(R.id.rg_tab);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals("点餐", tabs.getItem("food").getText());
        assertEquals(View.VISIBLE, tabs.getItem("hotel").getVisibility());
        assertEquals(View.GONE, tabs.getItem("waimai").getVisibility());
        assertEquals(View.GONE, tabs.getItem("shop").getVisibility());
        assertEquals(View.VISIBLE, tab("food").getVisibility());
        assertEquals(View.GONE, tab("book").getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_tip1).getVisibility());
        assertEquals("桌号", text(R.id.tv_col_title2));

        tabs.getItem("hotel").getRadioButton().performClick();
        await(() -> list().getCount() > 1);
        assertEquals("客房名称", text(R.id.tv_col_title2));
        assertEquals("标准间", cell(1, 2));
        assertEquals("空置", cell(1, 5));
        assertEquals("已结账", EnumUtil.HotelOrderStaus.getName("5"));
        tabs.getItem("book").getRadioButton().performClick();
        await(() -> list().getCount() > 1);
        assertEquals("预订金额", text(R.id.tv_col_title3));
        assertEquals("吴九", cell(1, 2));
        tabs.getItem("storepro").getRadioButton().performClick();
        await(() -> list().getCount() > 1);
        assertEquals("已付款 已发货", cell(1, 5));

        prefs().putBoolean("sp_book", false);
        prefs().putBoolean("sp_hotel", false);
        prefs().putBoolean("sp_storepro", false);
        settingsReturn();
        await(() -> list().getCount() > 1);
        assertEquals(View.GONE, tabs.getVisibility());
        // The fragment list can hold null entries, so the count skips them.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f != null).count());
        assertEquals("桌号", text(R.id.tv_col_title2));

        prefs().putBoolean("sp_food", false);
        settingsReturn();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_tip1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_tip2).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.tv_tip2)).getText().toString().startsWith("提示2"));
    }

    @Test
    public void listShowsTodaysOrdersPagesAndRefreshes() throws Exception {
        String lisi = TODAY + "00002";
        unread("food", lisi);
        start("food");
        // The first page holds 30 orders, plus the header at position 0.
        assertEquals(31, list().getCount());
        String day = DateUtil.currentDate();
        assertEquals(day + " 13:10", cell(1, 4));
        assertEquals("A01", cell(1, 2));
        assertEquals("已确认", cell(1, 5));
        assertEquals("未确认", cell(2, 5));
        assertEquals(lisi, cell(8, 1)); // after the copies from 13:10 down to 12:10
        assertEquals("A02", cell(8, 2));
        assertEquals("36.00", cell(8, 3));
        // Only the order planted as unread shows the row badge.
        assertEquals(View.VISIBLE, row(8).findViewById(R.id.tv_count).getVisibility());
        assertEquals(View.GONE, row(7).findViewById(R.id.tv_count).getVisibility());

        // The unread row opens its detail with INTENT_IS_READ false. A read row leaves that extra
        // out entirely.
        list().performItemClick(row(8), 8, 8);
        Intent detail = nextStarted();
        assertEquals(FoodOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(lisi, detail.getStringExtra("INTENT_ORDER_ID"));
        assertFalse(detail.getBooleanExtra("INTENT_IS_READ", true));
        list().performItemClick(row(7), 7, 7);
        assertFalse(nextStarted().hasExtra("INTENT_IS_READ"));

        // Scrolling to the last row and dragging up loads a second page of 4 orders (31 to 35).
        // Going back to the top and pulling down reloads only the first page (back to 31).
        list().setSelection(30);
        drag(600, 100);
        await(() -> list().getCount() == 35);
        list().setSelection(0);
        drag(100, 600);
        await(() -> list().getCount() == 31);
    }

    @Test
    public void searchListsMatchesOpensASingleOneAndCancels() {
        start("food");
        list().setSelection(30);
        drag(600, 100);
        await(() -> list().getCount() == 35);
        activity.findViewById(R.id.rl_search).performClick();
        View bar = shown().findViewById(R.id.ll_search);
        assertEquals(View.VISIBLE, bar.getVisibility());
        View search = bar.findViewById(R.id.btn_search);
        EditText keyword = bar.findViewById(R.id.edit_key_word);
        search.performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        keyword.setText("138000000");
        search.performClick();
        await(() -> list().getCount() == 4);
        assertEquals("B01", cell(3, 2));
        assertEquals("已结账", cell(3, 5));

        // Paging the 32 matches asks for their page 2, whatever the main list holds.
        keyword.setText("顾客");
        search.performClick();
        // The first page of matches gives 31 rows. The next page adds the last 2, for 33.
        await(() -> list().getCount() == 31);
        list().setSelection(30);
        drag(600, 100);
        await(() -> list().getCount() == 33);

        // A search with exactly one match opens that order's detail directly, and the list keeps
        // only its header.
        keyword.setText("李四");
        search.performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(TODAY + "00002", nextStarted().getStringExtra("INTENT_ORDER_ID"));
        assertEquals(1, list().getCount());

        // Closing the search bar hides it and brings back the 35 rows that were loaded before the
        // search.
        bar.findViewById(R.id.btn_search_back).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(35, list().getCount());
    }

    @Test
    public void chosenDayListsThatDaysOrders() {
        start("food");
        activity.findViewById(R.id.rl_date).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        dialog.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DATE));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> list().getCount() == 2);
        String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(yesterday.getTime());
        assertEquals(day + "00003", cell(1, 1));
        assertEquals("已结账", cell(1, 5));

        // awaitRequests is called before counting, so the reload has finished. The list still
        // shows the chosen day's order, not today's.
        drag(100, 600); // a pull-down reloads the chosen day
        TestSupport.awaitRequests();
        assertEquals(2, list().getCount());
        assertEquals(day + "00003", cell(1, 1));
    }

    @Test
    public void scannedPickUpCodeChecksOutTheFoodOrder() {
        start("food");
        activity.findViewById(R.id.btn_scan).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        String zhangsan = TODAY + "00001";
        assertEquals("已确认", statusOf(zhangsan));
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("data", "123456"));
        await(() -> "已结账".equals(statusOf(zhangsan)));
        assertEquals("结账成功", ShadowToast.getTextOfLatestToast());
        assertEquals("4", server.order(zhangsan).get("din_status").getAsString());

        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("data", "999999"));
        await(() -> "未找到该取餐码的订单".equals(ShadowToast.getTextOfLatestToast()));

        // An order number (longer than 8 characters) is searched for; its one hit opens.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("data", zhangsan));
        // A one-slot array lets the lambda store the intent it found. Each poll takes the next
        // started activity until the food detail screen appears.
        Intent[] detail = {null};
        await(() -> (detail[0] = nextStarted()) != null
                && FoodOrderDetailActivity.class.getName().equals(detail[0].getComponent().getClassName()));
        assertEquals(zhangsan, detail[0].getStringExtra("INTENT_ORDER_ID"));
    }

    @Test
    public void newAndReadOrderBroadcastsSetAndClearTheBadge() throws Exception {
        start("waimai", "book");
        assertEquals(2, list().getCount());
        assertEquals(View.GONE, tab("waimai").getVisibility());
        server.newOrder(TestSupport.KEY, "waimai", "0", "新顾客", null, null);
        broadcast("Action_New_Order", "waimai");
        assertEquals(View.VISIBLE, tab("waimai").getVisibility());
        assertEquals("1", tab("waimai").getText().toString());
        await(() -> list().getCount() == 3);
        broadcast("Action_New_Order", "book"); // its list is not shown yet: only the badge
        assertEquals(View.VISIBLE, tab("book").getVisibility());

        // Book gets an unread row before the read broadcasts. After them, waimai's badge clears
        // while book's stays visible.
        unread("book", TODAY + "00006");
        broadcast("ACTION_READ_ORDER", "waimai");
        broadcast("ACTION_READ_ORDER", "book");
        assertEquals(View.GONE, tab("waimai").getVisibility());
        assertEquals(View.VISIBLE, tab("book").getVisibility());

        // A screen that the system recreates gets its shown list back, with its type.
        controller.recreate();
        assertTrue(controller.get().getSupportFragmentManager().getFragments().stream()
                .allMatch(f -> f == null || "waimai".equals(((OrderFragment) f).getMyTag())));
    }

    /**
     * Sends RESULT_OK with no data from the settings screen. This makes the main screen rebuild
     * its tabs from the preferences the caller changed just before.
     */
    private void settingsReturn() {
        activity.findViewById(R.id.rl_setting).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
    }

    /**
     * Action names are the prefix plus the given suffix, and the order type goes in
     * INTENT_ORDER_TYPE. Idling the main looper delivers the broadcast before the caller asserts.
     */
    private void broadcast(String action, String type) {
        activity.sendBroadcast(new Intent("com.zalvivel.WechatOrder." + action).putExtra("INTENT_ORDER_TYPE", type));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
