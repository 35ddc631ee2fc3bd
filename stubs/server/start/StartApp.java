package start;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvivel.wxorder.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The start command's host (not a test): starts the replacement server, then runs MyApplication
 * and the launcher LoginActivity under Robolectric and prints what that first screen shows.
 * Run it with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        StubServer.startOnce();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        System.out.println("== " + activity.getClass().getSimpleName() + " (server on 127.0.0.1:18080)");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
                    ? view.getResources().getResourceEntryName(view.getId()) : "-";
            System.out.println(String.format("  %-9s %-12s text=\"%s\" hint=\"%s\"", view.getClass().getSimpleName(), id,
                    tv.getText(), tv.getHint() == null ? "" : tv.getHint()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
