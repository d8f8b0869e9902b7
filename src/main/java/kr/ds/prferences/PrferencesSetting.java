/*
 * Wraps a private preferences file that holds the signed-in member's uid and login type as
 * strings.
 */
package kr.ds.prferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in member: its uid and login type.
 */
public class PrferencesSetting {

	private static final String NAME = "kr.ds.prferences";
	private static final String MMD_UID = "mmd_uid";
	private static final String MMD_TYPE = "mmd_type";

	private SharedPreferences mSharedPreferences;

	public PrferencesSetting(Context context) {
		mSharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public String getMmdUid() {
		// Empty text when nothing was saved, which callers treat as signed out.
		return mSharedPreferences.getString(MMD_UID, "");
	}

	public void setMmdUid(String mmdUid) {
		// apply writes to disk in the background, but a read in this process sees the new value at
		// once.
		mSharedPreferences.edit().putString(MMD_UID, mmdUid).apply();
	}

	public void setMmdType(String mmdType) {
		mSharedPreferences.edit().putString(MMD_TYPE, mmdType).apply();
	}

}
