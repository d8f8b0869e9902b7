/*
 * Posts a form to an address set through setUrl and reports the outcome to a result listener.
 * getView does nothing; getViewPost sends post to URL + PARAM and logs both the address and the
 * raw reply under the tag "TEST". call returns an empty string whatever the reply says.
 * onPostExecute compares that value with "success" to choose between OnComplete() and
 * OnMessage("result_error"), and a reported exception forwards its message.
 */
package kr.ds.data;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.Callable;

import kr.ds.asynctask.DsAsyncTask;
import kr.ds.asynctask.DsAsyncTaskCallback;
import kr.ds.httpclient.DsHttpClient;
import kr.ds.utils.DsObjectUtils;

public class DevSaveData extends BaseData {

	private String							URL;
	private String							PARAM;

	private Context 						mContext;
	private BaseResultListener 				mResultListener;
	private String							mData;
	private HashMap<String, String> 		mDataPost;

	public DevSaveData(Context context) {
		URL = "";
		PARAM = "";
		
		this.mContext = context;
	}

	@Override
	public BaseData clear() {
		if (mData != null) {
			mData = null;
		}
		mData = new String();

		return this;
	}

	@Override
	public BaseData setUrl(String url) {
		
		DsObjectUtils objectUtils = DsObjectUtils.getInstance(mContext);
		
		// The address is taken only while URL is empty. The constructor leaves it empty, so the
		// first non-empty call sets it.
		if (objectUtils.isEmpty(URL)) {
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
		
		return this;
	}

	@Override
	public <T> BaseData setCallBack(T callback) {
		this.mResultListener = (BaseResultListener) callback;
		
		return this;
	}

	@Override
	public <T> BaseData getViewPost(final T post) {
		new DsAsyncTask<String>().setCallable(new Callable<String>() {
			
			@Override
			public String call() throws Exception {
				
				// Logs the full request address before sending, and the raw reply afterwards.
				Log.i("TEST", "" + (URL + PARAM));
				
				DsHttpClient client = new DsHttpClient();
				// post must be a HashMap<String, String>, or the cast throws ClassCastException
				// when call runs.
				String html = client.HttpPost((HashMap<String, String>) post, URL + PARAM, "utf-8");
				Log.i("TEST", "" + html);
				
				
				String result = "";

				return result;
			}
		}).setCallback(new DsAsyncTaskCallback<String>() {
			
			@Override
			public void onPreExecute() {
				
			}
			
			@Override
			public void onPostExecute(String result) {
				
				Log.i("TEST", "" + result);
				
				if(result.matches("success")) {
					if (mResultListener != null) {
						// Uses the no-argument OnComplete, so the listener receives no data
						// object.
						mResultListener.OnComplete();
					}
				} else {
					if (mResultListener != null) {
						mResultListener.OnMessage("result_error");
					}
				}
			}
			
			@Override
			public void onCancelled() {
				
			}
			
			@Override
			public void Exception(Exception ex) {
				if (mResultListener != null) {
					mResultListener.OnMessage("" + ex.getMessage());
				}
			}
			
		}).execute();

		return this;
	}

}
