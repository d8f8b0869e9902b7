/*
 * Posts a form and reports the server's result and message for a single action, keeping both in a
 * TodayHandler. The chain is clear(), setUrl(), setParam(), setCallBack(), then getViewPost().
 * call() writes into mTodayHandler, so clear() must come first. onPostExecute() passes the handler
 * on success and the message on error. The Exception() callback turns a failure into a message.
 */
package kr.ds.data;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.Callable;

import kr.ds.asynctask.DsAsyncTask;
import kr.ds.asynctask.DsAsyncTaskCallback;
import kr.ds.handler.TodayHandler;
import kr.ds.httpclient.DsHttpClient;
import kr.ds.utils.DsDebugUtils;
import kr.ds.utils.DsObjectUtils;

import org.json.JSONObject;

public class TodayData extends BaseData {
    private Context mContext;
    private BaseResultListener mResultListener;
    private HashMap<String,String>mDataPost;
    private DsDebugUtils mDsDebugUtils;
    private TodayHandler mTodayHandler;
    private String URL = "";
    private String PARAM = "";
    private String mMsg = "";
    public TodayData(Context context) {
        mContext = context;
    }
    public BaseData clear() {
        // Replacing the handler drops the result and msg left by any earlier request.
        if (mTodayHandler != null) mTodayHandler = null;
        mTodayHandler = new TodayHandler();
        return this;
    }
    public BaseData setUrl(String url) {
        // Only the first URL given while URL is empty is kept; PARAM is the part meant to change
        // between requests.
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
                // The cast is unchecked, so a post that is not a HashMap<String,String> fails here
                // rather than at the call site. The reply is read as UTF-8.
                String bodyString = client.HttpPost((HashMap<String, String>) post, URL + PARAM , "utf-8");
                JSONObject jsonObject = new JSONObject(bodyString);
                JSONObject summery = jsonObject.getJSONObject("summery");
                final String result = summery.getString("result");
                // The message is kept in the handler, not a field. An "error" result passes it to
                // OnMessage(); after "success" callers read msg from the handler.
                String msg = summery.getString("msg");
                // Both result and msg are stored whatever the outcome, so the handler also records
                // error replies.
                mTodayHandler.setResult(result);
                mTodayHandler.setMsg(msg);
                return result;
            }
        }).setCallback(new DsAsyncTaskCallback<String>() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(String result) {
                // An "error" result triggers OnMessage() with the server's message only. Other
                // values trigger nothing.
                if (result.matches("success")) {
                    if (mResultListener != null) {
                        if (mTodayHandler != null) {
                            mResultListener.OnComplete(mTodayHandler);
                            // On success the listener receives a null message, so OnMessage()
                            // implementations must tolerate null.
                            mResultListener.OnMessage(null);
                        }
                    }
                } else if (result.matches("error")){
                    if (mResultListener != null) {
                        mResultListener.OnMessage(mTodayHandler.getMsg());
                    }
                }
            }

            @Override
            public void onCancelled() {

            }

            @Override
            public void Exception(Exception e) {
                // A null exception message arrives as the text "null" because of string
                // concatenation.
                if (mResultListener != null) mResultListener.OnMessage("" + e.getMessage());

            }
        }).execute();
        return this;
    }
    public BaseData getView() {
        return this;
    }
}
