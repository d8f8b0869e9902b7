/*
 * Fetches a list of point log entries over HTTP GET and delivers them to a listener as
 * PointListHandler objects. clear() must run before getView(), because call() appends to mData,
 * which is null until then. call() parses the reply's "list" array. onPostExecute() then passes
 * either the filled list, or null plus a message, to BaseResultListener. getViewPost() does no
 * work here.
 */
package kr.ds.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kr.ds.asynctask.DsAsyncTask;
import kr.ds.asynctask.DsAsyncTaskCallback;
import kr.ds.config.Config;
import kr.ds.handler.PointListHandler;
import kr.ds.httpclient.DsHttpClient;
import kr.ds.utils.DsObjectUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class PointListData extends BaseData {
    private Context mContext;
    private BaseResultListener mResultListener;
    private PointListHandler mPointListHandler;
    private ArrayList<PointListHandler> mData;
    /**
     * The default URL is built from Config constants, so setUrl() only replaces it if that
     * concatenation is empty.
     */
    private String URL = Config.URL+Config.URL_XML+Config.ULR_POINT_LOG_LIST;
    private String PARAM = "";
    public PointListData(Context context) {
        mContext = context;
    }
    public BaseData clear() {
        if (mData != null) mData = null;
        mData = new ArrayList<>();
        if (mPointListHandler != null) mPointListHandler = null;
        mPointListHandler = new PointListHandler();
        return this;
    }
    public BaseData setUrl(String url) {
        if (DsObjectUtils.isEmpty(URL)) URL = url;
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
        return this;
    }
    public BaseData getView() {
        // Entries pile up in mData across calls and only clear() resets the list. Call clear()
        // before each getView() to avoid repeated entries.
        new DsAsyncTask<String>().setCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                DsHttpClient client = new DsHttpClient();
                // This reply is decoded as EUC-KR, unlike the UTF-8 used by the POST-based classes
                // alongside it.
                String bodyString = client.HttpGet(URL + PARAM, "euc-kr");
                JSONObject jsonObject = new JSONObject(bodyString);
                JSONObject summery = jsonObject.getJSONObject("summery");
                final String result = summery.getString("result");
                if (result.matches("success")) {
                    JSONArray list = jsonObject.getJSONArray("list");
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject object = list.getJSONObject(i);
                        // Each entry gets a fresh handler appended first and is then filled
                        // through mPointListHandler, so after the loop that field points at the
                        // last entry. The size check always holds right after add().
                        mData.add(new PointListHandler());
                        if (mData.size() > 0) {
                            mPointListHandler = mData.get(mData.size() - 1);
                            mPointListHandler.setMpld_title(object.getString("mpld_title"));
                            mPointListHandler.setMpld_price(object.getString("mpld_price"));
                            mPointListHandler.setMpld_regdate(object.getString("mpld_regdate"));
                        }
                    }
                }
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
                        mResultListener.OnComplete(mData);
                    }
                } else {
                    if (mResultListener != null) {
                        mResultListener.OnComplete(null);
                        mResultListener.OnMessage("result_error");
                    }
                }
            }

            @Override
            public void onCancelled() {

            }

            @Override
            public void Exception(Exception e) {
                if (mResultListener != null) {
                    mResultListener.OnComplete(null);
                    mResultListener.OnMessage("" + e.getMessage());
                }
            }
        }).execute();
        return this;
    }

}
