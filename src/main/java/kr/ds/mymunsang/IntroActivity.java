/*
 * Splash screen that forwards to MainActivity2. If a "token" preference is already stored it waits
 * one second. Otherwise it waits up to ten seconds, leaving early from the third timer tick onward
 * once the "kr.ds.receive.fcm" broadcast has set mFcm. The receiver and the timer live only as
 * long as the activity and are released in onDestroy.
 */
package kr.ds.mymunsang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import kr.ds.utils.DsObjectUtils;
import kr.ds.utils.SharedPreference;

public class IntroActivity extends AppCompatActivity {

	/**
	 * Tick counter; it starts at 1 and is checked before the increment, so the early exit is
	 * possible only from the third tick.
	 */
	private int mCount = 1;
	private boolean mFcm = false;
	private CountDownTimer mStartCountDownTimer;
	private BroadcastReceiver mReceiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intro);

		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("kr.ds.receive.fcm");
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context ac, Intent intent) {
				String action = intent.getAction();

				if (action.matches("kr.ds.receive.fcm")) {
					mFcm = true;
				}
			}
		};

		registerReceiver(mReceiver, mFilter);

		// A stored token means there is no wait for the broadcast.
		if (!DsObjectUtils.isEmpty(SharedPreference.getSharedPreference(
				getApplicationContext(), "token"))) {

			mStartCountDownTimer = new CountDownTimer(1000, 1000){
				@Override
				public void onTick(long millisUntilFinished) {}

				@Override
				public void onFinish() {
					OnNext();
				}
			};

			mStartCountDownTimer.start();
		} else {

			// wait for the FCM token, but at most until the timer runs out
			mStartCountDownTimer = new CountDownTimer(10000, 1000){
				@Override
				public void onTick(long millisUntilFinished) {
					if(mCount >= 3) {
						if(mFcm) {
							if (mStartCountDownTimer != null) {
								// Cancelling stops the timer, so onFinish cannot launch the next
								// screen a second time.
								mStartCountDownTimer.cancel();
							}
							OnNext();
						}
					}
					mCount ++;
				}

				@Override
				public void onFinish() {
					OnNext();
				}
			};

			mStartCountDownTimer.start();
		}
	}

	public void OnNext() {
		Intent mIntent = new Intent(this, MainActivity2.class);
		startActivity(mIntent);

		finish();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (mStartCountDownTimer != null) {
			mStartCountDownTimer.cancel();
		}

		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
	}
}
