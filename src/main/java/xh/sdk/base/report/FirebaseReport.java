/*
 * Sends events to Firebase Analytics under a prefixed name, converting each map value to a string
 * in a Bundle.
 */
package xh.sdk.base.report;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import xh.sdk.base.XhString;
import xh.sdk.common.base.XhLogger;

class FirebaseReport {
    /**
     * Does no setup; the FirebaseAnalytics instance is obtained on each report.
     */
    public void init(Context appCtx) {
        XhLogger.invoke();

    }

    public void report(Context context, String eventType, Map<String, Object> map) {
        XhLogger.invoke();

        Bundle firebaseBundle = new Bundle();
        String event = XhString.decrypt("", "") + eventType;


        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // String.valueOf turns a null value into the text "null".
            firebaseBundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }

        FirebaseAnalytics.getInstance(context).logEvent(event, firebaseBundle);
        XhLogger.d(XhString.decrypt("", ""));
    }
}
