/*
 * Drives MainActivity2 with its home and my-page fragments against the test server. Most tests
 * first join a member through HostedTest.join, so the main screen opens signed in. open builds the
 * activity, and shown waits until a fragment sits in the main container. click runs the main
 * looper once after the click. The checks cover screen texts, toasts, started intents and the
 * static point text on MainActivity2, with waits wherever an answer comes from the server.
 */
package kr.ds.mymunsang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import kr.ds.config.Config;
import kr.ds.data.TodayData;
import kr.ds.fragment.CustomDialogFragment;
import kr.ds.fragment.Tab1Fragment;
import kr.ds.fragment.Tab5Fragment;

/** Jobs 4 to 8 and 11: the main screen, home and my page. */
public class MainTest extends HostedTest {

    /**
     * Kept so tests can pause and resume the same activity.
     */
    private ActivityController<MainActivity2> controller;
    private MainActivity2 main;

    private Fragment open() {
        controller = Robolectric.buildActivity(MainActivity2.class).setup();
        main = controller.get();
        return shown();
    }

    private Fragment shown() {
        Host.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_container) != null);
        return main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_container);
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /**
     * The single looper run lets work posted by the click happen before the next check, but
     * answers from the server may still be pending.
     */
    private void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        Host.waitFor(() -> true);
    }

    /**
     * With no member stored, setup starts LoginActivity for a result. The test drives that login
     * with a given account and hands its result back, after which home shows the member.
     */
    @Test
    public void withoutAMemberItAsksForLoginAndThenShowsTheMembersHome() {
        System.setProperty("kakao.id", "1001");
        System.setProperty("kakao.nickname", "홍길동");
        System.setProperty("kakao.image", server.getImageUrl());
        controller = Robolectric.buildActivity(MainActivity2.class).setup();
        main = controller.get();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());

        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup();
        ((CheckBox) login.get().findViewById(R.id.checkBox)).setChecked(true);
        login.get().findViewById(R.id.linearLayout_kakaologin).performClick();
        Host.waitFor(login.get()::isFinishing);
        // The result code stays readable after destroy, so the login screen is torn down first and
        // its result then passed to the main screen.
        login.destroy();
        shadowOf(main).receiveResult(asked.intent, shadowOf(login.get()).getResultCode(), null);

        Tab1Fragment home = (Tab1Fragment) shown();
        assertEquals("0", MainActivity2.mTextViewPoint.getText().toString());
        assertEquals("홍길동님 환영 합니다.", text(home, R.id.textView_name));
        assertEquals("(0P)", text(home, R.id.textView_point));
        CircularImageView image = home.getView().findViewById(R.id.circularImageView);
        // The image is fetched from the URL given as kakao.image, so it arrives later and is
        // awaited.
        Host.waitFor(() -> image.getDrawable() != null);
        Host.waitFor(() -> text(home, R.id.textView_title).length() > 0);
        // The featured app's title also comes from the server, so it is awaited before being
        // checked.
        assertEquals("행운 퍼즐 500P", text(home, R.id.textView_title));
    }

    @Test
    public void withoutAnImageHomeShowsTheLauncherIconWithABorder() {
        join("1001", "홍길동", "");
        Fragment home = open();

        CircularImageView image = home.getView().findViewById(R.id.circularImageView);
        assertNotNull(image.getDrawable());
        // With an empty image URL the launcher icon is shown instead, drawn with border colour
        // 0xFF646569.
        assertEquals(0xFF646569, image.getBorderColor());
    }

    @Test
    public void theFeaturedAppGoesToTheMarketUntilInstalledThenIsCreditedOnce() {
        String uid = join("1001", "홍길동", "");
        Tab1Fragment home = (Tab1Fragment) open();
        Host.waitFor(() -> text(home, R.id.textView_title).length() > 0);

        // On the first press the app is not installed, so the screen opens the market page for its
        // package and toasts a reminder.
        click(home, R.id.textView_install);
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.luckypuzzle", market.getDataString());
        assertEquals("어플 설치 후 적립 가능 합니다.", ShadowToast.getTextOfLatestToast());

        // Registering a launcher activity for the package lets the package manager resolve it,
        // after which the next press is expected to confirm the install.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.luckypuzzle");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.luckypuzzle";
        info.activityInfo.name = "com.example.luckypuzzle.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, info);

        click(home, R.id.textView_install);
        Host.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("설치가 확인 되었습니다. 500P 적립 됩니다.", ShadowToast.getTextOfLatestToast());
        // the save is posted as the confirmation shows: reload until it has landed
        Host.waitFor(() -> {
            boolean credited = MainActivity2.mTextViewPoint.getText().toString().equals("500");
            if (!credited) {
                // getMember reloads the member, so the header picks up the points once the save
                // has landed.
                main.getMember();
            }
            return credited;
        });

        // A third press is refused: the credit is given only once for this member and app.
        click(home, R.id.textView_install);
        Host.waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("이미 적립 받은 어플입니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theInstallTextDoesNothingWhileTheFeaturedAppIsNotLoaded() {
        join("1001", "홍길동", "");
        // Pointing the featured-app request at a path with no answer leaves nothing loaded; the
        // finally block restores the static path for later tests.
        String install = Config.URL_DEV_INSTALL;
        Config.URL_DEV_INSTALL = "dev/none.php";
        try {
            Tab1Fragment home = (Tab1Fragment) open();
            Host.runFor(300);
            click(home, R.id.textView_install);
        } finally {
            Config.URL_DEV_INSTALL = install;
        }
        // With nothing loaded, the press starts no activity and shows no toast.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void answersThatArriveAfterHomeIsLeftAreDropped() {
        join("1001", "홍길동", "");
        Tab1Fragment home = (Tab1Fragment) open();
        // back from an offer wall home reloads the member; then the daily check, then my page
        click(home, R.id.relativeLayout_button1);
        // pause and resume trigger the member reload, and the daily check and the switch to my
        // page are then started before any answer arrives. After 500 ms only my page may be shown,
        // with no dialog added.
        controller.pause().resume();
        home.getView().findViewById(R.id.linearLayout_button5).performClick();
        main.findViewById(R.id.textView_tab5).performClick();
        main.getSupportFragmentManager().executePendingTransactions();

        Host.runFor(500);
        assertTrue(shown() instanceof Tab5Fragment);
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void theOfferWallsAreAskedForTheMemberAndReturningReloadsThePoints() {
        String uid = join("1001", "홍길동", "");
        Tab1Fragment home = (Tab1Fragment) open();

        click(home, R.id.relativeLayout_button1);
        // Each wall logs under its own tag; the first Tnk line and the second NAS line name the
        // member's uid.
        assertEquals("setUserName " + uid, ShadowLog.getLogsForTag("TnkSession").get(0).msg);
        click(home, R.id.relativeLayout_button2);
        assertEquals("open for " + uid, ShadowLog.getLogsForTag("NASWall").get(1).msg);
        // each wall logs two lines; getPointView asks one of them
        home.getPointView();
        // The two clicks give 2 + 2 lines and getPointView 2 more, for 6.
        assertEquals(6, ShadowLog.getLogsForTag("TnkSession").size() + ShadowLog.getLogsForTag("NASWall").size());

        // points that the wall credited while the member was away
        HashMap<String, String> member = new HashMap<>();
        member.put("mmd_uid", uid);
        Calls credited = new Calls();
        // This TodayData request credits 100 points on the server behind the screen's back;
        // resuming must reload and show them.
        new TodayData(app).clear().setCallBack(credited).setUrl(Config.URL + Config.URL_XML + Config.URL_TODAY).getViewPost(member);
        Host.waitFor(() -> !credited.calls.isEmpty());

        controller.pause().resume();
        Host.waitFor(() -> text(home, R.id.textView_point).equals("(100P)"));
        assertEquals("100", MainActivity2.mTextViewPoint.getText().toString());
    }

    @Test
    public void theDailyCheckShowsTheServersMessageOnceADay() {
        join("1001", "홍길동", "");
        Tab1Fragment home = (Tab1Fragment) open();

        click(home, R.id.linearLayout_button5);
        // The check's answer opens a dialog as a second fragment showing the server's message;
        // closing it updates home's point text to 100P.
        Host.waitFor(() -> main.getSupportFragmentManager().getFragments().size() == 2);
        CustomDialogFragment dialog = (CustomDialogFragment) main.getSupportFragmentManager().getFragments().get(1);
        assertEquals("출석체크 완료! 100P 적립 되었습니다.", text(dialog, R.id.textView_msg));
        click(dialog, R.id.button_finish);
        Host.waitFor(() -> text(home, R.id.textView_point).equals("(100P)"));
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());

        // A second check on the same day opens no dialog and leaves the balance at 100.
        click(home, R.id.linearLayout_button5);
        Host.runFor(500);
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        assertEquals("100", MainActivity2.mTextViewPoint.getText().toString());
    }

    @Test
    public void myPageOpensTheTermsPage() {
        join("1001", "홍길동", "");
        open();
        main.findViewById(R.id.textView_tab5).performClick();
        Host.waitFor(() -> shown() instanceof Tab5Fragment);

        click(shown(), R.id.relativeLayout_button3);
        Intent terms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        // The terms page opens as a VIEW intent on Config.URL plus the agree path, double slash
        // included, and it is the only activity started.
        assertEquals(Config.URL + "app/munsang//agree/agree.php", terms.getDataString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
