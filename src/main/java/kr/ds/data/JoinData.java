/*
 * Submits a membership form by POST and returns the new member uid to a result listener. The
 * address is whatever setUrl supplies while URL is still empty, plus PARAM. getView does nothing,
 * so getViewPost is the entry point, and clear must come before it to create the MemberHandler
 * that a success fills. On success the listener gets OnComplete with the handler and then
 * OnMessage with the server's msg. On "error" it gets only the message, and other result values
 * produce no callback.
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

public class JoinData extends BaseData {

	private String							URL;
	private String							PARAM;
	private Context 						mContext;
	private BaseResultListener 				mResultListener;
	private MemberHandler 					mMemberHandler;
	private DsDebugUtils					mDsDebugUtils;
	private HashMap<String, String> 		mDataPost;
	private String							mMsg;

	public JoinData(Context context) {
		URL = "";
		PARAM = "";

		this.mMsg = "";
		this.mContext = context;
	}

	@Override
	public BaseData clear() {
		if (mMemberHandler != null) {
			mMemberHandler = null;
		}
		mMemberHandler = new MemberHandler();
		
		return this;
	}

	@Override
	public BaseData setUrl(String url) {
		
		DsObjectUtils objectUtils = DsObjectUtils.getInstance(mContext);
		
		// Starts empty in the constructor, so the first non-empty URL passed here is kept and
		// later ones are ignored.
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

	/**
	 * Sends nothing; all requests go through getViewPost.
	 */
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
				
				DsHttpClient client = new DsHttpClient();
				// post must be a HashMap<String, String>; another type fails the cast when call
				// runs.
				String html = client.HttpPost((HashMap<String, String>) post, URL + PARAM, "utf-8");
				
				JSONObject jsonObject = new JSONObject(html);
				
				JSONObject summeryObj = jsonObject.getJSONObject("summery");
				String result = summeryObj.getString("result");
				// msg is read before result is checked, so a reply without msg throws even for an
				// error result.
				mMsg = summeryObj.getString("msg");
				
				if (result.matches("success")) {
					// A success reply must include mmd_uid, or getString throws and no completion
					// is sent.
					String mmd_uid = summeryObj.getString("mmd_uid");
					
					mMemberHandler.setMmd_uid(mmd_uid);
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
					if (mResultListener != null && mMemberHandler != null) {
						mResultListener.OnComplete(mMemberHandler);
						// The message follows completion, so the listener sees the handler before
						// the server text.
						mResultListener.OnMessage(mMsg);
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
