/*
 * Gives each test a fresh host. Before each test it starts an ApiServer, points Config.URL at it,
 * signs the application package and clears the kakao.* system properties; after each test it stops
 * the server. join signs a member up through JoinData and stores the uid, and Calls records
 * listener calls so a test can wait until an answer has arrived.
 */
package kr.ds.mymunsang;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.ds.config.Config;
import kr.ds.data.BaseResultListener;
import kr.ds.data.JoinData;
import kr.ds.handler.MemberHandler;
import kr.ds.prferences.PrferencesSetting;
import server.ApiServer;

/**
 * The app in its host: a signed package and the API stand-in on 127.0.0.1 behind Config.URL.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostedTest {

    protected ApiServer server;
    protected Application app;

    @Before
    public void startHost() throws Exception {
        server = new ApiServer(0);
        // Config.URL is a static field shared by all app code, so it is set to this test's server
        // before anything builds a request.
        Config.URL = server.getUrl();
        app = RuntimeEnvironment.getApplication();
        Host.sign(app);
        // System properties outlive a test, so clearing them keeps an account given by one test
        // from opening the session in the next.
        for (String name : new String[]{"id", "nickname", "image", "thumbnail", "email"}) {
            System.clearProperty("kakao." + name);
        }
    }

    @After
    public void stopHost() {
        server.stop();
    }

    /** Joins a Kakao member through the app's JoinData and stores it as the signed-in one. */
    protected String join(String kakaoId, String name, String image) {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("mmd_kakao_id", kakaoId);
        fields.put("mmd_name", name);
        fields.put("mmd_image", image);
        fields.put("mmd_type", "kakao");
        Calls calls = new Calls();
        // The wait below runs the main looper until the first listener call arrives. That first
        // value is cast to MemberHandler, so a message call arriving first would make the cast
        // fail.
        new JoinData(app).clear().setCallBack(calls).setUrl(Config.URL + Config.URL_XML + Config.URL_LOGIN_SNS).getViewPost(fields);
        Host.waitFor(() -> !calls.calls.isEmpty());
        String uid = ((MemberHandler) calls.calls.get(0)).getMmd_uid();
        // Storing the uid marks this member as signed in for any screen opened afterwards.
        new PrferencesSetting(app).setMmdUid(uid);
        return uid;
    }

    /** Writes down each call that a Data class makes to its listener. */
    public static class Calls implements BaseResultListener {
        /**
         * Calls are kept in arrival order; data-less completions and messages are stored as
         * strings, so a test can tell them from data objects.
         */
        public final List<Object> calls = new ArrayList<>();

        @Override
        public <T> void OnComplete(T data) {
            calls.add(data);
        }

        @Override
        public <T> void OnComplete() {
            calls.add("OnComplete()");
        }

        @Override
        public void OnMessage(String msg) {
            calls.add("OnMessage:" + msg);
        }
    }
}
