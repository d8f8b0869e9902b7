/*
 * Posts a form to a configured URL and turns the JSON reply into member details for a listener.
 * Callers chain clear(), setUrl(), setParam() and setCallBack() before getViewPost().
 * getViewPost() sends the request through DsAsyncTask, and the String returned by call() is the
 * one onPostExecute() checks. call() fills the shared MemberHandler and mMsg, and the callback
 * then reports them through BaseResultListener. getView() does no work here.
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

public class MemberData extends BaseData {
    private Context mContext;
    private BaseResultListener mResultListener;
    private HashMap<String,String>mDataPost;
    private DsDebugUtils mDsDebugUtils;
    private MemberHandler mMemberHandler;
    private String URL = "";
    private String PARAM = "";
    private String mMsg = "";
    public MemberData(Context context) {
        mContext = context;
    }
    public BaseData clear() {
        // Drops any earlier handler so each request starts from a fresh MemberHandler.
        // getViewPost() relies on this having run, because call() writes into mMemberHandler
        // without a null check.
        if (mMemberHandler != null) mMemberHandler = null;
        mMemberHandler = new MemberHandler();
        return this;
    }
    public BaseData setUrl(String url) {
        // URL takes url only while it is still empty, so later calls keep the first URL.
        if (DsObjectUtils.getInstance(mContext).isEmpty(URL)) URL = url;
        return this;
    }
    public BaseData setParam(String param) {
        // PARAM is joined to URL with no separator, so it must include any query or path
        // characters it needs. Unlike URL, each call overwrites it.
        PARAM = param;
        return this;
    }
    /**
     * callback must implement BaseResultListener, or this cast throws ClassCastException.
     */
    public <T> BaseData setCallBack(T callback) {
        mResultListener = (BaseResultListener) callback;
        return this;
    }
    /**
     * post must be a HashMap<String,String> of POST fields. The cast is unchecked, so a wrong type
     * only fails inside call().
     */
    public <T> BaseData getViewPost(T post) {
        new DsAsyncTask<String>().setCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                DsHttpClient client = new DsHttpClient();
                // The body is decoded as UTF-8, and the reply must be a JSON object holding a
                // "summery" object. A missing key makes getString() throw instead of returning a
                // default.
                String bodyString = client.HttpPost((HashMap<String, String>) post, URL + PARAM , "utf-8");
                JSONObject jsonObject = new JSONObject(bodyString);
                JSONObject summery = jsonObject.getJSONObject("summery");
                final String result = summery.getString("result");
                // msg is read before result is checked, so both success and error replies must
                // carry it. It is kept in a field because onPostExecute() reads it later.
                mMsg = summery.getString("msg");
                // matches() applies a regular expression to the whole string, so only exactly
                // "success" passes. Any other result leaves the handler fields untouched.
                if (result.matches("success")) {
                    String mmd_uid = summery.getString("mmd_uid");
                    String mmd_id = summery.getString("mmd_id");
                    String mmd_kakao_id = summery.getString("mmd_kakao_id");
                    String mmd_facebook_id = summery.getString("mmd_facebook_id");
                    String mmd_name = summery.getString("mmd_name");
                    String mmd_hp = summery.getString("mmd_hp");
                    String mmd_image = summery.getString("mmd_image");
                    String mmd_point = summery.getString("mmd_point");
                    String mmd_regdate = summery.getString("mmd_regdate");
                    mMemberHandler.setMmd_uid(mmd_uid);
                    mMemberHandler.setMmd_id(mmd_id);
                    mMemberHandler.setMmd_kakao_id(mmd_kakao_id);
                    mMemberHandler.setMmd_facebook_id(mmd_facebook_id);
                    mMemberHandler.setMmd_name(mmd_name);
                    mMemberHandler.setMmd_hp(mmd_hp);
                    mMemberHandler.setMmd_image(mmd_image);
                    mMemberHandler.setMmd_point(mmd_point);
                    mMemberHandler.setMmd_regdate(mmd_regdate);
                }

                return result;
            }
        }).setCallback(new DsAsyncTaskCallback<String>() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(String result) {
                // A result other than "success" or "error" reaches neither branch, so the listener
                // hears nothing.
                if (result.matches("success")) {
                    if (mResultListener != null) {
                        if (mMemberHandler != null) {
                            mResultListener.OnComplete(mMemberHandler);
                            mResultListener.OnMessage(mMsg);
                        }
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
                // String concatenation turns a null exception message into the text "null" rather
                // than passing null on.
                if (mResultListener != null) mResultListener.OnMessage("" + e.getMessage());
            }
        }).execute();
        return this;
    }
    public BaseData getView() {
        return this;
    }
}
