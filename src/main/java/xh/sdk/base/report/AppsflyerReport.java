/*
 * Forwards analytics events to the AppsFlyer SDK. init does nothing unless the cached dev key is
 * non-empty; it then sets the debug flag, initializes the SDK and starts it. report stamps each
 * event with three device values, prefixes the event name, and rewrites parameter keys for one
 * specific event before logging it asynchronously.
 */
package xh.sdk.base.report;

import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Map;

import xh.sdk.base.XhString;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.common.base.XhLogger;

class AppsflyerReport {

    public void init(Context appCtx) {
        String appsflyerDevKey = DevicesCacheHelper.getInstance().appsflyerDevKey;
        // An empty key turns reporting off; setUserId applies the same check.
        if (TextUtils.isEmpty(appsflyerDevKey)) {
            XhLogger.e(XhString.decrypt("", ""));
            return;
        }
        AppsFlyerLib.getInstance().setDebugLog(XhLogger.isDebug());
        // No conversion listener is registered. start must follow init.
        AppsFlyerLib.getInstance().init(appsflyerDevKey, null, appCtx);
        AppsFlyerLib.getInstance().enableTCFDataCollection(true);
        start(appCtx);
    }

    public void setUserId(String userId) {
        if (!TextUtils.isEmpty(DevicesCacheHelper.getInstance().appsflyerDevKey)) {
            AppsFlyerLib.getInstance().setCustomerUserId(userId);
        }
    }

    private void start(Context appCtx) {
        AppsFlyerLib.getInstance().start(appCtx);
    }

    /**
     * Moves a value to a new key. If the source key is absent, the target key receives whatever
     * get returns, typically null.
     */
    private void translateMapKey(Map<String, Object> params, String to, String from) {
        params.put(to, params.get(from));
        params.remove(from);
    }

    public void report(Context context, String eventKey, Map<String, Object> params) {
        XhLogger.invoke();

        // Writes into the caller's map, so params must be mutable and the caller sees the added
        // keys.
        params.put(XhString.decrypt("", ""), DevicesCacheHelper.getInstance().androidId);
        params.put(XhString.decrypt("", ""), DevicesCacheHelper.getInstance().spanId);
        params.put(XhString.decrypt("", ""), DevicesCacheHelper.getInstance().gameId);

        String event = XhString.decrypt("", "") + eventKey;

        // Only one event name triggers the key renaming and the two fixed entries below.
        if (XhString.decrypt("", "").equals(event)) {
            // Rename the payment parameters to the keys expected for this event
            translateMapKey(params, XhString.decrypt("", ""), XhString.decrypt("", ""));
            translateMapKey(params, XhString.decrypt("", ""), XhString.decrypt("", ""));
            translateMapKey(params, XhString.decrypt("", ""), XhString.decrypt("", ""));
            translateMapKey(params, XhString.decrypt("", ""), XhString.decrypt("", ""));
            translateMapKey(params, XhString.decrypt("", ""), XhString.decrypt("", ""));
            translateMapKey(params, XhString.decrypt("", ""), XhString.decrypt("", ""));
            translateMapKey(params, XhString.decrypt("", ""), XhString.decrypt("", ""));

            params.put(XhString.decrypt("", ""), XhString.decrypt("", ""));
            params.put(XhString.decrypt("", ""), XhString.decrypt("", ""));
        }
        // The send is asynchronous; success and error are only logged, and nothing is reported
        // back to the caller.
        AppsFlyerLib.getInstance().logEvent(context, event, params, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {

                XhLogger.d(XhString.decrypt("", ""));
            }

            @Override
            public void onError(int code, String message) {

                XhLogger.d(XhString.decrypt("", "") + code
                        + XhString.decrypt("", "") + message);
            }
        });
    }
}
