/*
 * Holds session state in one singleton: game info, login info, role info and an auto-login flag.
 * setXhLoginInfo also saves the login info as JSON through SpHelper and updates the reporting uid.
 * Passing null clears that data and logs out the Facebook, Google and Naver helpers.
 * processLoginResponse caches a login, reports it at once, and shows a loading dialog; after 2000
 * ms it publishes login success and runs follow-up prompts. A static receiver clears the login
 * when a logout event arrives.
 */
package xh.sdk.tool;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.SpHelper;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.bean.response.XhGameInfo;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhRoleInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;
import xh.sdk.constanst.XhString;
import xh.sdk.dialog.XhGuestTipsDialog;
import xh.sdk.dialog.XhInfoDialog;
import xh.sdk.dialog.XhLoginLoadingDialog;
import xh.sdk.third.XhFacebookHelper;
import xh.sdk.third.XhGoogleHelper;
import xh.sdk.third.XhGooglePayHelper;
import xh.sdk.third.XhNaverHelper;
import xh.sdk.widget.roundview.ui.RoundView;

public class XhDataCacheHelper {

    /**
     * Starts true and is set back to true when a delayed login completes.
     */
    private boolean isAutoLogin = true;

    private XhDataCacheHelper() {
    }

    private static class InnerHolder {
        private static final XhDataCacheHelper sInstance = new XhDataCacheHelper();
    }

    /**
     * Built during class initialization of this helper. On logout it clears login info, which also
     * saves null and logs out the social helpers, and closes the floating view.
     */
    @SuppressWarnings("unused")
    private static final SDKEventReceiver sLogoutReceiver = new SDKEventReceiver() {
        @Subscribe(event = SDKEventKey.ON_LOGOUT_SUCCESS)
        public void onLogoutSuccess() {
            XhLogger.invoke();
            getInstance().setXhLoginInfo(null);
            RoundView.getInstance().closeRoundView();
        }
    };

    public void processLoginResponse(final Activity activity, XhLoginInfo loginInfo, String snsDesc) {
        XhLogger.invoke();
        // Cached first, so the field read further down and any getXhLoginInfo call inside the
        // delayed block already see this login.
        setXhLoginInfo(loginInfo);
        final XhLoginLoadingDialog xhLoginLoadingDialog = new XhLoginLoadingDialog(activity, snsDesc);
        xhLoginLoadingDialog.show();

        // After a 2000 ms delay, the remaining steps run only if the loading dialog is still
        // showing. If it was closed during the wait, no login success event is published here.
        ThreadManager.getInstance().runOnUiThreadDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (xhLoginLoadingDialog.isShowing()) {
                            XhDataCacheHelper.getInstance().setAutoLogin(true);
                            xhLoginLoadingDialog.dismiss();
                            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_LOGIN_SUCCESS, loginInfo.getUserInfo());
                            forceUpdate(activity, loginInfo);
                            // Requires setXhGameInfo to have been called earlier, since
                            // isShowFloat is read from the cached game info.
                            if (XhDataCacheHelper.getInstance().getXhGameInfo().isShowFloat()) {
                                RoundView.getInstance().showRoundView(activity);
                            }
                            boolean savedFlag = SpHelper.getInstance().getBooleanValue(XhString.decrypt(new byte[]{}, new byte[]{}));
                            // The guest tips dialog appears only when the server asks for the bind
                            // window and the stored flag under the XhString key is not true.
                            if (loginInfo.isOpenBindWin() && !savedFlag) {
                                XhLogger.invoke();
                                new XhGuestTipsDialog(activity).show();
                            }
                        }
                    }
                }, 2000);

        // Reads the field set above, so it refers to the same object as loginInfo. New accounts
        // report registration; returning users get a purchase history query and record report
        // instead.
        if (xhLoginInfo.isReg()) {
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_REG);
            ReportHelper.getInstance().report(activity, ReportHelper.EventName.REGISTRATION);
        } else {
            XhGooglePayHelper.getInstance().queryHistory(activity);
            XhGooglePayHelper.getInstance().reportRecord(activity, 1);
        }
        // An anonymous HashMap subclass whose initializer block puts the user id under a single
        // key.
        Map<String, Object> param = new HashMap<String, Object>() {
            {
                put(XhString.decrypt(new byte[]{}, new byte[]{}), loginInfo.getUserId());
            }
        };
        // The login event is reported for both new and returning users.
        ReportHelper.getInstance().report(activity, ReportHelper.EventName.LOGIN, param);
        AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_LOGIN);
    }

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        isAutoLogin = autoLogin;
    }


    private XhGameInfo xhGameInfo;

    private XhLoginInfo xhLoginInfo;

    private XhRoleInfo xhRoleInfo;

    public static XhDataCacheHelper getInstance() {
        return InnerHolder.sInstance;
    }

    public void setXhGameInfo(XhGameInfo xhGameInfo) {
        this.xhGameInfo = xhGameInfo;
    }

    public XhGameInfo getXhGameInfo() {
        return xhGameInfo;
    }

    public XhLoginInfo getXhLoginInfo() {
        return xhLoginInfo;
    }

    /**
     * Every call saves the value, including null.
     */
    public void setXhLoginInfo(XhLoginInfo xhLoginInfo) {
        this.xhLoginInfo = xhLoginInfo;
        // Gson serializes a null object as the text "null", which is what gets saved on logout.
        String userJson = CommonUtils.sGson.toJson(xhLoginInfo);
        SpHelper.getInstance().saveUserInfo(userJson);
        if (xhLoginInfo == null) {
            ReportHelper.getInstance().setUid("");
            SpHelper.getInstance().upLastLoginTip("");
            XhFacebookHelper.getInstance().logout();
            XhGoogleHelper.getInstance().logout();
            XhNaverHelper.getInstance().logout();
        } else {
            ReportHelper.getInstance().setUid(xhLoginInfo.getUserId());
        }
    }

    public XhRoleInfo getXhRoleInfo() {
        return xhRoleInfo;
    }

    public void setXhRoleInfo(XhRoleInfo xhRoleInfo) {
        this.xhRoleInfo = xhRoleInfo;
    }

    public static Object xhObject = null;


    /**
     * Shows a non-cancelable dialog only when the server flags an update. For a forced update,
     * cancel publishes the exit event; otherwise it just dismisses. Confirm opens the URL and
     * leaves the dialog showing.
     */
    private void forceUpdate(final Activity activity, XhLoginInfo loginInfo) {
        boolean isUpdate = loginInfo.isUpdate();
        final boolean forceUpdate = loginInfo.isForceUpdate();
        if (isUpdate) {
            final String url = loginInfo.getUrl();
            final XhInfoDialog xhInfoDialog = new XhInfoDialog(activity);
            xhInfoDialog.getContentTv().setText(loginInfo.getContent());
            xhInfoDialog.getCancelBtn().setOnClickListener(view -> {
                if (forceUpdate) {
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_EXIT_SUCCESS);
                } else {
                    xhInfoDialog.dismiss();
                }
            });
            xhInfoDialog.getSureBtn().setOnClickListener(view -> {
                Uri uri = Uri.parse(url);
                activity.startActivity(new Intent(XhString.decrypt(new byte[]{}, new byte[]{}), uri));
            });
            xhInfoDialog.setCancelable(false);
            xhInfoDialog.show();
        }
    }
}
