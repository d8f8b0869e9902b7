/*
 * Asks the server for one install entry and reports it to a result listener. It can use a GET
 * through getView or a POST through getViewPost. No default address exists: setUrl supplies it and
 * PARAM is appended after it. clear must run first to create the handler that a success fills with
 * type, key, title, package and pointer read from the summery object. Both paths keep summery.msg
 * in mMsg, and it becomes the listener's message when the result is "error". A result that is
 * neither success nor error produces no callback.
 */
package kr.ds.data;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.Callable;

import kr.ds.asynctask.DsAsyncTask;
import kr.ds.asynctask.DsAsyncTaskCallback;
import kr.ds.handler.DevInstallHandler;
import kr.ds.httpclient.DsHttpClient;
import kr.ds.utils.DsDebugUtils;
import kr.ds.utils.DsObjectUtils;

import org.json.JSONObject;

public class DevInstallData extends BaseData {

	private String							URL;
	private String							PARAM;
	private Context 						mContext;
	private BaseResultListener 				mResultListener;
	private DevInstallHandler 				mDevInstallHandler;
	private DsDebugUtils					mDsDebugUtils;
	private HashMap<String, String> 		mDataPost;
	/**
	 * Overwritten by each request, and read only when the result is "error".
	 */
	private String							mMsg;

	public DevInstallData(Context context) {
		URL = "";
		PARAM = "";

		this.mMsg = "";
		this.mContext = context;
	}

	@Override
	public BaseData clear() {
		if (mDevInstallHandler != null) {
			mDevInstallHandler = null;
		}
		mDevInstallHandler = new DevInstallHandler();
		
		return this;
	}

	@Override
	public BaseData setUrl(String url) {
		
		DsObjectUtils objectUtils = DsObjectUtils.getInstance(mContext);
		
		// The address is taken only while URL is still empty, so once it is set, later calls leave
		// it unchanged.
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
		new DsAsyncTask<String>().setCallable(new Callable<String>() {
			
			@Override
			public String call() throws Exception {
				
				DsHttpClient client = new DsHttpClient();
				// The reply is decoded as utf-8, unlike the euc-kr list endpoints.
				String content = client.HttpGet(URL + PARAM, "utf-8");
				
				JSONObject jsonObject = new JSONObject(content);
				
				JSONObject summeryObj = jsonObject.getJSONObject("summery");
				String result = summeryObj.getString("result");
				// msg is read before result is checked, so a reply without msg throws even when it
				// reports an error.
				mMsg = summeryObj.getString("msg");
				
				if (result.matches("success")) {
					// All five fields are read into locals before the handler is touched, so if
					// any one is missing the call throws and the handler is left unchanged.
					String type = summeryObj.getString("type");
					String key = summeryObj.getString("key");
					String title = summeryObj.getString("title");
					String dev_package = summeryObj.getString("dev_package");
					String pointer = summeryObj.getString("pointer");
					
					mDevInstallHandler.setType(type);
					mDevInstallHandler.setKey(key);
					mDevInstallHandler.setTitle(title);
					mDevInstallHandler.setDev_package(dev_package);
					mDevInstallHandler.setPointer(pointer);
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
					if (mResultListener != null && mDevInstallHandler != null) {
						mResultListener.OnComplete(mDevInstallHandler);
					}
				} else {
					if (result.matches("error")) {
						if (mResultListener != null) {
							mResultListener.OnMessage(mMsg);
						}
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
		this.mResultListener = (BaseResultListener) callback;
		
		return this;
	}

	@Override
	public <T> BaseData getViewPost(final T post) {
		new DsAsyncTask<String>().setCallable(new Callable<String>() {
			
			@Override
			public String call() throws Exception {
				DsHttpClient client = new DsHttpClient();
				// post must be a HashMap<String, String>; another type fails the cast with
				// ClassCastException when call runs.
				String html = client.HttpPost((HashMap<String, String>) post, URL + PARAM, "utf-8");
				
				JSONObject jsonObject = new JSONObject(html);
				
				JSONObject summeryObj = jsonObject.getJSONObject("summery");
				String result = summeryObj.getString("result");
				mMsg = summeryObj.getString("msg");
				
				// Parses exactly as getView does, and both paths write into the same handler, so a
				// later request overwrites what an earlier one stored.
				if (result.matches("success")) {
					String type = summeryObj.getString("type");
					String key = summeryObj.getString("key");
					String title = summeryObj.getString("title");
					String dev_package = summeryObj.getString("dev_package");
					String pointer = summeryObj.getString("pointer");
					
					mDevInstallHandler.setType(type);
					mDevInstallHandler.setKey(key);
					mDevInstallHandler.setTitle(title);
					mDevInstallHandler.setDev_package(dev_package);
					mDevInstallHandler.setPointer(pointer);
				}
				
				return result;
			}
		}).setCallback(new DsAsyncTaskCallback<String>() {
			
			@Override
			public void onPreExecute() {
				
			}
			
			@Override
			public void onPostExecute(String result) {
				if(result.matches("success")) {
					if (mResultListener != null && mDevInstallHandler != null) {
						mResultListener.OnComplete(mDevInstallHandler);
					}
				} else {
					if(result.matches("error")) {
						if (mResultListener != null) {
							mResultListener.OnMessage(mMsg);
						}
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
