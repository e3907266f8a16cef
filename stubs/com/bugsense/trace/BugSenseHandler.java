/*
 * Stand-in for the BugSense crash reporting SDK, which no registry serves. It reports nothing to
 * any service: a sent exception is written to the log.
 */
package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

public class BugSenseHandler {
    private static final String TAG = "BugSense";

    public static void initAndStartSession(Context context, String apiKey) {
        Log.i(TAG, "session started");
    }

    public static void sendException(Exception exception) {
        Log.e(TAG, "exception sent", exception);
    }

    public static void closeSession(Context context) {
        Log.i(TAG, "session closed");
    }
}
