/*
 * A static emptiness check, plus getInstance, which keeps one lazily created instance and does not
 * store the Context.
 */
package kr.ds.utils;

import android.content.Context;

public class DsObjectUtils {

	private static DsObjectUtils mInstance;

	public static synchronized DsObjectUtils getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DsObjectUtils();
		}

		return mInstance;
	}

	/**
	 * True for null and for empty text.
	 */
	public static boolean isEmpty(Object object) {
		if (object == null) {
			return true;
		}
		if (object instanceof CharSequence) {
			// Any other object, such as an empty collection or a number, counts as not empty.
			return ((CharSequence) object).length() == 0;
		}

		return false;
	}

}
