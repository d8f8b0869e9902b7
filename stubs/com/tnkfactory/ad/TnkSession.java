// Stand-in for TNK's offer wall SDK (not served here): it only logs what it was asked.
package com.tnkfactory.ad;

import android.content.Context;
import android.util.Log;

public class TnkSession {
    private static String userName;

    public static void setUserName(Context context, String name) {
        userName = name;
        Log.i("TnkSession", "setUserName " + name);
    }

    public static void showAdList(Context context, String title) {
        Log.i("TnkSession", "showAdList " + title + " for " + userName);
    }
}
