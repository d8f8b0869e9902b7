/*
 * Sends requests through several Data classes to the server at Config.URL and records every
 * listener call in a Calls object. Each test fires all its requests first and collects afterwards,
 * so the requests overlap. answer waits until the expected number of calls has arrived before a
 * list is compared. The cases cover a server result of error, a list the server refuses, a port
 * with nothing listening, and a list whose Korean names must come through decoding intact.
 */
package kr.ds.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

import kr.ds.config.Config;
import kr.ds.handler.CategoryListHandler;
import kr.ds.mymunsang.Host;
import kr.ds.mymunsang.HostedTest;

/** The error paths that the jobs rest on, through the app's Data classes against the API stand-in. */
public class DataErrorsTest extends HostedTest {

    private static List<Object> answer(Calls calls, int count) {
        // Blocks until at least count calls are recorded; any extra calls stay in the returned
        // list and make the equality checks fail.
        Host.waitFor(() -> calls.calls.size() >= count);
        return calls.calls;
    }

    private static HashMap<String, String> fields(String... pairs) {
        HashMap<String, String> fields = new HashMap<>();
        // Takes alternating keys and values; an odd count throws ArrayIndexOutOfBoundsException
        // when reading the last key's value.
        for (int i = 0; i < pairs.length; i += 2) {
            fields.put(pairs[i], pairs[i + 1]);
        }
        return fields;
    }

    @Test
    public void anErrorResultReachesOnMessageWithTheServersMessage() {
        String api = Config.URL + Config.URL_XML;
        Calls member = new Calls(), join = new Calls(), use = new Calls(), offer = new Calls();
        new MemberData(app).clear().setCallBack(member).setUrl(api + Config.URL_MEMBER).getViewPost(fields("mmd_uid", "99"));
        new JoinData(app).clear().setCallBack(join).setUrl(api + Config.URL_LOGIN_SNS).getViewPost(fields("mmd_name", "이름"));
        // A freshly joined member, used below so that the purchase fails because the member has no
        // points.
        String uid = join("1001", "홍길동", "");
        new UseData(app).clear().setCallBack(use).setUrl(api + Config.URL_KEY_USE).getViewPost(fields("mmd_uid", uid, "mcd_uid", "1"));
        // An offer key that the server does not run gives the error result.
        new SummeryData(app).clear().setCallBack(offer).setUrl(api + Config.URL_DEV_INSTALL_OK)
                .setParam("?key=old&type=install&mmd_uid=" + uid).getView();

        // An error result reaches only OnMessage, so each list holds exactly one entry carrying
        // the server's text.
        assertEquals(Arrays.asList("OnMessage:회원 정보가 없습니다."), answer(member, 1));
        assertEquals(Arrays.asList("OnMessage:카카오 아이디가 없습니다."), answer(join, 1));
        assertEquals(Arrays.asList("OnMessage:포인트가 부족합니다. (보유 0P)"), answer(use, 1));
        assertEquals(Arrays.asList("OnMessage:진행중인 이벤트가 아닙니다."), answer(offer, 1));
    }

    @Test
    public void aListThatTheServerRefusesGivesNullThenResultError() {
        Calls points = new Calls(), keys = new Calls();
        new PointListData(app).clear().setCallBack(points).setParam("?mmd_uid=99").getView();
        new KeyListData(app).clear().setCallBack(keys).setParam("?mmd_uid=99").getView();

        // A refused list reports null data first, then the result as a message, in that order.
        assertEquals(Arrays.asList(null, "OnMessage:result_error"), answer(points, 2));
        assertEquals(Arrays.asList(null, "OnMessage:result_error"), answer(keys, 2));
    }

    @Test
    public void aServerThatDoesNotAnswerReachesOnMessageWithTheException() throws Exception {
        // The socket is bound only to get a free port and is closed at once, so connecting there
        // is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            Config.URL = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        Calls agree = new Calls(), list = new Calls(), member = new Calls();
        // Neither call sets a URL, yet both are refused, which shows these classes read Config.URL
        // themselves.
        new AgreeData(app).clear().setCallBack(agree).getView();
        new CategoryListData(app).clear().setCallBack(list).getView();
        new MemberData(app).clear().setCallBack(member).setUrl(Config.URL + Config.URL_XML + Config.URL_MEMBER)
                .getViewPost(fields("mmd_uid", "1"));

        // The whole record is the failure message, so a mismatch shows what arrived instead.
        assertTrue(answer(agree, 1).toString(), agree.calls.get(0).toString().startsWith("OnMessage:Connection refused"));
        // As with a refused list, null data comes before the message.
        assertNull(answer(list, 2).get(0));
        assertTrue(list.calls.get(1).toString().startsWith("OnMessage:Connection refused"));
        assertTrue(answer(member, 1).get(0).toString().startsWith("OnMessage:Connection refused"));
    }

    @Test
    public void anEucKrListKeepsItsKoreanText() {
        Calls calls = new Calls();
        new CategoryListData(app).clear().setCallBack(calls).getView();

        List<String> names = new ArrayList<>();
        // The first call carries the parsed list itself.
        for (CategoryListHandler item : (List<CategoryListHandler>) answer(calls, 1).get(0)) {
            names.add(item.getMcd_name() + " " + item.getMcd_price());
        }
        assertEquals(Arrays.asList("문화상품권 1,000원 1000", "문화상품권 5,000원 5000", "행운 쿠폰 100"), names);
    }
}
