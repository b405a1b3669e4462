/*
 * Acts as the SDK's front object: init loads game config from the server, sets up third-party
 * login, pay and language helpers, and publishes ON_INIT_SUCCESS. The login, pay, role,
 * user-center and email-binding methods then work from the login info cached in XhDataCacheHelper
 * and the role kept in mXhRoleInfo. Most server calls are asynchronous, and results travel to
 * other parts as SDKEventPublisher events. Login and the user center ignore repeat calls made
 * within 2 time units, and login starts init itself when the SDK is not ready yet. Pay needs a
 * prior login and a prior submitRole call.
 */
package xh.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.SpHelper;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.base.tool.XHDialogSetHelper;
import xh.sdk.bean.request.XhPayRequest;
import xh.sdk.bean.request.XhSubmitRoleRequest;
import xh.sdk.bean.response.XhGameInfo;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.bean.response.XhOrderInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhPayInfo;
import xh.sdk.common.base.bean.XhRoleInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.dialog.XHEmailBindDialog;
import xh.sdk.dialog.XHExitDialog;
import xh.sdk.dialog.XhLoginDialog;
import xh.sdk.dialog.XhUserCenterDialog;
import xh.sdk.third.XhFacebookHelper;
import xh.sdk.third.XhGoogleHelper;
import xh.sdk.third.XhGooglePayHelper;
import xh.sdk.third.XhLineHelper;
import xh.sdk.third.XhNaverHelper;
import xh.sdk.third.XhTwitterHelper;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;
import xh.sdk.tool.XhUtils;
import xh.sdk.widget.roundview.ui.RoundView;

public class XhSdk {

    /**
     * Becomes true only inside the getGameInfo success callback, so it stays false until the
     * server has answered, not merely until init returns.
     */
    private boolean isInit;
    /**
     * Value from DevicesCacheHelper.getCurrentTime at the last accepted login or login-triggered
     * init, used to drop repeat calls.
     */
    private int lastLoginTime;
    /**
     * Separate throttle timestamp for showUserCenterDialog, so opening the user center does not
     * delay login and the reverse.
     */
    private int lastOpenUserCenterTime;
    /**
     * Set by every submitRole call, even with a null or invalid role, and read by createXHPay to
     * fill the role fields of the pay request.
     */
    private XhRoleInfo mXhRoleInfo;
    /**
     * Activity last passed to login; onActivityResult hands this one to the third-party helpers.
     */
    private Activity mActivity;
    private static SDKEventReceiver sLoginReceiver;
    /**
     * Holds the receiver that retries login after a login-triggered init; login clears it once
     * isInit is true.
     */
    private static SDKEventReceiver sInitReceiver;
    /**
     * Receiver created by each init call; it links the pay-start report and the order-created
     * event to Google billing.
     */
    private static SDKEventReceiver sCommonReceiver;
    private Application.ActivityLifecycleCallbacks mLifecycleCallbacks;

    /**
     * sdk初始化
     */
    public void init(Activity activity) {
        XhLogger.invoke();
        ReportHelper.getInstance().init(activity);
        // The game info request is asynchronous, so the Google, Facebook and billing setup below
        // runs before the server has answered.
        XhRetrofitHelper.getInstance().service().getGameInfo().enqueue(new XhResponseBaseCallBack<XhGameInfo>() {
            @Override
            protected void processData(XhGameInfo bean) {
                isInit = true;
                // The icon download is skipped when external storage has no cache directory, for
                // example when that storage is unavailable.
                if (activity.getExternalCacheDir() != null) {
                    CommonUtils.downloadImage(bean.getIconUrl(), activity.getExternalCacheDir().getAbsolutePath());
                }
                XhDataCacheHelper.getInstance().setXhGameInfo(bean);
                LanguageHelper.getInstance().setDefLanguage(bean.getDefLanguage());
                String version = bean.getLangVersion();
                // When checkCacheFile returns true, the language table is fetched and saved under
                // this version; otherwise the cached file is used as it is.
                if (LanguageHelper.getInstance().checkCacheFile(activity, version)) {
                    XhRetrofitHelper.getInstance().service().initAndroidLang().enqueue(new XhResponseBaseCallBack<JsonObject>() {
                        @Override
                        protected void processData(JsonObject o) {
                            LanguageHelper.getInstance().upCacheFile(activity, o, version);
                        }
                    });
                }
                // Published only after isInit and the cached game info are set, so subscribers
                // such as the login retry see a ready SDK.
                SDKEventPublisher.getInstance().publish(SDKEventKey.ON_INIT_SUCCESS);
                XhUtils.initSuccess();
                // snsList holds type codes, and LINE and NAVER start only when the server lists
                // their codes; Google and Facebook start below whatever the server returns.
                List<Integer> snsList = bean.getSnsList();
                if (snsList.contains(XhConstants.SnsType.LINE.getTypeCode())) {
                    XhLineHelper.getInstance().init(activity);
                }
                if (snsList.contains(XhConstants.SnsType.NAVER.getTypeCode())) {
                    XhNaverHelper.getInstance().init(activity);
                }
            }
        });
        XhGoogleHelper.getInstance().init(activity);
        XhFacebookHelper.getInstance().init(activity);
        // Billing is set up for every channel except the one equal to the decoded channel string.
        if (!DevicesCacheHelper.getInstance().channel.equals(XhString.decrypt(new byte[]{}, new byte[]{}))) {
            XhGooglePayHelper.getInstance().init(activity);
        }
        firstActivated(activity, 1);
        initLifeCycle(activity);
        sCommonReceiver = new SDKEventReceiver() {
            @Subscribe(event = SDKEventKey.ON_PAY_START)
            public void onPayStart(Activity activity, String channel) {
                AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_START_PAY);
            }

            @Subscribe(event = SDKEventKey.ON_XH_PAY_CREATE_SUCCESS)
            public void onXhCreateSuccess(XhOrderInfo bean) {
                XhLogger.invoke();
                XhGooglePayHelper.getInstance().pay(activity, bean);
            }
        };
        AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_INIT);
    }

    /**
     * Reports the first activation once per install, tracked by a stored boolean flag. Each
     * attempt waits 500 ms and retries while the device oaId is still empty, up to attempt 5.
     * Attempts 1 to 4 recurse, and attempt 5 reports even without an oaId, so the report comes
     * after about 2.5 s at most.
     */
    private void firstActivated(Activity activity, int times) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + times);
        // The flag is written only when firstUp succeeds, so a failed upload makes the next init
        // report the install again.
        if (SpHelper.getInstance().getBooleanValue(XhString.decrypt(new byte[]{}, new byte[]{}))) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        // 等待oaId获取，最多重试5次
        ThreadManager.getInstance().executeTask(() -> {
            // Example: with times 4 and no oaId, this schedules attempt 5; at attempt 5 the check
            // fails and the install report goes out with whatever oaId exists.
            if (TextUtils.isEmpty(DevicesCacheHelper.getInstance().oaId) && times < 5) {
                firstActivated(activity, times + 1);
                return;
            }
            ReportHelper.getInstance().report(activity, ReportHelper.EventName.INSTALLS);
            XhRetrofitHelper.getInstance().service().firstUp().enqueue(new XhResponseBaseCallBack<Void>() {
                @Override
                protected void processData(Void bean) {
                    XhLogger.invoke();
                    SpHelper.getInstance().putBooleanValue(XhString.decrypt(new byte[]{}, new byte[]{}), true);
                }
            });
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        }, 500L, TimeUnit.MILLISECONDS);
        // Only the first call of a chain sends SDK_ACT, so the recursive retries do not report it
        // again.
        if (times == 1) {
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_ACT);
        }
    }

    /**
     * sdk登录接口流程，如果没有初始化则初始化，初始化成功再次尝试登录
     */
    public void login(Activity activity) {
        XhLogger.invoke();
        mActivity = activity;
        if (isInit) {
            sInitReceiver = null;
            int currentTime = DevicesCacheHelper.getInstance().getCurrentTime();
            // Repeat taps within the window are logged and dropped so that no second login dialog
            // opens.
            if (currentTime - lastLoginTime > 2) {
                lastLoginTime = currentTime;
                new XhLoginDialog(activity);
                ReportHelper.getInstance().report(activity, ReportHelper.EventName.SDK_ACT);
            } else {
                XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            }
        } else {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            int currentTime = DevicesCacheHelper.getInstance().getCurrentTime();
            // A throttled call in the uninitialized state does nothing at all, neither init nor
            // receiver, so it relies on an earlier call's receiver.
            if (currentTime - lastLoginTime > 2) {
                lastLoginTime = currentTime;
                init(activity);
                sInitReceiver = new SDKEventReceiver() {
                    @Subscribe(event = SDKEventKey.ON_INIT_SUCCESS)
                    public void onInitSuccess() {
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                        // Resets the throttle, because this retry usually comes less than the
                        // window after the call that started init and would otherwise be dropped.
                        XhSdk.this.lastLoginTime = 0;
                        XhSdk.this.login(activity);
                    }
                };
            }
        }
    }

    /**
     * 三方登录
     */
    public void thirdLogin(Activity activity, int snsType, String snsId, String snsToken, String snsExtra) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (isInit) {
            XhRetrofitHelper.getInstance().service().loginSns(snsType, snsId, snsToken, snsExtra).enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                @Override
                protected void processData(XhLoginInfo bean) {
                    XhLogger.invoke();
                    XhDataCacheHelper.getInstance().setXhLoginInfo(bean);
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_LOGIN_SUCCESS, bean.getUserInfo());
                }
            });
        }
    }

    /**
     * sdk登出
     * 登出后删除登录信息
     */
    public void logout(Activity activity) {
        XhLogger.invoke();
        XhDataCacheHelper.getInstance().setXhLoginInfo(null);
        RoundView.getInstance().closeRoundView();
        AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_LOGOUT);
        XhDataCacheHelper.getInstance().getXhGameInfo();
    }

    /**
     * 发起支付流程
     */
    public void pay(Activity activity, XhPayInfo payInfo) {
        createXHPay(activity, payInfo, true);
    }

    /**
     * Stops with a log and no event when there is no cached login or no submitted role. isXH
     * decides what the event carries: only the order (true, as pay passes), which the init
     * receiver turns into a Google purchase, or the order together with payInfo (false).
     */
    public void createXHPay(Activity activity, XhPayInfo payInfo, boolean isXH) {
        XhLogger.invoke();
        XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        XhRoleInfo xhRoleInfo = mXhRoleInfo;
        if (xhLoginInfo == null) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        if (xhRoleInfo == null) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        XhPayRequest xhPayRequest = getXhPayRequest(payInfo, xhLoginInfo, xhRoleInfo);
        XhRetrofitHelper.getInstance().service().createPay(xhPayRequest).enqueue(new XhResponseBaseCallBack<XhOrderInfo>() {
            @Override
            protected void processData(XhOrderInfo bean) {
                XhLogger.invoke();
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + bean.getGoodsId());
                if (isXH) {
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_XH_PAY_CREATE_SUCCESS, bean);
                } else {
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_XH_PAY_CREATE_SUCCESS, bean, payInfo);
                }
            }
        });
    }

    private XhPayRequest getXhPayRequest(XhPayInfo xhPayInfo, XhLoginInfo xhLoginInfo, XhRoleInfo xhRoleInfo) {
        XhPayRequest xhPayRequest = new XhPayRequest();
        // Google's type code is the default platform; the device channel replaces it only when the
        // channel equals the MG_GAME code in text form.
        xhPayRequest.setPayPlatform(XhConstants.SnsType.GOOGLE.getTypeCode() + "");
        if (DevicesCacheHelper.getInstance().channel.equals(XhConstants.SnsType.MG_GAME.getTypeCode() + "")) {
            xhPayRequest.setPayPlatform(DevicesCacheHelper.getInstance().channel);
        }
        xhPayRequest.setAmount(xhPayInfo.getAmount());
        xhPayRequest.setGoodsId(xhPayInfo.getGoodsId());
        xhPayRequest.setGoodsName(xhPayInfo.getGoodsName());
        xhPayRequest.setTradeNo(xhPayInfo.getTradeNo());
        xhPayRequest.setUserId(xhLoginInfo.getUserId());
        xhPayRequest.setToken(xhLoginInfo.getToken());
        xhPayRequest.setRoleId(xhRoleInfo.getRoleId());
        xhPayRequest.setRoleName(xhRoleInfo.getRoleName());
        xhPayRequest.setRoleLevel(xhRoleInfo.getRoleLevel());
        xhPayRequest.setServerId(xhRoleInfo.getServerId());
        xhPayRequest.setServerName(xhRoleInfo.getServerName());
        return xhPayRequest;
    }

    /**
     * 角色创建、更新接口
     */
    public void submitRole(XhRoleInfo xhRoleInfo) {
        XhLogger.invoke();
        mXhRoleInfo = xhRoleInfo;
        XhDataCacheHelper.getInstance().setXhRoleInfo(xhRoleInfo);
        XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        if (xhRoleInfo != null && xhRoleInfo.isValid() && xhLoginInfo != null) {
            XhSubmitRoleRequest xhSubmitRoleRequest = new XhSubmitRoleRequest();
            xhSubmitRoleRequest.setUserId(xhLoginInfo.getUserId());
            xhSubmitRoleRequest.setToken(xhLoginInfo.getToken());
            xhSubmitRoleRequest.setRoleId(xhRoleInfo.getRoleId());
            xhSubmitRoleRequest.setRoleName(xhRoleInfo.getRoleName());
            xhSubmitRoleRequest.setServerId(xhRoleInfo.getServerId());
            xhSubmitRoleRequest.setServerName(xhRoleInfo.getServerName());
            if (xhRoleInfo.getDataType() == 1) {
                xhSubmitRoleRequest.setCreateTime(xhRoleInfo.getRoleCreateTime());
                XhRetrofitHelper.getInstance().service().createRole(xhSubmitRoleRequest).enqueue(new XhResponseBaseCallBack<Void>() {
                    @Override
                    protected void processData(Void bean) {
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                    }
                });
                // Sent right after the request is queued, whatever the server answers.
                AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_CREATE_ROLE);
            } else if (xhRoleInfo.getDataType() == 2) {
                xhSubmitRoleRequest.setRoleLevel(xhRoleInfo.getRoleLevel());
                XhRetrofitHelper.getInstance().service().upgradeRole(xhSubmitRoleRequest).enqueue(new XhResponseBaseCallBack<Void>() {
                    @Override
                    protected void processData(Void bean) {
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                    }
                });
            } else {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + xhRoleInfo.getDataType());
            }
        } else {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + xhRoleInfo);
        }
    }

    /**
     * 用户中心
     */
    public void showUserCenterDialog(Activity activity) {
        XhLogger.invoke();
        XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        if (xhLoginInfo == null) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            login(activity);
            return;
        }
        int currentTime = DevicesCacheHelper.getInstance().getCurrentTime();
        // Same 2-unit window as login, but with its own timestamp.
        if (currentTime - lastOpenUserCenterTime > 2) {
            lastOpenUserCenterTime = currentTime;
            XhUserCenterDialog xhUserCenterDialog = new XhUserCenterDialog(activity, xhLoginInfo);
            xhUserCenterDialog.show();
        } else {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 绑定邮箱流程，先判断是否已经绑定，是否需要打开弹窗；如果已经绑定直接调用绑定结果回调接口
     */
    public void showBindEmail(Activity activity, boolean openDialog) {
        XhLogger.invoke();
        XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        if (xhLoginInfo == null) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
        } else {
            if (TextUtils.isEmpty(xhLoginInfo.getEmail())) {
                if (openDialog) {
                    AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_EMAIL);
                    XHEmailBindDialog dialog = new XHEmailBindDialog(activity);
                    // Success is decided by re-reading the cached login email when the dialog
                    // closes, so closing it without binding publishes a fail event.
                    dialog.setOnDismissListener(dialogInterface -> {
                        String email = XhDataCacheHelper.getInstance().getXhLoginInfo().getEmail();
                        if (TextUtils.isEmpty(email)) {
                            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_BIND_EMAIL_FAIL);
                        } else {
                            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_BIND_EMAIL_SUCCESS);
                        }
                    });
                    dialog.show();
                } else {
                    // With openDialog false, a missing email is reported at once as a failure.
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_BIND_EMAIL_FAIL);
                }
            } else {
                SDKEventPublisher.getInstance().publish(SDKEventKey.ON_BIND_EMAIL_SUCCESS);
            }
        }
    }

    public void exit(Activity activity) {
        XhLogger.invoke();
        XHExitDialog exitDialog = new XHExitDialog(activity);
        exitDialog.show();
    }

    /**
     * Only Facebook and Twitter are handled; any other type is ignored without any event or log.
     */
    public void share(Activity activity, String shareLink, XhConstants.SnsType snsType) {
        switch (snsType) {
            case FACE_BOOK:
                XhFacebookHelper.getInstance().share(activity, shareLink);
                break;
            case TWITTER:
                XhTwitterHelper.getInstance().share(activity, shareLink);
                break;
            default:
                break;
        }
    }

    /**
     * Only Google has a rating flow; other types are ignored.
     */
    public void score(Activity activity, XhConstants.SnsType snsType) {
        switch (snsType) {
            case GOOGLE:
                XhGoogleHelper.getInstance().score(activity);
                break;
            default:
                break;
        }
    }

    /**
     * Every result is passed to the Google, Facebook and LINE helpers in turn, and each one
     * decides from the request code whether it applies. NAVER is not included.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        XhLogger.invoke();
        XhGoogleHelper.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
        XhFacebookHelper.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
        XhLineHelper.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
    }

    public boolean isShowDialog() {
        return XHDialogSetHelper.getInstance().isShow();
    }

    /**
     * Activity.registerActivityLifecycleCallbacks exists from API 29 on, so older devices get no
     * callbacks. These callbacks only observe the activity they were registered on.
     */
    private void initLifeCycle(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Removes the callbacks from an earlier init so that repeated init calls do not stack
            // up handlers.
            if (mLifecycleCallbacks != null) {
                activity.unregisterActivityLifecycleCallbacks(mLifecycleCallbacks);
            }
            mLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    XhLogger.invoke();
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    XhLogger.invoke();
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    XhLogger.invoke();
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    XhLogger.invoke();
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    XhLogger.invoke();
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                    XhLogger.invoke();
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    XhLogger.invoke();
                    // Removes the floating view when the activity is destroyed.
                    RoundView.getInstance().closeRoundView();
                }
            };
            activity.registerActivityLifecycleCallbacks(mLifecycleCallbacks);
        }
    }
}
