/*
 * Runs the app under Robolectric from the splash screen onward against an ApiServer on a free
 * port, printing each screen's visible text. The server's URL goes into Config.URL and the
 * application is passed to Host.sign before any screen starts. Each following activity comes from
 * Host.launchNext until it returns null, and each one gets two seconds of run time before it is
 * printed.
 */
package kr.ds.mymunsang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.ds.config.Config;
import server.ApiServer;

/**
 * Starts the app as its host does (not a test): mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer(0);
        Config.URL = server.getUrl();
        Host.sign(RuntimeEnvironment.getApplication());

        Activity screen = Robolectric.buildActivity(IntroActivity.class).setup().get();
        print(screen);
        // the splash waits at most 10 s for a push token
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        for (Activity next; (next = Host.launchNext(screen)) != null; ) {
            screen = next;
            Host.runFor(2000);
            print(screen);
        }
        // Reached only after the last screen, once launchNext returns null.
        server.stop();
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view and its whole subtree are skipped; only non-empty TextViews print, in
        // child order, depth first.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
