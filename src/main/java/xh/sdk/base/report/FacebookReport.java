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


    public void init(Context mAppCtx) {
        XhLogger.invoke();

        int fbAppId = ResourcesUtil.getStringId(mAppCtx, XhString.decrypt("", ""));
        int fbClientToken = ResourcesUtil.getStringId(mAppCtx, XhString.decrypt("", ""));
        if (fbAppId == 0 || fbClientToken == 0) {
            XhLogger.d(XhString.decrypt("", ""));
            return;
        }
        if (logger == null) {
            logger = AppEventsLogger.newLogger(mAppCtx);
        }
    }

    public void report(Context context, String eventType, Map<String, Object> map) {
        XhLogger.invoke();

        if (logger == null) {
            init(context);
        }
        if (logger != null) {
            Bundle bundle = new Bundle();

            if (!ReportHelper.EventName.PURCHASE.getName().equals(eventType)) {

                String event = XhString.decrypt("", "") + eventType;

                for (Map.Entry<String, Object> en : map.entrySet()) {
                    bundle.putString(en.getKey(), String.valueOf(en.getValue()));
                }
                logger.logEvent(event, bundle);
            }
        }
        XhLogger.d(XhString.decrypt("", ""));
    }

}
