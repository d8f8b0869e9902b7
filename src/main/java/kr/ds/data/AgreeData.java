/*
 * Fetches one agreement message from the server with a GET and hands it to a result listener. The
 * caller sets the listener with setCallBack and must call clear before getView, because call
 * writes into the handler that clear creates. The address is URL + PARAM. The reply's
 * summery.result decides the outcome: success passes the filled handler to OnComplete, and any
 * other value sends OnMessage("result_error"). Errors reported to the Exception callback forward
 * the exception's message.
 */
package kr.ds.data;

import android.content.Context;

import java.util.concurrent.Callable;

import kr.ds.asynctask.DsAsyncTask;
import kr.ds.asynctask.DsAsyncTaskCallback;
import kr.ds.config.Config;
import kr.ds.handler.AgreeHandler;
import kr.ds.httpclient.DsHttpClient;
import kr.ds.utils.DsObjectUtils;

import org.json.JSONObject;

public class AgreeData extends BaseData {

	private String					URL;
	private String					PARAM;
	private Context 				mContext;
	private BaseResultListener 		mResultListener;
	private AgreeHandler			mAgreeHandler;

	public AgreeData(Context context) {
		URL = Config.URL + Config.URL_XML + Config.URL_AGREE;
		PARAM = "";
		
		this.mContext = context;
	}

	@Override
	public BaseData clear() {
		if (mAgreeHandler != null) {
			mAgreeHandler = null;
		}
		mAgreeHandler = new AgreeHandler();
		
		return this;
	}

	@Override
	public BaseData setUrl(String url) {
		// A null or empty argument is ignored and the default agreement endpoint stays.
		if (!DsObjectUtils.isEmpty(url)) {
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
				// PARAM is appended as is, so it must already carry any '?' and encoding. The
				// reply is decoded as euc-kr.
				String content = client.HttpGet(URL + PARAM, "euc-kr");
				
				JSONObject jsonObject = new JSONObject(content);
				
				JSONObject summeryObj = jsonObject.getJSONObject("summery");
				String result = summeryObj.getString("result");
				
				// matches tests the whole string as a regular expression, so only an exact
				// "success" passes; "success " with a trailing space fails.
				if (result.matches("success")) {
					String message = summeryObj.getString("msg");
					
					mAgreeHandler.setMsg(message);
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
					if (mResultListener != null && mAgreeHandler != null) {
						mResultListener.OnComplete(mAgreeHandler);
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

	@Override
	public <T> BaseData setCallBack(T callback) {
		// An object that is not a BaseResultListener throws ClassCastException here.
		this.mResultListener = (BaseResultListener) callback;
		
		return this;
	}

	/**
	 * Sends nothing and returns at once; getView is the only request path here.
	 */
	@Override
	public <T> BaseData getViewPost(T post) {
		return this;
	}

}
