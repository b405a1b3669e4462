/* Stand-in for Firebase Analytics (not served by any registry): one instance per application;
   logEvent writes the event and its parameters to the Android log, nothing is sent. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static final Map<Context, FirebaseAnalytics> INSTANCES = new HashMap<Context, FirebaseAnalytics>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        FirebaseAnalytics instance = INSTANCES.get(app);
        if (instance == null) {
            instance = new FirebaseAnalytics();
            INSTANCES.put(app, instance);
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "logEvent " + name + " " + params);
    }
}
