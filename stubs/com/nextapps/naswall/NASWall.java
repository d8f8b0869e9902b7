// Stand-in for NAS's offer wall SDK (not served here): it only logs what it was asked.
package com.nextapps.naswall;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class NASWall {
    public static void init(Context context, boolean testMode) {
        Log.i("NASWall", "init testMode=" + testMode);
    }

    public static void open(Activity activity, String userId) {
        Log.i("NASWall", "open for " + userId);
    }
}
