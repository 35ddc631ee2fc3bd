/*
 * Drives the login screen under Robolectric against the stub server started in setUp. It fills the
 * key, secret and remember fields, clicks OK, and checks the toasts, the stored preferences and
 * the screen started next. Results arrive asynchronously, so each check that depends on a reply
 * first waits with await. A last case stores credentials before the screen is built, to check that
 * it forwards without any input.
 */
package com.zalvivel.wxorder;

import static com.zalvivel.wxorder.TestSupport.await;
import static com.zalvivel.wxorder.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Runs after every test, so requests a test started are handled before the next test's setup
     * replaces the server.
     */
    @After
    public void awaitRequests() {
        TestSupport.awaitRequests();
    }

    private LoginActivity activity;

    /**
     * The server is set up before the activity is built, so the screen meets it from its first
     * lifecycle step.
     */
    @Before
    public void setUp() {
        TestSupport.server();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Only fills the fields and clicks. It does not wait, so callers await whatever effect the
     * click is expected to have.
     */
    private void logIn(String key, String secret, boolean remember) {
        ((EditText) activity.findViewById(R.id.edit_key)).setText(key);
        ((EditText) activity.findViewById(R.id.edit_pwd)).setText(secret);
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(remember);
        activity.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void firstScreenShowsItsFieldsThroughManifestAndResources() {
        assertTrue(activity.findViewById(R.id.edit_key) instanceof EditText);
        assertTrue(activity.findViewById(R.id.edit_pwd) instanceof EditText);
        assertTrue(activity.findViewById(R.id.checkbox) instanceof CheckBox);
        assertTrue(activity.findViewById(R.id.btn_ok) instanceof Button);
        assertEquals("V 1.0.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void knownKeyIsStoredRememberedAndStartOpens() {
        // The key has surrounding spaces, and the stored value has them removed. Both the key and
        // the user name are expected to hold the trimmed key.
        logIn(" demo-key ", "12345678", true);
        // The reply is asynchronous. Finishing the screen is the sign that the login has
        // completed.
        await(activity::isFinishing);
        assertEquals("demo-key", prefs().getString("SELLER_KEY", ""));
        assertEquals("12345678", prefs().getString("SELLER_SECRET_KEY", ""));
        assertEquals("demo-key", prefs().getString("SP_USERNAME", ""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emptyKeyOrSecretOnlyToasts() {
        logIn("", "12345678", true);
        assertEquals("请输入商家key", ShadowToast.getTextOfLatestToast());
        logIn("demo-key", " ", true);
        assertEquals("请输入商家加密key", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs().getString("SELLER_KEY", ""));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void refusedKeyToastsAndStoresNothing() {
        // remember is off here. The refusal arrives as a toast after the server replies, so the
        // test waits for that exact text before checking that nothing was stored.
        logIn("nobody", "12345678", false);
        await(() -> "授权失败，key无效！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", prefs().getString("SELLER_KEY", ""));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void storedKeyAndSecretForwardToStart() {
        TestSupport.storeMerchant("demo-key", "12345678");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(StartActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
