/*
 * Robolectric tests of the start screen against the replacement server. Each test stores merchant
 * settings in shared preferences, builds StartActivity, and waits with TestSupport.await until the
 * background reply has been handled on the main looper. It then checks the preferences, the
 * unread-order table, the latest toast and which activity comes next. setUp seeds two unread
 * orders, one dated long ago and one dated today, so the tests can tell which ones get removed.
 * awaitRequests runs after each test so that a late reply never lands in the next one.
 */
package com.zalvivel.wxorder;

import static com.zalvivel.wxorder.TestSupport.await;
import static com.zalvivel.wxorder.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.zalvivel.wxorder.entity.UnReadOrder;
import com.zalvivel.wxorder.util.DateUtil;
import com.zalvivel.wxorder.util.DbHelper;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @After
    public void awaitRequests() {
        TestSupport.awaitRequests();
    }

    private DbUtils db;

    @Before
    public void setUp() throws Exception {
        // Resets the replacement server to its data file, so no test depends on replies or state
        // left by an earlier one.
        TestSupport.server();
        db = new DbHelper(RuntimeEnvironment.getApplication()).getDatabase();
        // This id starts with a date long past, the next with today's date as DateUtil gives it;
        // only the past one is expected to go when the key is unchanged.
        unread("20000101" + "00001");
        unread(DateUtil.currentDateNoFormat() + "00002");
    }

    private void unread(String orderid) throws Exception {
        UnReadOrder order = new UnReadOrder();
        order.orderid = orderid;
        order.ordertype = "food";
        db.save(order);
    }

    /**
     * Robolectric's getNextStartedActivity takes the intent off its queue, so a null here leaves
     * any later start for the next call to see.
     */
    private static String startedClass(StartActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void checksInLoadsShopTypesAndOpensMain() throws Exception {
        TestSupport.storeMerchant(TestSupport.KEY, TestSupport.SECRET);
        // An old key equal to the stored key stands for an unchanged merchant, which keeps today's
        // unread orders.
        prefs().putString(getString(R.string.sp_old_key), TestSupport.KEY);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        List<UnReadOrder> left = db.findAll(Selector.from(UnReadOrder.class));
        assertEquals(1, left.size());
        assertEquals(DateUtil.currentDateNoFormat() + "00002", left.get(0).orderid);

        // The check-in reply arrives on a background thread, so the shop types appear only after
        // await has idled the main looper.
        await(() -> !prefs().getString(getString(R.string.sp_shop_type), "").isEmpty());
        assertTrue(prefs().getString(getString(R.string.sp_shop_type), "").contains("\"storepro\":\"1\""));
        assertEquals(TestSupport.KEY, prefs().getString("SP_ALIAS", ""));
        // The move to MainActivity is delayed: nothing has started yet, and 1600 ms of main-looper
        // time runs the delayed step.
        assertNull(startedClass(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(TestSupport.KEY, next.getStringExtra("INTENT_KEY"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changedKeyClearsOldSettingsAndUnreadButKeepsTheNewLogIn() throws Exception {
        // The stored key differs from the old key below, which the activity treats as a change of
        // merchant.
        TestSupport.storeMerchant("noodle-key", "87654321");
        prefs().putString("SP_USERNAME", "noodle-key");
        prefs().putString(getString(R.string.sp_old_key), TestSupport.KEY);
        prefs().putBoolean("sp_food", true);
        Robolectric.buildActivity(StartActivity.class).setup();
        // The old key becoming the new one marks that the changed-key handling has finished.
        await(() -> "noodle-key".equals(prefs().getString(getString(R.string.sp_old_key), "")));
        assertFalse(prefs().getBoolean("sp_food", false));
        assertTrue(prefs().getString(getString(R.string.sp_shop_type), "").contains("\"book\":\"0\""));
        assertEquals("noodle-key 87654321 noodle-key", prefs().getString("SELLER_KEY", "") + " "
                + prefs().getString("SELLER_SECRET_KEY", "") + " " + prefs().getString("SP_USERNAME", ""));
        // Unlike the unchanged-key test, today's unread order goes too.
        assertTrue(db.findAll(Selector.from(UnReadOrder.class)).isEmpty());
    }

    @Test
    public void withoutKeyItToastsAndCloses() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Nothing was stored in the preferences for this test, so the toast is shown at once
        // without a request.
        assertEquals("请先到商家助手的商家设置里设置商家营销Key", ShadowToast.getTextOfLatestToast());
        // 3100 ms of main-looper time lets the delayed finish run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedCheckInToasts() {
        // The replacement server refuses the key "nobody", as the failure toast awaited below
        // shows.
        TestSupport.storeMerchant("nobody", TestSupport.SECRET);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        await(() -> "初始化失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        // A failed check-in stores no shop types.
        assertEquals("", prefs().getString(getString(R.string.sp_shop_type), ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertTrue(activity.isFinishing());
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
