package com.zalvivel.wxorder;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalvivel.wxorder.util.SharedPreferencesUtil;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Shared steps of the tests: the replacement server, the stored merchant, waiting for replies. */
final class TestSupport {
    static final String KEY = "demo-key";
    static final String SECRET = "12345678";

    private TestSupport() {
    }

    /** The replacement server, reloaded from its data file. */
    static StubServer server() {
        StubServer server = StubServer.startOnce();
        server.reset();
        return server;
    }

    static SharedPreferencesUtil prefs() {
        return new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
    }

    static void storeMerchant(String key, String secret) {
        prefs().putString("SELLER_KEY", key);
        prefs().putString("SELLER_SECRET_KEY", secret);
    }

    /** Idles the main looper until background replies have been handled and the condition holds. */
    static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until no request of the xUtils replacement is on its way, so that no reply lands in the next test. */
    static void awaitRequests() {
        await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.isAlive() && "xutils-http".equals(t.getName())));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
