/* Stand-in for the AppsFlyer SDK's AppsFlyerLib (not served by any registry): keeps its settings and
   the last event locally (nothing is sent); logEvent fails until init and start were called. */
package com.appsflyer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerLib {

    private static final String TAG = "AppsFlyerLib";
    private static final int ERROR_NOT_STARTED = -1;
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private boolean debugLog;
    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private boolean tcfDataCollection;
    private boolean started;
    private String customerUserId;
    private String lastEventName;
    private Map<String, Object> lastEventValues;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        this.devKey = devKey;
        this.conversionListener = conversionListener;
        return this;
    }

    public void enableTCFDataCollection(boolean enable) {
        this.tcfDataCollection = enable;
    }

    public void start(Context context) {
        // Only sets the flag that logEvent checks, unlike the real SDK, whose start also reports
        // the app launch to AppsFlyer's servers.
        started = true;
    }

    public void setCustomerUserId(String customerUserId) {
        this.customerUserId = customerUserId;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues,
                         AppsFlyerRequestListener listener) {
        if (TextUtils.isEmpty(devKey) || !started) {
            if (listener != null) {
                listener.onError(ERROR_NOT_STARTED, "AppsFlyer not started: call init() and start() first");
            }
            return;
        }
        lastEventName = eventName;
        lastEventValues = eventValues == null
                ? new HashMap<String, Object>() : new HashMap<String, Object>(eventValues);
        if (debugLog) {
            Log.d(TAG, "event " + lastEventName + " " + lastEventValues + " (user " + customerUserId + ")");
        }
        if (listener != null) {
            // This runs at once, inside logEvent, unlike the real SDK, which calls back after its
            // server answers.
            listener.onSuccess();
        }
    }
}
