/*
 * Reads and writes string values in a private preferences file kept apart from the member settings
 * file.
 */
package kr.ds.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {

	private static final String NAME = "kr.ds.shared";

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getSharedPreference(Context context, String key) {
		// A missing key reads as empty text, not null.
		return get(context).getString(key, "");
	}

	public static void putSharedPreference(Context context, String key, String value) {
		get(context).edit().putString(key, value).apply();
	}

}
