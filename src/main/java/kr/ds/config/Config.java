/*
 * Holds the server base address, the endpoint paths and the integer constants shared by the data
 * classes. A data class builds its request address by joining URL, URL_XML and one endpoint name,
 * and it reads them once, in its constructor.
 */
package kr.ds.config;

import android.content.Context;

public class Config {

	public Context mContext = null;
	
	/**
	 * Not final, so a new value here reaches data objects built after the change. Objects already
	 * built keep the address they joined.
	 */
	public static String URL						= "http://store-server.example/";

	public static String URL_XML					= "app/munsang/";

	/**
	 * URL and URL_XML each end with a slash, so the endpoints joined after them, such as this one,
	 * start without one.
	 */
	public static String URL_AGREE 					= "agree.php";
	public static String URL_AGREE2 				= "/agree/agree.php";
	public static String URL_DEV_INSTALL			= "dev/dev_app_install.php";
	public static String URL_DEV_INSTALL_OK			= "dev/dev_app_install_ok.php";
	public static String URL_DEV_SAVE				= "dev/dev_app_save.php";
	
	public static String URL_MEMBER 				= "member.php";
	public static String URL_LOGIN_SNS 				= "login_sns_v1.php";
	public static String URL_KEY_USE 				= "key_use.php";						// 열쇠사용
	public static String URL_TODAY 					= "today2.php";
	public static String URL_EVENT 					= "/rotate/index_2v.php";
	public static String URL_GCM 					= "gcm.php";
	
	public static String ULR_CATEGORY_LIST 			= "category_list.php";
	public static String ULR_KEY_LOG_LIST 			= "key_log_list.php";
	public static String ULR_POINT_LOG_LIST 		= "point_log_list.php";

	public static final String KAKAOLOGIN 				= "kakao";
	public static final String FACEBOOKLOGIN 			= "facebook";
	public static final String LOGIN 					= "login";

	
	public static final int SUB_POINTLIST_FRAGMENT 		= 0;
	public static final int SUB_KEYLIST_FRAGMENT   		= 1;
	
	/**
	 * Holds 1, the same value as MARKET.
	 */
	public static final int STORE_TYPE           		= 1;

	public static final int MARKET               		= 1;
	public static final int TSTORE               		= 2;

	public Config(Context mContext) {
		this.mContext = mContext;
	}

	
}
