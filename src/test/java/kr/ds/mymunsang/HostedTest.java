package kr.ds.mymunsang;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.ds.config.Config;
import kr.ds.data.BaseResultListener;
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
        Config.URL = server.getUrl();
        app = RuntimeEnvironment.getApplication();
        Host.sign(app);
        for (String name : new String[]{"id", "nickname", "image", "thumbnail", "email"}) {
            System.clearProperty("kakao." + name);
        }
    }

    @After
    public void stopHost() {
        server.stop();
    }

    /** Writes down each call that a Data class makes to its listener. */
    static class Calls implements BaseResultListener {
        final List<Object> calls = new ArrayList<>();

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
