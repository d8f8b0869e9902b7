/*
 * Fetches the key log as a list of KeyListHandler records over GET and passes it to a result
 * listener. The address is the key-log endpoint plus PARAM; setUrl changes it only while URL is
 * empty, and the constructor has already filled it. clear must run before getView to create the
 * list that parsing appends to, and again before each refetch, or new rows join the old ones. Each
 * "list" entry supplies registration date, category name, price and key. A non-success result or a
 * reported exception sends OnComplete(null) followed by a message.
 */
package kr.ds.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kr.ds.asynctask.DsAsyncTask;
import kr.ds.asynctask.DsAsyncTaskCallback;
import kr.ds.config.Config;
import kr.ds.handler.KeyListHandler;
import kr.ds.httpclient.DsHttpClient;
import kr.ds.utils.DsObjectUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class KeyListData extends BaseData {

	private String					URL;
	private String					PARAM;
	private Context 				mContext;
	private BaseResultListener 		mResultListener;
	private ArrayList<KeyListHandler> mData;
	private KeyListHandler 			mKeyListHandler;
	
	public KeyListData(Context context) {
		URL = Config.URL + Config.URL_XML + Config.ULR_KEY_LOG_LIST;
		PARAM = "";
		
		this.mContext = context;
	}

	@Override
	public BaseData clear() {
		if (mData != null) {
			mData = null;
		}
		mData = new ArrayList<KeyListHandler>();
		
		if (mKeyListHandler != null) {
			mKeyListHandler = null;
		}
		mKeyListHandler = new KeyListHandler();
		
		return this;
	}

	@Override
	public BaseData setUrl(String url) {
		// Checks the current URL, not the argument, so the constructor's endpoint stays in place.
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
				// PARAM must already hold the whole query suffix; the reply is decoded as euc-kr.
				String content = client.HttpGet(URL + PARAM, "euc-kr");
				
				JSONObject jsonObject = new JSONObject(content);
				
				JSONObject summeryObj = jsonObject.getJSONObject("summery");
				String result = summeryObj.getString("result");
				
				if(result.matches("success")) {
					JSONArray array = jsonObject.getJSONArray("list");
					
					for (int i = 0 ; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						
						// Each entry adds a handler and fills it through mKeyListHandler. If the
						// array is empty, that field keeps the handler clear made and mData stays
						// empty.
						mData.add(new KeyListHandler());
						
						if(mData.size() > 0) {
							mKeyListHandler = mData.get(mData.size() - 1);
							
							// All four keys are required; a missing one throws and leaves the rows
							// added so far in mData.
							mKeyListHandler.setMkld_regdate(object.getString("mkld_regdate"));
							mKeyListHandler.setMcd_name(object.getString("mcd_name"));
							mKeyListHandler.setMkld_price(object.getString("mkld_price"));
							mKeyListHandler.setMkd_key(object.getString("mkd_key"));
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
				// Zero entries still count as success, and the listener receives an empty list
				// rather than null.
				if (result.matches("success")) {
					if (mResultListener != null) {
						mResultListener.OnComplete(mData);
					}
				} else {
					if (mResultListener != null) {
						// Listeners must handle a null list here; it always comes before the
						// "result_error" message.
						mResultListener.OnComplete(null);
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
					mResultListener.OnComplete(null);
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
