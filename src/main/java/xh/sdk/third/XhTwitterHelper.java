/*
 * Runs a Twitter sign-in or account link for the SDK. login and bind make sure init has run,
 * record which mode is active, fetch auth parameters from the server, and open a web dialog built
 * from them. The receiver created in init handles the later auth-success event carrying the oauth
 * token, secret and verifier. It either binds the account to the cached user or logs in through
 * the server and passes the result to XhDataCacheHelper. The isBind flag is shared between the
 * entry call and that later event, so the most recent login or bind call decides how the next auth
 * result is handled.
 */
package xh.sdk.third;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.dialog.XhWebDialog;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhTwitterHelper {

    /**
     * Holds the receiver built by init; as a static field it stays reachable for as long as the
     * class is loaded.
     */
    private static SDKEventReceiver sSdkEventReceiver;

    /**
     * Mode read when the auth-success event arrives: true sends the tokens to bindSns, false to
     * processXhLogin. Each login or bind call overwrites it, so a later call changes how an
     * earlier, still pending auth is handled.
     */
    private boolean isBind;

    /**
     * Set only at the end of init, after the receiver is assigned; isInit uses it to run init
     * lazily.
     */
    private boolean isReady;

    /**
     * Dialog from the last login call, dismissed after a successful Twitter login; bind leaves it
     * unchanged.
     */
    private XhBaseDialog mLoginDialog;

    /**
     * Initialization-on-demand holder: the instance is created on first call, and JVM class
     * initialization guarantees a single instance.
     */
    public static XhTwitterHelper getInstance() {
        return InnerHolder.sInstance;
    }

    private static class InnerHolder {
        private static final XhTwitterHelper sInstance = new XhTwitterHelper();
    }

    /**
     * 初始化SDK
     *
     * @param activity 上下文
     */
    public void init(final Activity activity) {
        XhLogger.invoke();
        // The handler captures the activity passed to this init call, and a later init replaces
        // both the receiver and that activity.
        sSdkEventReceiver = new SDKEventReceiver() {
            @Subscribe(event = SDKEventKey.TWITTER_AUTH_SUCCESS)
            public void twitterAuthSuccess(String oauthToken, String oauthTokenSecret, String oauthVerifier) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                // The bind path needs a logged-in user, because it reads the user id and token
                // from the cached login info.
                if (isBind) {
                    // 绑定
                    XhLogger.invoke();
                    XhLoginInfo loginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
                    XhRetrofitHelper.getInstance().service()
                            .bindSns(XhConstants.SnsType.TWITTER.getTypeCode(), loginInfo.getUserId()
                                    , loginInfo.getToken(), oauthToken, oauthTokenSecret, oauthVerifier)
                            .enqueue(new XhResponseBaseCallBack<Void>() {
                                @Override
                                protected void processData(Void data) {
                                    XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                                    ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
                                    // Updates the cached SNS list locally instead of refetching
                                    // it; the list is not checked first, so binding twice adds the
                                    // code twice.
                                    XhDataCacheHelper.getInstance().getXhLoginInfo().getSnsList().add(XhConstants.SnsType.TWITTER.getTypeCode());
                                }
                            });
                } else {
                    processXhLogin(oauthToken, oauthTokenSecret, oauthVerifier, activity);
                }
            }
        };
        isReady = true;
    }

    /**
     * XH登录接口
     *
     * @param activity     上下文
     * @param loginDialog  登录弹窗
     */
    public void login(final Activity activity, XhBaseDialog loginDialog) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        // isInit calls init when needed, and init sets isReady, so this guard passes once init has
        // returned.
        if (!isInit(activity)) {
            return;
        }
        // Must be set before getAuth, because the event handler reads it only when the auth result
        // arrives.
        isBind = false;
        mLoginDialog = loginDialog;
        getAuth(activity);
    }

    /**
     * XH绑定接口
     *
     * @param activity 上下文
     */
    public void bind(Activity activity) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (!isInit(activity)) {
            return;
        }
        isBind = true;
        getAuth(activity);
    }

    /**
     * XH分享(网址)接口
     *
     * @param activity 上下文
     * @param url      网址
     */
    public void share(final Activity activity, String url) {
        XhLogger.invoke();
        Uri uri = Uri.parse(url);
        // Opens the URL through an implicit intent whose action comes from XhString.decrypt.
        activity.startActivity(new Intent(XhString.decrypt(new byte[]{}, new byte[]{}), uri));
    }

    private XhTwitterHelper() {
    }

    /**
     * Asks the server for Twitter login parameters and shows the auth page. The result comes back
     * through the TWITTER_AUTH_SUCCESS event, not through this callback.
     */
    private void getAuth(final Activity activity) {
        XhRetrofitHelper.getInstance().service()
                .loginSnsParams(XhConstants.SnsType.TWITTER.getTypeCode())
                .enqueue(new XhResponseBaseCallBack<JsonObject>() {
                    @Override
                    protected void processData(JsonObject data) {
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                        // Joins three fixed segments with three values read from the response
                        // JSON, each passed through Uri.encode so reserved characters do not break
                        // the URL. If a key is missing, Gson's get returns null and getAsString
                        // throws.
                        String url = XhString.decrypt(new byte[]{}, new byte[]{}) +
                                Uri.encode(data.get(XhString.decrypt(new byte[]{}, new byte[]{})).getAsString()) +
                                XhString.decrypt(new byte[]{}, new byte[]{}) +
                                Uri.encode(data.get(XhString.decrypt(new byte[]{}, new byte[]{})).getAsString()) +
                                XhString.decrypt(new byte[]{}, new byte[]{}) +
                                Uri.encode(data.get(XhString.decrypt(new byte[]{}, new byte[]{})).getAsString());
                        XhWebDialog xhWebDialog = new XhWebDialog(activity, true);
                        xhWebDialog.loadUrl(url);
                        xhWebDialog.show();
                    }
                });
    }

    /**
     * Exchanges the oauth token, secret and verifier for XhLoginInfo, then processLoginResponse
     * caches it and shows the loading dialog.
     */
    private void processXhLogin(String oauthToken, String oauthTokenSecret, String oauthVerifier, final Activity activity) {
        XhRetrofitHelper.getInstance().service()
                .loginSns(XhConstants.SnsType.TWITTER.getTypeCode(), oauthToken, oauthTokenSecret, oauthVerifier)
                .enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                    @Override
                    protected void processData(XhLoginInfo data) {
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                        XhDataCacheHelper.getInstance()
                                .processLoginResponse(activity, data, XhConstants.SnsType.TWITTER.getDesc());
                        // A null check is needed because the dialog is only set by login and may
                        // be null or already closed.
                        if (mLoginDialog != null && mLoginDialog.isShowing()) {
                            mLoginDialog.dismiss();
                        }
                    }
                });
    }

    private boolean isInit(Activity activity) {
        if (!isReady) {
            init(activity);
        }
        return isReady;
    }
}
