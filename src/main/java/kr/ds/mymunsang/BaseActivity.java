/*
 * Base activity that turns off the open and close transition animations and, on every create, logs
 * the app's signing-key hash computed by getKeyHash.
 */
package kr.ds.mymunsang;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.kakao.util.helper.Utility;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BaseActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Passing 0 for both animations makes the switch to this screen instant; finish repeats
		// this for the closing side.
		overridePendingTransition(0, 0);

		Log.i("TEST", "" + getKeyHash(getApplicationContext()));
	}

	public static String getKeyHash(final Context context) {
		PackageInfo packageInfo = Utility.getPackageInfo(context, PackageManager.GET_SIGNATURES);
		if (packageInfo == null)
			return null;

		// Returns the first signature that hashes, as SHA-1 in Base64 without line breaks; the
		// result is null when the package info is missing or no signature can be hashed.
		for (Signature signature : packageInfo.signatures) {
			try {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
			} catch (NoSuchAlgorithmException e) {
				Log.w("TEST", "Unable to get MessageDigest. signature=" + signature, e);
			}
		}
		return null;
	}

	@Override
	public void finish() {
		super.finish();

		overridePendingTransition(0, 0);
	}
}
