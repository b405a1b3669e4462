/*
 * Sends every analytics event to the AppsFlyer, Facebook and Firebase reporters held by one
 * singleton. init should run first with any Context and gives each reporter the application
 * context. Events then arrive by enum name, by enum name with parameters, or as a bare map that
 * carries its name under EVENT_NAME. All three routes meet in dispatch, which logs the event and
 * forwards a separate copy of the parameters to each reporter.
 */
package xh.sdk.base.report;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import xh.sdk.common.base.XhLogger;

/**
 * 数据上报：把每个事件交给 AppsFlyer、Facebook、Firebase 三个上报渠道
 */
public class ReportHelper {

    /**
     * 事件参数中事件名称的 key
     */
    public static final String EVENT_NAME = "event_name";

    public enum EventName {
        INSTALLS("installs"),
        SDK_ACT("sdk_act"),
        REGISTRATION("registration"),
        LOGIN("login"),
        PURCHASE("purchase"),
        CHECKOUT("checkout"),
        CANCELED_PURCHASE("canceled_purchase");

        private final String name;

        EventName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private final AppsflyerReport mAppsflyerReport = new AppsflyerReport();
    private final FacebookReport mFacebookReport = new FacebookReport();
    private final FirebaseReport mFirebaseReport = new FirebaseReport();

    private static class InnerHolder {
        private static final ReportHelper sInstance = new ReportHelper();
    }

    private ReportHelper() {
    }

    public static ReportHelper getInstance() {
        return InnerHolder.sInstance;
    }

    public void init(Context context) {
        XhLogger.invoke();
        // Only the application context is handed on, so an Activity passed in here is never given
        // to the reporters.
        Context appCtx = context.getApplicationContext();
        mFirebaseReport.init(appCtx);
        mFacebookReport.init(appCtx);
        mAppsflyerReport.init(appCtx);
    }

    /**
     * Only the AppsFlyer reporter receives the user id; the Facebook and Firebase reporters are
     * not told about it here.
     */
    public void setUid(String uid) {
        mAppsflyerReport.setUserId(uid);
    }

    public void report(Context context, EventName eventName) {
        report(context, eventName, new HashMap<>());
    }

    public void report(Context context, EventName eventName, Map<String, Object> params) {
        dispatch(context, eventName.getName(), params);
    }

    /**
     * 上报自定义事件，事件名称放在 EVENT_NAME 下
     */
    public void report(Context context, Map<String, ?> params) {
        // Copying first lets EVENT_NAME be removed without changing the caller's map.
        Map<String, Object> values = new HashMap<>(params);
        Object eventName = values.remove(EVENT_NAME);
        // String.valueOf turns a missing name into the text "null" instead of failing. For
        // example, {level=5} is dispatched as event "null" with {level=5}.
        dispatch(context, String.valueOf(eventName), values);
    }

    private void dispatch(Context context, String eventName, Map<String, Object> params) {
        XhLogger.d(eventName + params);
        // Each reporter gets its own copy, so one that edits its map cannot change what the next
        // reporter receives.
        mAppsflyerReport.report(context, eventName, new HashMap<>(params));
        mFacebookReport.report(context, eventName, new HashMap<>(params));
        mFirebaseReport.report(context, eventName, new HashMap<>(params));
    }
}
