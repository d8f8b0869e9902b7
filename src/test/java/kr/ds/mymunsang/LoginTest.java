/*
 * Runs LoginActivity against the shared Kakao Session, which opens only when the kakao.id system
 * property is set and calls its callbacks from a post to the main looper. Each test therefore
 * clicks the login button and then runs the looper until the outcome shows. An unticked terms box
 * gives a dialog, a ticked box with an account finishes the screen and stores the member, and no
 * account leaves the screen open. close destroys the controller after each test.
 */
package kr.ds.mymunsang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.kakao.auth.Session;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import kr.ds.fragment.CustomDialogFragment;
import kr.ds.prferences.PrferencesSetting;
import kr.ds.utils.SharedPreference;

/** Job 3: the terms, the Kakao login and the join. */
public class LoginTest extends HostedTest {

    /**
     * Kept so close can destroy the same activity that the test opened.
     */
    private ActivityController<LoginActivity> controller;

    private LoginActivity open() {
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        return controller.get();
    }

    @After
    public void close() {
        // the Kakao session outlives the screen: destroy hands back its callback
        controller.destroy();
    }

    @Test
    public void itShowsTheTermsAndAsksForTheBoxBeforeKakao() {
        System.setProperty("kakao.id", "1001");
        LoginActivity login = open();
        TextView terms = login.findViewById(R.id.textView_msg);
        // The terms text is filled in after setup, so the test waits for it before checking how it
        // opens.
        Host.waitFor(() -> terms.getText().length() > 0);
        assertTrue(terms.getText().toString().startsWith("제1조 (목적)"));

        login.findViewById(R.id.linearLayout_kakaologin).performClick();
        // A condition that is already true just runs the main looper once, letting the posted
        // dialog show.
        Host.waitFor(() -> true);

        CustomDialogFragment dialog = (CustomDialogFragment) login.getSupportFragmentManager().getFragments().get(0);
        assertEquals("이용약관 동의 체크 하셔야 가능합니다.", ((TextView) dialog.getView().findViewById(R.id.textView_msg)).getText().toString());
        dialog.getView().findViewById(R.id.button_finish).performClick();
        Host.waitFor(() -> true);
        // After the dialog closes, no fragment and no stored uid remain: an unticked box stops the
        // login before any join.
        assertTrue(login.getSupportFragmentManager().getFragments().isEmpty());
        assertEquals("", new PrferencesSetting(app).getMmdUid());
    }

    @Test
    public void tickedItJoinsTheKakaoAccountWithTheStoredToken() {
        SharedPreference.putSharedPreference(app, "token", "push-token");
        System.setProperty("kakao.id", "1001");
        System.setProperty("kakao.nickname", "홍길동");
        LoginActivity login = open();

        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        login.findViewById(R.id.linearLayout_kakaologin).performClick();
        // Finishing marks the end of the join. The result is RESULT_OK, the uid on this fresh
        // server is expected to be "1", and the stored push token is expected to have reached the
        // server with it.
        Host.waitFor(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        String uid = new PrferencesSetting(app).getMmdUid();
        assertEquals("1", uid);
        assertEquals("kakao", app.getSharedPreferences("kr.ds.prferences", 0).getString("mmd_type", null));
        assertEquals("push-token", server.regIdOf(uid));

        // The Session object is shared by all tests, so the test waits until it is no longer open
        // before ending.
        login.isKakaoLogout();
        Host.waitFor(() -> !Session.getCurrentSession().isOpened());
    }

    @Test
    public void withoutAKakaoAccountItStaysAndBackQuits() {
        LoginActivity login = open();
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        login.findViewById(R.id.linearLayout_kakaologin).performClick();
        // Without kakao.id the session open fails; runFor gives any late answer 500 ms to show
        // before the screen is checked.
        Host.runFor(500);

        assertFalse(login.isFinishing());
        assertEquals("", new PrferencesSetting(app).getMmdUid());

        // Back is consumed, returning true, and finishes the screen.
        assertTrue(login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(login.isFinishing());
    }
}
