/*
 * Posts a form and reports to a listener only whether the action succeeded, plus the server's
 * message. Configuration is chained through setUrl(), setParam() and setCallBack() before
 * getViewPost(); getView() does no work here. No member fields are parsed: call() keeps just
 * result and msg. onPostExecute() turns them into OnComplete() and OnMessage() calls.
 */
package kr.ds.data;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.Callable;

import kr.ds.asynctask.DsAsyncTask;
import kr.ds.asynctask.DsAsyncTaskCallback;
import kr.ds.handler.MemberHandler;
import kr.ds.httpclient.DsHttpClient;
import kr.ds.utils.DsDebugUtils;
import kr.ds.utils.DsObjectUtils;

import org.json.JSONObject;

public class UseData extends BaseData {
    private Context mContext;
    private BaseResultListener mResultListener;
    private HashMap<String,String>mDataPost;
    private DsDebugUtils mDsDebugUtils;
    private MemberHandler mMemberHandler;
    private String URL = "";
    private String PARAM = "";
    private String mMsg = "";
    public UseData(Context context) {
        mContext = context;
    }
    public BaseData clear() {
        if (mMemberHandler != null) mMemberHandler = null;
        // This class never fills the handler. Its presence only decides whether OnComplete() fires
        // after a success, so skipping clear() suppresses that call.
        mMemberHandler = new MemberHandler();
        return this;
    }
    public BaseData setUrl(String url) {
        if (DsObjectUtils.getInstance(mContext).isEmpty(URL)) URL = url;
        return this;
    }
    public BaseData setParam(String param) {
        PARAM = param;
        return this;
    }
    public <T> BaseData setCallBack(T callback) {
        mResultListener = (BaseResultListener) callback;
        return this;
    }
    public <T> BaseData getViewPost(T post) {
        new DsAsyncTask<String>().setCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                DsHttpClient client = new DsHttpClient();
                String bodyString = client.HttpPost((HashMap<String, String>) post, URL + PARAM , "utf-8");
                JSONObject jsonObject = new JSONObject(bodyString);
                JSONObject summery = jsonObject.getJSONObject("summery");
                final String result = summery.getString("result");
                // mMsg is stored before the result is examined, so error replies must include msg
                // as well. onPostExecute() reads it afterwards.
                mMsg = summery.getString("msg");

                return result;
            }
        }).setCallback(new DsAsyncTaskCallback<String>() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(String result) {
                if (result.matches("success")) {
                    if (mResultListener != null) {
                        if (mMemberHandler != null) {
                            // OnComplete() is called with no argument, so a success carries no
                            // data beyond the message sent next.
                            mResultListener.OnComplete();
                        }
                        // This call sits outside the handler check, so the message reaches the
                        // listener on success even when OnComplete() was skipped.
                        mResultListener.OnMessage(mMsg);
                    }
                } else if (result.matches("error")){
                    if (mResultListener != null) {
                        mResultListener.OnMessage(mMsg);
                    }
                }
            }

            @Override
            public void onCancelled() {

            }

            @Override
            public void Exception(Exception e) {
                if (mResultListener != null) mResultListener.OnMessage("" + e.getMessage());
            }
        }).execute();
        return this;
    }
    public BaseData getView() {
        return this;
    }
}
