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

/**
 * Posts a request and reports only the outcome message, with no parsed data.
 */
public class UseData extends BaseData {
    private Context mContext;
    private BaseResultListener mResultListener;
    private HashMap<String,String>mDataPost;
    private DsDebugUtils mDsDebugUtils;
    private MemberHandler mMemberHandler;
    private String URL = "";
    private String PARAM = "";
    private String mMsg = "";
    public UseData(Context d) {
        mContext = d;
    }
    /**
     * The handler here carries no data. It only gates OnComplete(), which fires only after clear()
     * has run.
     */
    public BaseData clear() {
        if (mMemberHandler != null) mMemberHandler = null;
        mMemberHandler = new MemberHandler();
        return this;
    }
    public BaseData setUrl(String u) {
        if (DsObjectUtils.getInstance(mContext).isEmpty(URL)) URL = u;
        return this;
    }
    public BaseData setParam(String p) {
        PARAM = p;
        return this;
    }
    public <T> BaseData setCallBack(T t) {
        mResultListener = (BaseResultListener)t;
        return this;
    }
    public <T> BaseData getViewPost(T t) {
        DsAsyncTask<String> task = new DsAsyncTask<>();
        task.setCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                DsHttpClient c = new DsHttpClient();
                String bodyString = c.HttpPost((HashMap<String, String>) t, URL + PARAM , "utf-8");
                JSONObject j = new JSONObject(bodyString);
                JSONObject summery = j.getJSONObject("summery");
                final String result = summery.getString("result");
                // The message is read for every result, so both success and error replies can show
                // it.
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
                            // OnComplete() is called with no argument because nothing from the
                            // reply is passed on.
                            mResultListener.OnComplete();
                        }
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
