/*
 * Writes SDK flow and UI events to XhLogger through a lazily created singleton. Each AliEventName
 * becomes its lower-case name followed by the parameter map's text, and the one-argument form
 * passes an empty map.
 */
package xh.sdk.base.report;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import xh.sdk.common.base.XhLogger;

/**
 * SDK流程、界面操作的打点：事件名称与参数写入SDK日志
 */
public class AliReportHelper {

    public enum AliEventName {
        SDK_INIT,
        SDK_ACT,
        SDK_REG,
        SDK_LOGIN,
        SDK_LOGOUT,
        SDK_CREATE_ROLE,
        SDK_START_PAY,
        SDK_PAY,
        SDK_PAY_GOOGLE,
        SDK_BUDAN,
        UI_REG,
        UI_REG_CODE,
        UI_REG_SUBMIT,
        UI_LOGIN_SUBMIT,
        UI_LOGIN_GUEST,
        UI_LOGIN_OTHER,
        UI_PASSWORD_FORGET,
        UI_PASSWORD_FORGET_CODE,
        UI_PASSWORD_FORGET_SUBMIT,
        UI_PASSWORD_MOD,
        UI_BIND_EMAIL,
        UI_BIND_EMAIL_CODE,
        UI_BIND_EMAIL_SUBMIT,
        UI_BIND_OTHER,
        UI_USER_CENTER,
        UI_ACCOUNT_CANCEL,
        UI_ACCOUNT_CANCEL_SUBMIT,
        UI_LOGOUT
    }

    /**
     * In this holder idiom the JVM creates the instance on the first getInstance call, once and
     * thread-safely, without explicit locking.
     */
    private static class InnerHolder {
        private static final AliReportHelper sInstance = new AliReportHelper();
    }

    private AliReportHelper() {
    }

    public static AliReportHelper getInstance() {
        return InnerHolder.sInstance;
    }

    public void eventReport(AliEventName eventName) {
        eventReport(eventName, new HashMap<>());
    }

    public void eventReport(AliEventName eventName, Map<String, String> params) {
        // Locale.ROOT keeps lower-casing independent of the device language. For example,
        // SDK_LOGIN with params {uid=1} logs as sdk_login{uid=1}, and with no params as
        // sdk_login{}.
        XhLogger.d(eventName.name().toLowerCase(Locale.ROOT) + params);
    }
}
