/*
 * Sends analytics events through a Facebook AppEventsLogger. The logger is created lazily, and
 * only when both of two string resources exist. Purchase events are not sent from here; every
 * other event gets a prefixed name and string-valued parameters.
 */
package xh.sdk.base.report;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import java.util.Map;

import xh.sdk.base.XhString;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.common.base.XhLogger;

class FacebookReport {


    private AppEventsLogger logger;


    public void init(Context appCtx) {
        XhLogger.invoke();

        int fbAppId = ResourcesUtil.getStringId(appCtx, XhString.decrypt("", ""));
        int fbClientToken = ResourcesUtil.getStringId(appCtx, XhString.decrypt("", ""));
        // A zero id is treated as a missing resource, which leaves the logger null and turns
        // reporting off.
        if (fbAppId == 0 || fbClientToken == 0) {
            XhLogger.d(XhString.decrypt("", ""));
            return;
        }
        if (logger == null) {
            logger = AppEventsLogger.newLogger(appCtx);
        }
    }

    public void report(Context context, String eventType, Map<String, Object> map) {
        XhLogger.invoke();

        // Lazy initialization, retried on every report until both resources are found.
        if (logger == null) {
            init(context);
        }
        if (logger != null) {
            Bundle bundle = new Bundle();

            // Purchase events are skipped entirely.
            if (!ReportHelper.EventName.PURCHASE.getName().equals(eventType)) {

                String event = XhString.decrypt("", "") + eventType;

                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    // String.valueOf turns a null value into the text "null".
                    bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
                }
                logger.logEvent(event, bundle);
            }
        }
        // Logged whether or not an event was actually sent.
        XhLogger.d(XhString.decrypt("", ""));
    }

}
