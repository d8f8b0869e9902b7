/*
 * Fetches URL plus PARAM by GET on a worker thread and reads the JSON object under "summery". It
 * stores that object's msg in mMsg and returns its result string, which the main-thread callback
 * maps onto the listener. mMsg is written before the result is posted, so onPostExecute reads the
 * message of that response. Any exception from the fetch or the JSON, including a missing key,
 * ends in OnMessage with the exception's text.
 */
package kr.ds.data;

import android.content.Context;

import java.util.concurrent.Callable;

import kr.ds.asynctask.DsAsyncTask;
import kr.ds.asynctask.DsAsyncTaskCallback;
import kr.ds.httpclient.DsHttpClient;
import kr.ds.utils.DsObjectUtils;

import org.json.JSONObject;

/**
 * Asks by GET and reports only the summery: OnComplete() then OnMessage(msg) on success,
 * OnMessage(msg) on error.
 */
public class SummeryData extends BaseData {

	private String					URL;
	private String					PARAM;
	private Context 				mContext;
	private BaseResultListener 		mResultListener;
	private String					mMsg;

	public SummeryData(Context context) {
		URL = "";
		PARAM = "";

		this.mMsg = "";
		this.mContext = context;
	}

	@Override
	public BaseData clear() {
		mMsg = "";

		return this;
	}

	@Override
	public BaseData setUrl(String url) {
		// The URL can be set only once: after a non-empty value, later calls keep the first one,
		// and clear() does not reset it.
		if (DsObjectUtils.isEmpty(URL)) {
			this.URL = url;
		}

		return this;
	}

	@Override
	public BaseData setParam(String param) {
		this.PARAM = param;

		return this;
	}

	@Override
	public BaseData getView() {
		new DsAsyncTask<String>().setCallable(new Callable<String>() {

			@Override
			public String call() throws Exception {

				DsHttpClient client = new DsHttpClient();
				String content = client.HttpGet(URL + PARAM, "utf-8");

				JSONObject summeryObj = new JSONObject(content).getJSONObject("summery");
				mMsg = summeryObj.getString("msg");

				return summeryObj.getString("result");
			}
		}).setCallback(new DsAsyncTaskCallback<String>() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute(String result) {
				if (mResultListener == null) {
					return;
				}
				// matches() needs the whole string to equal the pattern, so "Success" or "success
				// " falls through; a result that is neither success nor error calls nothing.
				if (result.matches("success")) {
					mResultListener.OnComplete();
					mResultListener.OnMessage(mMsg);
				} else if (result.matches("error")) {
					mResultListener.OnMessage(mMsg);
				}
			}

			@Override
			public void onCancelled() {

			}

			@Override
			public void Exception(Exception ex) {
				if (mResultListener != null) {
					// Prefixed with "" so a null exception message arrives as the text "null"
					// instead of null.
					mResultListener.OnMessage("" + ex.getMessage());
				}
			}

		}).execute();

		return this;
	}

	@Override
	public <T> BaseData setCallBack(T callback) {
		this.mResultListener = (BaseResultListener) callback;

		return this;
	}

	@Override
	public <T> BaseData getViewPost(T post) {
		return this;
	}

}
