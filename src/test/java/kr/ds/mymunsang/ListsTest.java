/*
 * Covers the point history, the store and the purchase history against the test server. signIn
 * joins a member, posts one TodayData request and opens MainActivity2. After that the tests expect
 * one 100P attendance entry and a balance of 100 points. Helpers switch tabs, find the fragment in
 * the main container, wait for list adapters and read row texts. Each SubActivity is built from
 * the intent that the main screen started, after its title and position extras are checked.
 */
package kr.ds.mymunsang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import kr.ds.config.Config;
import kr.ds.data.TodayData;
import kr.ds.fragment.CategoryListFragment;
import kr.ds.fragment.CustomDialogFragment;
import kr.ds.fragment.KeyListFragment;
import kr.ds.fragment.PointListFragment;
import kr.ds.fragment.Tab5Fragment;

/** Jobs 9, 10 and 12: the point and purchase history, and the store. */
public class ListsTest extends HostedTest {

    private MainActivity2 main;

    /**
     * For tab 5 the wait also requires a Tab5Fragment, so the fragment shown before the click is
     * not returned by mistake; for other tabs any fragment in the container ends the wait.
     */
    private Fragment tab(int id) {
        main.findViewById(id).performClick();
        Host.waitFor(() -> fragment(main) != null && (id != R.id.textView_tab5 || fragment(main) instanceof Tab5Fragment));
        return fragment(main);
    }

    private static Fragment fragment(androidx.fragment.app.FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout_container);
    }

    /**
     * The adapter appears once the list's data has arrived, so waiting for it means the rows can
     * be read.
     */
    private static ListView list(Fragment fragment) {
        ListView list = fragment.getView().findViewById(R.id.listView);
        Host.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Builds the row view from the adapter and joins the texts of the given ids with " | "; for
     * example, title and point give "출석체크 | 100P".
     */
    private static String row(ListView list, int position, int... ids) {
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(texts.length() > 0 ? " | " : "").append(((TextView) row.findViewById(id)).getText());
        }
        return texts.toString();
    }

    /**
     * The intent must target SubActivity and carry the expected title and position extras, and the
     * built screen must show the same title.
     */
    private SubActivity openSub(Intent intent, String title, int position) {
        assertEquals(SubActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(position, intent.getIntExtra("position", -1));
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) sub.findViewById(R.id.textView_title)).getText().toString());
        return sub;
    }

    private void signIn() {
        String uid = join("1001", "홍길동", "");
        HashMap<String, String> member = new HashMap<>();
        member.put("mmd_uid", uid);
        Calls checked = new Calls();
        // This TodayData request is the daily check; the single history entry and the 100 points
        // that the tests rely on come from it.
        new TodayData(app).clear().setCallBack(checked).setUrl(Config.URL + Config.URL_XML + Config.URL_TODAY).getViewPost(member);
        Host.waitFor(() -> !checked.calls.isEmpty());
        main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        Host.waitFor(() -> fragment(main) != null);
    }

    @Test
    public void thePointHistoryOpensFromHomeAndFromMyPage() {
        signIn();
        fragment(main).getView().findViewById(R.id.textView_point).performClick();
        SubActivity sub = openSub(shadowOf(main).getNextStartedActivity(), "포인트 적립 내역", Config.SUB_POINTLIST_FRAGMENT);

        assertTrue(fragment(sub) instanceof PointListFragment);
        ListView points = list(fragment(sub));
        assertEquals(1, points.getAdapter().getCount());
        assertEquals("출석체크 | 100P", row(points, 0, R.id.textView_title, R.id.textView_point));
        // The date is checked only by its shape, since it holds the time of the check.
        assertTrue(row(points, 0, R.id.textView_regdate).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // The same list opens from my page's first button, with the same title and position.
        tab(R.id.textView_tab5).getView().findViewById(R.id.relativeLayout_button1).performClick();
        openSub(shadowOf(main).getNextStartedActivity(), "포인트 적립 내역", Config.SUB_POINTLIST_FRAGMENT);
    }

    @Test
    public void theStoreSellsAKeyForPointsAndThePurchaseHistoryListsIt() {
        signIn();
        Fragment store = tab(R.id.textView_tab2);
        assertTrue(store instanceof CategoryListFragment);
        ListView products = list(store);
        assertEquals("문화상품권 1,000원 | 1,000P", row(products, 0, R.id.textView_title, R.id.textView_point));
        // Rows 0 and 2 differ in image visibility: row 0 shows its image and row 2 hides it.
        assertEquals(View.VISIBLE, products.getAdapter().getView(0, null, products).findViewById(R.id.imageView).getVisibility());
        assertEquals(View.GONE, products.getAdapter().getView(2, null, products).findViewById(R.id.imageView).getVisibility());

        // Buying row 2 spends the member's 100 points: a toast confirms it and the header point
        // text drops to "0".
        buy(products, 2);
        Host.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("행운 쿠폰 구매가 완료 되었습니다.", ShadowToast.getTextOfLatestToast());
        Host.waitFor(() -> MainActivity2.mTextViewPoint.getText().toString().equals("0"));

        // Row 0 is priced at 1,000P, so with 0 points left the purchase is refused by a toast that
        // quotes the balance.
        buy(products, 0);
        Host.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("포인트가 부족합니다. (보유 0P)", ShadowToast.getTextOfLatestToast());

        tab(R.id.textView_tab5).getView().findViewById(R.id.relativeLayout_button2).performClick();
        SubActivity sub = openSub(shadowOf(main).getNextStartedActivity(), "상품 구매 내역", Config.SUB_KEYLIST_FRAGMENT);
        assertTrue(fragment(sub) instanceof KeyListFragment);
        ListView keys = list(fragment(sub));
        assertEquals(1, keys.getAdapter().getCount());
        assertEquals("행운 쿠폰 | 100P", row(keys, 0, R.id.textView_title, R.id.textView_point));
        // The key is checked only by its shape of four groups of four digits.
        assertTrue(row(keys, 0, R.id.textView_key).matches("\\d{4}-\\d{4}-\\d{4}-\\d{4}"));
    }

    /**
     * The item click opens a confirmation dialog as a second fragment beside the tab. Pressing OK
     * must dismiss it before the next step, which the second wait ensures.
     */
    private void buy(ListView products, int position) {
        products.performItemClick(null, position, position);
        Host.waitFor(() -> main.getSupportFragmentManager().getFragments().size() == 2);
        CustomDialogFragment dialog = (CustomDialogFragment) main.getSupportFragmentManager().getFragments().get(1);
        dialog.getView().findViewById(R.id.button_ok).performClick();
        Host.waitFor(() -> main.getSupportFragmentManager().getFragments().size() == 1);
    }
}
