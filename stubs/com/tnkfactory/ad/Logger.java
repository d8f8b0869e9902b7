// Stand-in for TNK's logger (not served here): it writes to the Android log.
package com.tnkfactory.ad;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("TnkLogger", message);
    }

    public static void e(String message) {
        Log.e("TnkLogger", message);
    }
}
