/*
 * Robolectric tests of SettingActivity with the shop types stored as JSON before each test: which
 * rows and tabs it shows, which preference key each switch writes, how the period picker, the
 * title editor and logging out behave, and how its result retabs MainActivity. installPos installs
 * a package named by POS whose "config" prefs hold a seller key, and with that the screen takes
 * its tabbed form with print settings. Views are found through the activity or through a row, and
 * toggle presses the switch inside a given row, so each call flips one stored boolean.
 */
package com.zalvivel.wxorder;

import static com.zalvivel.wxorder.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvivel.wxorder.listener.PeriodChangeEvent;
import com.zalvivel.wxorder.view.SettingCheckItem;
import com.zalvivel.wxorder.view.SingleSelectionDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Runs after every test, letting TestSupport.awaitRequests settle the work the test started.
     */
    @After
    public void awaitRequests() {
        TestSupport.awaitRequests();
    }

    private static final String POS = "com.zalvivel.lfys";

    @Before
    public void setUp() {
        // Food and waimai are on, book is off and shop is empty; the type rows test expects only
        // the first two to show.
        prefs().putString("sp_shop_type", "{\"food\":\"1\",\"waimai\":\"1\",\"book\":\"0\",\"shop\":\"\"}");
    }

    /** The host's part: the POS app installed beside this one, with its "config" prefs. */
    private static void installPos() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = POS;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = POS;
        // an older app: world-readable prefs are refused from target 24 on; the data dir holds them
        info.applicationInfo.targetSdkVersion = 23;
        // A sibling of this app's data directory, so the package context created below keeps its
        // prefs in a directory of its own.
        info.applicationInfo.dataDir = new File(app.getDataDir().getParentFile(), POS).getPath();
        // Installing the package is what lets createPackageContext find it.
        shadowOf(app.getPackageManager()).installPackage(info);
        // commit writes synchronously, so the key is stored before any screen reads it.
        app.createPackageContext(POS, 0).getSharedPreferences("config", 0).edit()
                .putString("SELLER_KEY", "pos-key").commit();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void toggle(Activity activity, int rowId) {
        // Each click flips the stored value once.
        activity.findViewById(rowId).findViewById(R.id.sb_is_checked).performClick();
    }

    @Test
    public void withoutPosPrefsOrderSettingsShowAndRightButtonLogsOut() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Without the package's prefs the tab group is hidden, and the right button offers logging
        // out.
        assertEquals(View.GONE, activity.findViewById(R.id.rg_tab).getVisibility());
        assertTrue(activity.findViewById(R.id.sc_aouto_listen).isShown());
        TextView right = activity.findViewById(R.id.btn_nav_right);
        assertTrue(right.isShown());
        assertEquals("退出登录", right.getText().toString());
        assertEquals("设置", text(activity, R.id.tv_nav_title));
    }

    @Test
    public void withPosPrefsThePrintTabSwitchesIn() throws Exception {
        installPos();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ViewGroup tabs = activity.findViewById(R.id.rg_tab);
        assertTrue(tabs.isShown());
        // The key comes from the installed package's prefs, and the right button is hidden.
        assertEquals("pos-key", activity.getKey());
        assertFalse(activity.findViewById(R.id.btn_nav_right).isShown());
        assertTrue(activity.findViewById(R.id.sc_aouto_listen).isShown());
        // The second tab swaps the alert rows for the print rows; the first tab brings them back.
        tabs.getChildAt(1).performClick();
        assertTrue(activity.findViewById(R.id.sc_print_customer_alliance).isShown());
        assertFalse(activity.findViewById(R.id.sc_aouto_listen).isShown());
        tabs.getChildAt(0).performClick();
        assertTrue(activity.findViewById(R.id.sc_aouto_listen).isShown());
    }

    @Test
    public void alertSwitchesStoreUnderTheirKeys() {
        // Refund reminders are preset on; the other three rows must start checked, since a single
        // click has to store false for each.
        prefs().putBoolean("sp_refund_remind", true);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        toggle(activity, R.id.sc_aouto_listen);
        toggle(activity, R.id.sc_voice_remind);
        toggle(activity, R.id.sc_refund_remind);
        toggle(activity, R.id.sc_reminding);
        assertFalse(prefs().getBoolean("sp_auto_listen", true));
        assertFalse(prefs().getBoolean("sp_voice_remind", true));
        assertFalse(prefs().getBoolean("sp_refund_remind", true));
        assertFalse(prefs().getBoolean("sp_reminding", true));
    }

    /**
     * Records the stored period at the moment each event arrives, which shows the value is saved
     * before the event is posted; the handler must be public for EventBus to call it.
     */
    public static class PeriodListener {
        final List<String> seen = new ArrayList<>();

        @Subscribe
        public void onPeriod(PeriodChangeEvent event) {
            seen.add(prefs().getString("sp_reminding_period", ""));
        }
    }

    @Test
    public void periodPickerStoresChoiceShowsItAndPostsEvent() {
        prefs().putString("sp_reminding_period", "3分钟");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View row = activity.findViewById(R.id.se_reminding_period);
        assertEquals("3分钟", text(row, R.id.tv_content));
        PeriodListener listener = new PeriodListener();
        EventBus.getDefault().register(listener);
        try {
            row.findViewById(R.id.rl_item).performClick();
            SingleSelectionDialog dialog = (SingleSelectionDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The wheel opens at the stored value, so index 1 holds "3分钟" and index 3 holds
            // "10分钟", as the assertions after OK confirm.
            assertEquals(1, dialog.getWheelView().getCurrentItem());
            dialog.getWheelView().setCurrentItem(3);
            dialog.findViewById(R.id.tv_ok).performClick();
            assertFalse(dialog.isShowing());
            assertEquals("10分钟", prefs().getString("sp_reminding_period", ""));
            assertEquals("10分钟", text(row, R.id.tv_content));
            assertEquals(List.of("10分钟"), listener.seen);
        } finally {
            // Unregistered in finally so that the listener stays off the shared bus for later
            // tests.
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void typeSwitchesFollowServerAndAChangedSetRetabsMain() {
        TestSupport.server();
        TestSupport.storeMerchant(TestSupport.KEY, TestSupport.SECRET);
        prefs().putBoolean("sp_food", true);
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        ViewGroup mainTabs = main.findViewById(R.id.rg_tab);
        // With only food switched on, the waimai tab starts hidden.
        assertFalse(mainTabs.findViewWithTag("waimai").isShown());

        // Leaving unchanged gives no OK.
        ActivityController<SettingActivity> same = Robolectric.buildActivity(SettingActivity.class).setup();
        // Going back without changes leaves the result at canceled.
        same.get().findViewById(R.id.btn_nav_back).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(same.get()).getResultCode());

        main.findViewById(R.id.rl_setting).performClick();
        // Opened for a result, so MainActivity can act on the change once it comes back.
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
        ViewGroup types = activity.findViewById(R.id.ll_order_type);
        List<String> names = new ArrayList<>();
        // Only SettingCheckItem children count as type rows; the group holds three children but
        // two type rows.
        for (int i = 0; i < types.getChildCount(); i++) {
            if (types.getChildAt(i) instanceof SettingCheckItem) {
                names.add(text(types.getChildAt(i), R.id.tv_item_name));
            }
        }
        assertEquals(List.of("点餐", "外卖"), names);
        assertEquals(3, types.getChildCount());
        // The third child is the waimai row, as the stored sp_waimai shows.
        types.getChildAt(2).findViewById(R.id.sb_is_checked).performClick();
        assertTrue(prefs().getBoolean("sp_waimai", false));
        // Keys other than back are ignored; back closes with OK because the set of types changed.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Delivering OK makes the main screen rebuild its tabs from the new switches.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, new Intent());
        assertTrue(mainTabs.isShown());
        assertTrue(mainTabs.findViewWithTag("food").isShown());
        assertTrue(mainTabs.findViewWithTag("waimai").isShown());
        assertFalse(mainTabs.findViewWithTag("book").isShown());
        mainController.destroy();
    }

    @Test
    public void printSwitchesStoreWhatPrintUtilReads() throws Exception {
        installPos();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.rg_tab)).getChildAt(1).performClick();
        // Both slip titles show their defaults before any edit.
        assertEquals("顾客联", text(activity.findViewById(R.id.se_customer_alliance_title), R.id.tv_content));
        assertEquals("商户联", text(activity.findViewById(R.id.se_merchant_alliance_title), R.id.tv_content));
        int[] rows = {R.id.sc_print_customer_alliance, R.id.sc_print_merchant_alliance,
                R.id.sc_print_custom_alliance, R.id.sc_auto_print_new_order, R.id.sc_auto_print_paid_order,
                R.id.sc_print_barcode, R.id.sc_print_barcode_num, R.id.sc_print_qccode};
        // One click each: the first two rows start on and the remaining six start off, as the
        // assertions show.
        for (int row : rows) {
            toggle(activity, row);
        }
        assertFalse(prefs().getBoolean("sp_print_customer_alliance", true));
        assertFalse(prefs().getBoolean("sp_print_merchant_alliance", true));
        assertTrue(prefs().getBoolean("sp_print_custom_alliance", false));
        assertTrue(prefs().getBoolean("sp_auto_print_new_order", false));
        assertTrue(prefs().getBoolean("sp_auto_print_paid_order", false));
        assertTrue(prefs().getBoolean("sp_print_barcode", false));
        assertTrue(prefs().getBoolean("sp_print_barcode_num", false));
        assertTrue(prefs().getBoolean("sp_print_qccode", false));
    }

    @Test
    public void titleRowEditsThroughInputTextAndShowsOnReturn() throws Exception {
        installPos();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.rg_tab)).getChildAt(1).performClick();
        View row = activity.findViewById(R.id.se_customer_alliance_title);
        row.findViewById(R.id.rl_item).performClick();
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(InputTextActivity.class.getName(), open.getComponent().getClassName());

        InputTextActivity input = Robolectric.buildActivity(InputTextActivity.class, open).setup().get();
        EditText edit = input.findViewById(R.id.edit_text);
        // The limit is 16 characters, and typing past it is refused.
        assertEquals("还可以输入16个字", text(input, R.id.tv_tip));
        edit.setText("一二三四五六七八九十一二三四五六");
        edit.append("七");
        assertEquals("一二三四五六七八九十一二三四五六", edit.getText().toString());
        assertEquals("还可以输入0个字", text(input, R.id.tv_tip));
        edit.setText("一二三四五六七八九十一二三四五六七八九十一二三"); // 23 at once, as a paste
        assertEquals("一二三四五六七八九十一二三四五六", edit.getText().toString());
        // A pasted text is cut to 16 characters, with the cursor left at the end.
        assertEquals(16, edit.getSelectionEnd());
        assertEquals("还可以输入0个字", text(input, R.id.tv_tip));
        edit.setText("  本店联 ");
        // Spaces count toward the limit: "  本店联 " is six characters, leaving 10, yet the stored
        // title is trimmed.
        assertEquals("还可以输入10个字", text(input, R.id.tv_tip));
        input.findViewById(R.id.btn_ok).performClick();
        assertTrue(input.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        assertEquals("本店联", prefs().getString("sp_customer_alliance_title", ""));

        // Delivering the result makes the row show the new title.
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, new Intent());
        assertEquals("本店联", text(row, R.id.tv_content));
    }

    @Test
    public void logOutClearsKeysOpensLoginAndClosesMain() {
        TestSupport.server();
        TestSupport.storeMerchant(TestSupport.KEY, TestSupport.SECRET);
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.btn_nav_right).performClick();
        // The logout needs confirming in a dialog before it takes effect.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // Both keys are cleared to empty strings, the login screen opens, and both the settings
        // and main screens finish.
        assertEquals("", prefs().getString("SELLER_KEY", "x"));
        assertEquals("", prefs().getString("SELLER_SECRET_KEY", "x"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(mainController.get().isFinishing());
        mainController.destroy();
    }
}
