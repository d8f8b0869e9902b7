/*
 * Drives IntroActivity on Robolectric's main looper, advancing its clock by set amounts and
 * checking whether the next activity has been started. Without a stored token the main screen
 * opens at ten seconds, and with one it opens at one second. A token delivered through
 * MyFirebaseMessagingService at 0.5 s is stored at once, and the main screen then follows between
 * 1.5 and 2.5 s.
 */
package kr.ds.mymunsang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import kr.ds.utils.SharedPreference;

/** Jobs 1 and 2: the splash, and the push token that it waits for. */
public class IntroTest extends HostedTest {

    private IntroActivity intro;

    /**
     * idleFor advances the looper's clock instead of sleeping, so the times are exact; the result
     * is null until the splash has started something.
     */
    private Intent after(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shadowOf(intro).getNextStartedActivity();
    }

    @Test
    public void withoutATokenItOpensTheMainScreenAfterTenSeconds() {
        intro = Robolectric.buildActivity(IntroActivity.class).setup().get();

        // Nothing is started by 9.5 s, and the main screen by 10 s.
        assertNull(after(9500));
        assertEquals(MainActivity2.class.getName(), after(500).getComponent().getClassName());
    }

    @Test
    public void withAStoredTokenItOpensTheMainScreenAfterOneSecond() {
        SharedPreference.putSharedPreference(app, "token", "stored-token");
        intro = Robolectric.buildActivity(IntroActivity.class).setup().get();

        // With a stored token, nothing is started by 0.9 s, and the main screen by 1 s.
        assertNull(after(900));
        assertEquals(MainActivity2.class.getName(), after(100).getComponent().getClassName());
    }

    @Test
    public void aNewTokenIsStoredAndOpensTheMainScreenAtTheThirdTick() {
        intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertNull(after(500));

        // The new token arrives 0.5 s after start, while the splash is still waiting.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("new-token");

        // The token is stored at once, but the main screen is only started between 1.5 and 2.5 s
        // after start.
        assertEquals("new-token", SharedPreference.getSharedPreference(app, "token"));
        assertNull(after(1000));
        assertEquals(MainActivity2.class.getName(), after(1000).getComponent().getClassName());
    }
}
