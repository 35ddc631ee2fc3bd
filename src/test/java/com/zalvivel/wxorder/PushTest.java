/*
 * Robolectric tests that feed push payloads, comet messages and timer ticks into the app's
 * services, then read the effects back from the unread-order table, the broadcasts sent, the
 * notifications shown, the sounds prepared and a stub bound in place of the printer service. setUp
 * hooks the media player shadows so that each sound the app prepares is logged as a DataSource
 * named by its asset's start offset, and asset() rebuilds that same form for comparison. Most
 * tests store merchant credentials and switches through prefs() before pushing, because the
 * expected handling differs per switch. Each push idles the main looper, so work posted to the
 * main thread has run before anything is checked.
 */
package com.zalvivel.wxorder;

import static com.zalvivel.wxorder.TestSupport.KEY;
import static com.zalvivel.wxorder.TestSupport.SECRET;
import static com.zalvivel.wxorder.TestSupport.await;
import static com.zalvivel.wxorder.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.igexin.sdk.GTIntentService;
import com.lidroid.xutils.db.sqlite.Selector;
import com.zalvivel.wxorder.entity.UnReadOrder;
import com.zalvivel.wxorder.listener.PeriodChangeEvent;
import com.zalvivel.wxorder.message.AppService;
import com.zalvivel.wxorder.message.GetuiIntentService;
import com.zalvivel.wxorder.message.ICometService;
import com.zalvivel.wxorder.util.CheckInUtil;
import com.zalvivel.wxorder.util.Constants;
import com.zalvivel.wxorder.util.DateUtil;
import com.zalvivel.wxorder.util.DbHelper;
import com.zalvivel.wxorder.util.MyReceiver;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;
import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Runs after every test, letting TestSupport.awaitRequests settle the work the test started
     * before the next test begins.
     */
    @After
    public void awaitRequests() {
        TestSupport.awaitRequests();
    }

    /**
     * Cast to MyApplication so the tests can reach uname and stopAutoListen.
     */
    private MyApplication app;
    /** The sounds played, as the start offsets of their asset files. */
    private final List<DataSource> played = Collections.synchronizedList(new ArrayList<>());
    /**
     * Shadows of the media players the app creates, in creation order, so a test can check a
     * player's final state; it is wrapped like played so that writes from the listener and reads
     * by the test go through one lock.
     */
    private final List<ShadowMediaPlayer> players = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // Each file-descriptor source becomes the decimal text of its start offset, so two assets
        // packed in one file are told apart by where they begin; an asset starting at offset 1234
        // would be recorded as the DataSource "1234".
        DataSource.setFileDescriptorTransform((fd, offset) -> String.valueOf(offset));
        // The provider is asked about every source a player is given, which makes it the point
        // where each attempted sound is logged; the default MediaInfo it returns is what lets the
        // player accept that source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo();
        });
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** A printer service bound to the app that keeps the printed text. */
    static class Printer extends IWoyouService.Stub {
        /**
         * A StringBuffer is used because the tests poll it through await while printing runs apart
         * from the test thread.
         */
        final StringBuffer text = new StringBuffer();

        /**
         * Alignment, QR codes, barcodes and line feeds are accepted and dropped, since these tests
         * only search the printed text for the order number.
         */
        public void setAlignment(int alignment, ICallback callback) {}

        public void printText(String s, ICallback callback) { text.append(s); }

        public void printTextWithFont(String s, String typeface, float size, ICallback callback) { text.append(s); }

        public void printQRCode(String data, int moduleSize, int errorLevel, ICallback callback) {}

        public void printBarCode(String data, int symbology, int height, int width, int pos, ICallback callback) {}

        public void lineWrap(int n, ICallback callback) {}
    }

    /**
     * Idling first lets the app's pending bind from startup be recorded; the first recorded
     * connection then receives this stub as its binder. At least one connection must exist, or
     * get(0) throws.
     */
    private Printer bindPrinter() {
        Printer printer = new Printer();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).getBoundServiceConnections().get(0)
                .onServiceConnected(new ComponentName("woyou.aidlservice.jiuiv5", "Service"), printer);
        return printer;
    }

    /**
     * Wraps the JSON as UTF-8 bytes under the payload extra, then runs create and a single
     * startCommand with start id 1, exactly as a delivered push would arrive.
     */
    private void push(String json) {
        Intent intent = new Intent(app, GetuiIntentService.class)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, json.getBytes(StandardCharsets.UTF_8));
        // Idling afterwards runs what the service posted to the main thread, so the assertions
        // that follow see its effects.
        Robolectric.buildService(GetuiIntentService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a type-2 food message; going by the assertions below, paid "0" is treated as a new
     * order, "1" as a paid order and "2" as a refund.
     */
    private void push(String orderid, String paid) {
        push("{\"type\":\"2\",\"content\":\"订单号:" + orderid + "\",\"params\":{\"type\":\"food\",\"orderid\":\""
                + orderid + "\",\"paid\":\"" + paid + "\",\"qc_code\":\"100001\"}}");
    }

    /**
     * Reads every stored row; a null result is treated as an empty table, so callers can always
     * call size().
     */
    private List<UnReadOrder> unread() throws Exception {
        List<UnReadOrder> all = new DbHelper(app).getDatabase().findAll(Selector.from(UnReadOrder.class));
        return all == null ? new ArrayList<>() : all;
    }

    /**
     * Counts food new-order broadcasts over every intent sent so far, so the count is cumulative
     * across a test.
     */
    private long newOrderBroadcasts() {
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> Constants.ACTION_NEW_ORDER.equals(i.getAction())
                && "food".equals(i.getStringExtra(Constants.INTENT_ORDER_TYPE))).count();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Title and text of the notification shown, or null. */
    private String notice() {
        // Only the first notification is read, so tests cancel everything before expecting a new
        // one; a missing title would show up as "null:" through string concatenation.
        List<Notification> all = shadowOf(notifications()).getAllNotifications();
        if (all.isEmpty()) return null;
        Notification n = all.get(0);
        return n.extras.getCharSequence(Notification.EXTRA_TITLE) + ":" + n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    private DataSource asset(String path) throws Exception {
        // Opens the asset's descriptor and builds a DataSource in the same offset form as the
        // transform, so equals can compare it with the entries in played.
        return DataSource.toDataSource(String.valueOf(app.getAssets().openFd(path).getStartOffset()));
    }

    private String str(int id) {
        return app.getString(id);
    }

    @Test
    public void newOrderPushIsSavedOnceNotifiedAndPrinted() throws Exception {
        TestSupport.storeMerchant(KEY, SECRET);
        // The food switch and auto-print for new orders are both on, so this push should be
        // stored, announced, notified and printed.
        prefs().putBoolean("sp_food", true);
        prefs().putBoolean(str(R.string.sp_auto_print_new_order), true);
        Printer printer = bindPrinter();
        push("2026010100007", "0");
        assertEquals(1, unread().size());
        assertEquals("2026010100007", unread().get(0).orderid);
        assertEquals(1, newOrderBroadcasts());
        assertEquals("新订单:您有新的点餐订单2026010100007, 点击查看详情", notice());
        // An unpaid new order shows a notification but plays no sound.
        assertTrue(played.isEmpty());
        // Printing finishes after push returns, so the slip text is polled for rather than read at
        // once.
        await(() -> printer.text.toString().contains("订单号:2026010100007"));

        // The same order id a second time must add neither a row nor a broadcast.
        push("2026010100007", "0");
        assertEquals(1, unread().size());
        assertEquals(1, newOrderBroadcasts());
    }

    @Test
    public void paidPushPrintsAndRefundPushAlertsOnlyWithRefundRemind() throws Exception {
        TestSupport.storeMerchant(KEY, SECRET);
        prefs().putBoolean("sp_food", true);
        prefs().putBoolean(str(R.string.sp_auto_print_paid_order), true);
        Printer printer = bindPrinter();
        // A paid push is expected to play one sound and print, but to show no notification.
        push("2026010100008", "1");
        assertNull(notice());
        assertEquals(List.of(asset("sound/sound.mp3")), played);
        await(() -> printer.text.toString().contains("订单号:2026010100008"));
        // Advancing the looper clock two seconds lets the shadow player finish, after which it is
        // expected to have been released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState()); // released once played

        // 退款提醒 is off by default: the refund is only kept unread.
        push("2026010100014", "2");
        assertNull(notice());
        assertEquals(1, played.size());
        // Two rows: the paid order and the refund that was stored silently.
        assertEquals(2, unread().size());

        prefs().putBoolean(str(R.string.sp_refund_remind), true);
        push("2026010100009", "2");
        assertEquals("退款订单:订单2026010100009用户发起退款", notice());
        assertEquals(List.of(asset("sound/sound.mp3"), asset("sound/refund.mp3")), played);

        // With voice reminders off, the refund still notifies but adds no sound; the notifications
        // are cleared first because notice() reads only the first one.
        prefs().putBoolean(str(R.string.sp_voice_remind), false);
        notifications().cancelAll();
        push("2026010100010", "2");
        assertEquals("退款订单:订单2026010100010用户发起退款", notice());
        assertEquals(2, played.size());
        // All four pushes are stored, whatever the alert switches say.
        assertEquals(4, unread().size());
    }

    @Test
    public void pushWithoutParamsKeyOrSwitchIsHandledOnlyInPart() throws Exception {
        TestSupport.storeMerchant(KEY, SECRET);
        // A payload without params is refused with a toast and stores nothing.
        push("{\"type\":\"2\",\"content\":\"x\"}");
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        assertTrue(unread().isEmpty());

        // The type's switch is off: the unread record and the badge only.
        push("2026010100011", "0");
        assertEquals(1, unread().size());
        assertEquals(1, newOrderBroadcasts());
        assertNull(notice());

        // Listening is off.
        prefs().putBoolean("sp_food", true);
        // Food is on but listening is off, so this refund is stored with neither a notification
        // nor a sound.
        prefs().putBoolean(str(R.string.sp_auto_listen), false);
        push("2026010100012", "2");
        assertNull(notice());
        assertTrue(played.isEmpty());

        // No merchant key: nothing is kept.
        prefs().putString("SELLER_KEY", "");
        // With an empty seller key nothing is stored: the count stays at the two rows from the
        // pushes above.
        push("2026010100013", "0");
        assertEquals(2, unread().size());
    }

    @Test
    public void mainScreenListensOnTheCometChannelFromItsTokenOn() throws Exception {
        StubServer server = TestSupport.server();
        TestSupport.storeMerchant(KEY, SECRET);
        prefs().putString(str(R.string.sp_shop_type), "{\"food\":\"1\"}");
        prefs().putBoolean("sp_food", true);
        // A one-element array so that the anonymous callback can set a value the test then reads.
        boolean[] checkedIn = {false};
        CheckInUtil checkIn = new CheckInUtil(app);
        checkIn.setCallback(new CheckInUtil.CheckInCallback() {
            public void onSuccess() { checkedIn[0] = true; }

            public void onFail() {}
        });
        // Check-in has to succeed first; per pushAccountBound, the server only hands out a push
        // token to a merchant that has checked in.
        checkIn.checkIn();
        await(() -> checkedIn[0]);

        ServiceController<ICometService> service = startMainAndComet();
        try {
            String orderid = server.newOrder(KEY, "food", "0", "王五", "13900000000", "66.00");
            awaitUnread(orderid);
            assertEquals("新订单:您有新的点餐订单" + orderid + ", 点击查看详情", notice());
            awaitUnread(server.newOrder(KEY, "food", "0", "赵六", "13900000003", "20.00"));
            // Stopping listening is expected to stop the comet service itself.
            app.stopAutoListen();
            assertEquals(ICometService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        } finally {
            // Destroyed in finally so a failing assertion does not leave the service running into
            // the next part.
            service.destroy();
        }

        // A second start gets a new token, which receives only the messages queued after it.
        new DbHelper(app).getDatabase().deleteAll(UnReadOrder.class);
        notifications().cancelAll();
        service = startMainAndComet();
        try {
            // About one second of idling and sleeping gives the fresh service time to deliver
            // anything it would; none of the first run's orders may come back as a notice.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertNull(notice());
            String orderid = server.newOrder(KEY, "food", "0", "孙七", "13900000004", "30.00");
            awaitUnread(orderid);
            // Exactly one row: the table was cleared before this start.
            assertEquals(1, unread().size());
            assertEquals("新订单:您有新的点餐订单" + orderid + ", 点击查看详情", notice());
        } finally {
            service.destroy();
        }
    }

    /** Starts the main screen and the comet service that it asks for with its new push token. */
    private ServiceController<ICometService> startMainAndComet() {
        // Setting the screen up runs it through create, start and resume, which leads to the comet
        // service being started once a token arrives.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent[] comet = {null};
        await(() -> {
            // Drains the started-services queue until the comet intent appears; other intents
            // taken on the way are dropped, and the wait repeats while the token is still being
            // fetched.
            for (Intent i; comet[0] == null && (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (i.getComponent() != null && ICometService.class.getName().equals(i.getComponent().getClassName())) comet[0] = i;
            }
            return comet[0] != null;
        });
        // The service must be started for the user name the app holds.
        assertEquals(app.uname, comet[0].getStringExtra("uname"));
        return Robolectric.buildService(ICometService.class, comet[0]).create().startCommand(0, 1);
    }

    private void awaitUnread(String orderid) {
        // The database read throws a checked exception, so it is rethrown as an AssertionError and
        // a read failure fails the test.
        await(() -> {
            try {
                return unread().stream().anyMatch(u -> orderid.equals(u.orderid));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void remindsOfTodaysUnreadOrdersEveryPeriod() throws Exception {
        // One id carries an old date prefix and one carries today's; the reminder below counts
        // only today's, giving 1.
        for (String orderid : new String[] {"2000010100001", DateUtil.currentDateNoFormat() + "00002"}) {
            UnReadOrder order = new UnReadOrder();
            order.orderid = orderid;
            order.ordertype = "food";
            new DbHelper(app).getDatabase().save(order);
        }
        // Only created, never started; the reminder timer is driven purely by advancing the looper
        // clock.
        ServiceController<AppService> service = Robolectric.buildService(AppService.class).create();
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
            // Nothing after four minutes but a notice by the fifth, so the default period is
            // longer than four minutes and at most five.
            assertNull(notice());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            assertEquals("未读订单:您有1个未读订单，请及时处理", notice());

            notifications().cancelAll();
            prefs().putString(str(R.string.sp_reminding_period), "1分钟");
            // The event makes the service pick up the new one-minute period, so one more minute is
            // enough for a notice.
            EventBus.getDefault().post(new PeriodChangeEvent());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            assertNotNull(notice());

            notifications().cancelAll();
            prefs().putBoolean(str(R.string.sp_reminding), false);
            // With reminders switched off, two whole periods pass without a notice.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
            assertNull(notice());
        } finally {
            service.destroy();
        }
    }

    @Test
    public void keyChangeChecksInAgainAndBootOnlyLogs() throws Exception {
        TestSupport.server();
        TestSupport.storeMerchant(KEY, SECRET);
        new MyReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Half a second plus an idle gives any check-in after boot the chance to run, so the false
        // result shows that boot alone does not check in.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pushAccountBound());

        new MyReceiver().onReceive(app, new Intent("com.lfwin.keyChange"));
        // The key-change broadcast should check in again, after which the server binds the push
        // account.
        await(this::pushAccountBound);
    }

    /** Whether the server hands out a push token: it does once a merchant has checked in. */
    private boolean pushAccountBound() {
        try {
            // setDoOutput makes this a POST with the form body; an error status makes
            // getInputStream throw, which fails the test rather than returning false.
            HttpURLConnection conn = (HttpURLConnection) new URL(str(R.string.getPushUrl)).openConnection();
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write("account=test".getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = conn.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"success\":true");
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
