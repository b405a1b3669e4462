/*
 * Wraps the Facebook SDK as a process-wide singleton that signs players in, binds a Facebook
 * account to the account already cached by the SDK, logs out and shares links. init looks up the
 * app's Facebook string resources, starts the SDK and registers one login callback on a shared
 * CallbackManager. login and bind only set mode fields and open Facebook's login screen; the
 * callback then uses isBind to choose between the server's bindSns and loginSns. The host activity
 * must pass its results to onActivityResult so the CallbackManager can deliver them. Outcomes are
 * reported through logs, toasts, the data cache and SDKEventPublisher events.
 */
package xh.sdk.third;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Collections;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhFacebookHelper {

    /**
     * Created on first need and shared by the login callback and every share dialog, so both kinds
     * of result go through the same onActivityResult forwarding.
     */
    private CallbackManager mCallbackManager;
    /**
     * Set only at the end of a successful init. It stays false when the Facebook string resources
     * are missing, which turns login, bind, logout and result forwarding into no-ops.
     */
    private boolean isReady;
    /**
     * Chosen by the last call to login or bind and read later in the login callback, so the mode
     * in force when the result arrives decides between binding and signing in.
     */
    private boolean isBind;
    /**
     * Dialog closed after a successful server login; kept from the last login call and may be
     * null.
     */
    private XhBaseDialog mLoginDialog;
    /**
     * Activity handed to processXhLogin from the login callback; only login sets it.
     */
    private Activity mActivity;

    /**
     * Holder idiom: the JVM builds the single instance the first time getInstance touches this
     * class, so concurrent first calls still see one instance.
     */
    private static class InnerHolder {
        private final static XhFacebookHelper sInstance = new XhFacebookHelper();
    }

    private XhFacebookHelper() {}

    public static XhFacebookHelper getInstance() {
        return XhFacebookHelper.InnerHolder.sInstance;
    }

    /**
     * Both resource lookups must return a non-zero id, since zero means the resource is absent.
     * Otherwise it logs and returns with isReady still false, and a later isInit call will try
     * again.
     */
    public void init(final Activity activity) {

        XhLogger.invoke();



        int fbAppId = ResourcesUtil.getStringId(activity, XhString.decrypt(
                new byte []{},
                new byte []{}));
        int fbClientToken = ResourcesUtil.getStringId(activity, XhString.decrypt(
                new byte []{},
                new byte []{}));

        if (fbAppId == 0 || fbClientToken == 0) {
            XhLogger.d(XhString.decrypt(
                    new byte []{},
                    new byte []{}));
            return;
        }

        FacebookSdk.sdkInitialize(activity);

        initFacebookCallBack();


        // Registers the login callback; its onSuccess reads isBind when the result is delivered,
        // not when it is registered.
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        AccessToken accessToken = loginResult.getAccessToken();

                        String token = accessToken.getToken();
                        String openId = accessToken.getUserId();

                        // Bind mode links the Facebook user id and access token to the account
                        // held in the data cache, authenticated with that account's user id and
                        // token, so it relies on the cache already holding a login.
                        if (isBind) {
                            XhLogger.invoke();
                            XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
                            XhRetrofitHelper.getInstance()
                                    .service()
                                    .bindSns(XhConstants.SnsType.FACE_BOOK.getTypeCode(),
                                            xhLoginInfo.getUserId(),
                                            xhLoginInfo.getToken(),
                                            openId,
                                            token,
                                            "")
                                    .enqueue(new XhResponseBaseCallBack<Void>() {
                                        @Override
                                        protected void processData(Void aVoid) {
                                            XhLogger.d(XhString.decrypt(
                                                    new byte []{},
                                                    new byte []{}));

                                            ToastUtil.showResStr(XhString.decrypt(
                                                    new byte []{},
                                                    new byte []{}));
                                            // Facebook is recorded in the cached account's linked
                                            // list only after the server accepts the bind.
                                            XhDataCacheHelper.getInstance().getXhLoginInfo().getSnsList().add(XhConstants.SnsType.FACE_BOOK.getTypeCode());
                                        }
                                    });

                        } else {
                            // Login mode exchanges the Facebook token for a server session.
                            processXhLogin(token, openId, mActivity);
                        }
                    }

                    @Override
                    public void onCancel() {
                        XhLogger.d(XhString.decrypt(
                                new byte []{},
                                new byte []{}));
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        XhLogger.e(XhString.decrypt(
                                new byte []{},
                                new byte []{}) + exception.getMessage());
                        exception.printStackTrace();
                    }
                });
        isReady = true;
    }

    /**
     * Later calls keep the existing manager, so callbacks registered by init and by share stay
     * attached to the same one.
     */
    private void initFacebookCallBack() {
        if (mCallbackManager == null) {
            mCallbackManager = CallbackManager.Factory.create();
        }
    }

    /**
     * Sends the Facebook user id and access token to loginSns. On success the data cache processes
     * the returned login info, tagged with the Facebook description, and the stored login dialog
     * is closed if it is still showing.
     */
    private void processXhLogin(String token, String openId, Activity activity) {
        XhRetrofitHelper.getInstance()
                .service()
                .loginSns(XhConstants.SnsType.FACE_BOOK.getTypeCode(), openId, token, "")
                .enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                    @Override
                    protected void processData(XhLoginInfo xhLoginInfo) {
                        XhLogger.d(XhString.decrypt(
                                new byte []{},
                                new byte []{}));

                        XhDataCacheHelper.getInstance().processLoginResponse(activity, xhLoginInfo, XhConstants.SnsType.FACE_BOOK.getDesc());
                        // dismiss the login dialog
                        if (mLoginDialog != null && mLoginDialog.isShowing()) mLoginDialog.dismiss();
                    }
                });
    }

    /**
     * Results are forwarded only when the manager exists and init has succeeded; otherwise they
     * are ignored.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        XhLogger.invoke();



        if (mCallbackManager != null && isReady) {
            mCallbackManager.onActivityResult(requestCode, resultCode, intent);
        }
    }

    public void bind(Activity activity) {
        XhLogger.d(XhString.decrypt(
                new byte []{},
                new byte []{} ));


        // isInit may run init here; if the resources are missing nothing is started. isBind is set
        // before login starts so the callback treats the result as a bind.
        if (isInit(activity)) {
            isBind = true;
            LoginManager.getInstance()
                    .logInWithReadPermissions(activity,
                            Collections.singletonList(XhString.decrypt(
                                    new byte []{},
                                    new byte []{} )) );
        }

    }

    public void login(Activity activity, XhBaseDialog dialog) {
        XhLogger.d(XhString.decrypt(
                new byte []{},
                new byte []{} ));



        if (isInit(activity)) {
            // Stored before any request so processXhLogin and the callback can reach the dialog
            // and activity.
            mLoginDialog = dialog;
            mActivity = activity;
            isBind = false;
            // A cached, unexpired Facebook token skips Facebook's login screen and goes straight
            // to the server; an absent or expired one falls through to a new login request.
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            boolean isLoggedIn = (accessToken != null) && !accessToken.isExpired();
            if (isLoggedIn) {
                XhLogger.d(XhString.decrypt(
                        new byte []{},
                        new byte []{} ));

                processXhLogin(accessToken.getToken(), accessToken.getUserId(), activity);
            } else {
                LoginManager.getInstance()
                        .logInWithReadPermissions(activity,
                                Collections.singletonList(XhString.decrypt(
                                        new byte []{},
                                        new byte []{} )) );
            }
        }


    }

    public void logout() {
        XhLogger.d(XhString.decrypt(
                new byte []{},
                new byte []{}));

        // When init failed the SDK was never started, so there is nothing to log out of.
        if (isReady) LoginManager.getInstance().logOut();
    }

    /**
     * Runs init lazily and reports whether it succeeded; each call retries init until it does.
     */
    private boolean isInit(Activity activity) {
        if (!isReady) {
            init(activity);
        }
        return isReady;
    }

    /**
     * Shows Facebook's link share dialog for url and reports the outcome as a share success, fail
     * or cancel event. The callback manager is created here if needed, but results reach it only
     * through onActivityResult.
     */
    public void share(final Activity activity, String url) {
        ShareDialog shareDialog = new ShareDialog(activity);
        initFacebookCallBack();

        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                XhLogger.d(XhString.decrypt(
                        new byte []{},
                        new byte []{}) );

                SDKEventPublisher.getInstance().publish(SDKEventKey.FACEBOOK_SHARE_SUCCESS);
            }

            @Override
            public void onError(FacebookException error) {
                XhLogger.d(XhString.decrypt(
                        new byte []{},
                        new byte []{}) + error.toString());

                SDKEventPublisher.getInstance().publish(SDKEventKey.FACEBOOK_SHARE_FAIL);
            }

            @Override
            public void onCancel() {
                XhLogger.d(XhString.decrypt(
                        new byte []{},
                        new byte []{}));

                SDKEventPublisher.getInstance().publish(SDKEventKey.FACEBOOK_SHARE_CANCEL);
            }
        });
        // When the dialog cannot show link content, nothing is shown and no share event is
        // published.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .build();
            shareDialog.show(linkContent);
        }
    }

}
