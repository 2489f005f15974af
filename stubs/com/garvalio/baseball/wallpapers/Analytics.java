/*
 * Stand-in for the app's analytics service, which is not rebuilt here: each event is written to
 * the log and sent nowhere.
 */
package com.garvalio.baseball.wallpapers;

import android.util.Log;

public final class Analytics
{

    private static final String TAG = "Analytics";

    public static void trackEvent(String category, String action)
    {
        Log.i(TAG, category + " / " + action);
    }

    public static void trackEvent(String category, String action, String label)
    {
        Log.i(TAG, category + " / " + action + " / " + label);
    }
}
