package kr.ds.mymunsang;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;

import kr.ds.utils.SharedPreference;

/**
 * Stores each new push token under "token" and tells the waiting splash screen.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

	@Override
	public void onNewToken(String token) {
		super.onNewToken(token);

		SharedPreference.putSharedPreference(getApplicationContext(), "token", token);
		sendBroadcast(new Intent("kr.ds.receive.fcm"));
	}

}
