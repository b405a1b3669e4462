/*
 * Runs Naver sign-in and the Naver game lounge menus through one singleton. init reads client id,
 * secret, name and lounge id from app string resources, initializes the Naver ID login SDK and
 * NNGLink with them, and registers a lounge listener that only logs. bind and login both
 * authenticate with Naver, and the success callback uses isBind to choose between binding the
 * access token to the cached user through bindSns and logging in through loginSns. The lounge
 * methods share the lazy isInit guard and do nothing while the resources are missing, and
 * getCountryCode then returns a fixed fallback string.
 */
package xh.sdk.third;

import android.app.Activity;

import com.navercorp.nid.NaverIdLoginSDK;
import com.navercorp.nid.oauth.OAuthLoginCallback;
import com.navercorp.nng.android.sdk.NNGCallbackListener;
import com.navercorp.nng.android.sdk.NNGLink;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhNaverHelper {

    /**
     * OAuth credentials read in init; both the login SDK and NNGLink receive them.
     */
    private String clientId = "";
    private String clientSecret = "";
    private String clientName = "";

    /**
     * Lounge id that only NNGLink uses.
     */
    private String loungeId = "";

    /**
     * Set only once both SDKs are initialized, so a missing resource leaves every guarded method
     * doing nothing and retrying init on each call.
     */
    private boolean isReady;
    /**
     * The flag is read inside the asynchronous authenticate callback, so it holds the mode of the
     * most recent bind or login at the moment the callback runs.
     */
    private boolean isBind;

    /**
     * Only login assigns this dialog; bind leaves it unchanged.
     */
    private XhBaseDialog mLoginDialog;


    private static SDKEventReceiver sSdkEventReceiver;

    private XhNaverHelper() {

    }

    public static XhNaverHelper getInstance() {
        return XhNaverHelper.InnerHolder.sInstance;
    }


    private static class InnerHolder {
        private static final XhNaverHelper sInstance = new XhNaverHelper();
    }

    public void init(Activity activity) {
        XhLogger.invoke();
        int id = ResourcesUtil.getStringId(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        // A zero resource id means the string is missing, so init stops before touching either
        // SDK.
        if (id == 0) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        clientId = ResourcesUtil.getStringByName(XhString.decrypt(new byte[]{}, new byte[]{}));
        clientSecret = ResourcesUtil.getStringByName(XhString.decrypt(new byte[]{}, new byte[]{}));
        clientName = ResourcesUtil.getStringByName(XhString.decrypt(new byte[]{}, new byte[]{}));

        loungeId = ResourcesUtil.getStringByName(XhString.decrypt(new byte[]{}, new byte[]{}));

        // The login SDK must be initialized before authenticate or logout is used, which is why
        // callers reach them only through isInit or isReady.
        NaverIdLoginSDK.INSTANCE.initialize(activity, clientId, clientSecret, clientName);


        NNGLink.initModule(activity, loungeId, clientId, clientSecret);
        isReady = true;
        // The listener is registered after isReady is set, and every lounge event it receives is
        // only logged.
        NNGLink.setSdkLoadListener(new NNGCallbackListener() {
            @Override
            public void onNaverLoggedOut() {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onNaverLoggedIn() {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onSdkDidLoaded() {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onSdkDidUnloaded() {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onCallInGameMenuCode(String menuCode) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + menuCode);
            }
        });
    }


    public void bind(Activity activity) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (isInit(activity)) {
            isBind = true;
            callLoginNaver(activity);
        }

    }

    private void callLoginNaver(Activity activity) {
        NaverIdLoginSDK.INSTANCE.authenticate(activity, new OAuthLoginCallback() {
            @Override
            public void onSuccess() {
                // The token is read from the SDK singleton, which has stored it by the time
                // onSuccess is called.
                String accessToken = NaverIdLoginSDK.INSTANCE.getAccessToken();
                if (isBind) {
                    XhLogger.invoke();
                    XhLoginInfo loginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
                    // Naver binding sends an empty third-party user id and relies on the access
                    // token alone, with the user id and token taken from the cached login info.
                    XhRetrofitHelper.getInstance().service().bindSns(XhConstants.SnsType.NAVER.getTypeCode(),
                            loginInfo.getUserId(), loginInfo.getToken(), "", accessToken, "")
                            .enqueue(new XhResponseBaseCallBack<Void>() {
                                @Override
                                protected void processData(Void aVoid) {
                                    XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                                    ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
                                    // Records the Naver link in the cached SNS list once the
                                    // server has accepted it.
                                    XhDataCacheHelper.getInstance().getXhLoginInfo().getSnsList().add(XhConstants.SnsType.NAVER.getTypeCode());
                                }
                            });
                } else {
                    // Login also sends an empty user id and extra field, so the server identifies
                    // the Naver user from the access token.
                    processXhLogin(accessToken, "", "", activity);
                }

            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // The log uses the SDK's last stored error code and description instead of the
                // callback arguments; no caller is notified of the failure.
                XhLogger.e(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), NaverIdLoginSDK.INSTANCE.getLastErrorCode(),
                        NaverIdLoginSDK.INSTANCE.getLastErrorDescription()));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                XhLogger.e(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), NaverIdLoginSDK.INSTANCE.getLastErrorCode(),
                        NaverIdLoginSDK.INSTANCE.getLastErrorDescription()));
            }
        });
    }


    public void login(Activity activity, XhBaseDialog loginDialog) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (isInit(activity)) {
            isBind = false;
            mLoginDialog = loginDialog;
            callLoginNaver(activity);
        }

    }

    /**
     * Unlike the other entry points, logout does not try to initialize, so it does nothing when
     * init has never succeeded.
     */
    public void logout() {
        if (isReady) {
            NaverIdLoginSDK.INSTANCE.logout();
        }
    }

    /**
     * 네이버 메뉴를 보이게 합니다.
     */
    public void startHome(Activity activity) {
        if (isInit(activity)) {
            NNGLink.startHome(activity);
        }
    }

    /**
     * 네이버 메뉴 및 튜토리얼을 종료합니다.
     */
    public void finishSdk(Activity activity) {
        if (isInit(activity)) {
            NNGLink.finishSdk();
        }
    }

    /**
     * 게임 이용불가 페이지(sorry 페이지)를 표시합니다.
     */
    public void startSorry(Activity activity) {
        if (isInit(activity)) {
            NNGLink.startSorry(activity);
        }
    }

    /**
     * 특정 네이버 메뉴 페이지를 표시합니다.
     */
    public void startBoard(Activity activity, int menuId) {
        if (isInit(activity)) {
            NNGLink.startBoard(activity, menuId);
        }
    }

    /**
     * 게더링 피드 팝업을 띄웁니다.
     */
    public void startFeed(Activity activity, long boardCode, boolean isComment) {
        if (isInit(activity)) {
            NNGLink.startFeed(activity, boardCode, isComment);
        }
    }

    /**
     * 로그인된 라운지 유저의 국가를 불러옵니다.
     *
     * @return 국가코드
     */
    public String getCountryCode(Activity activity) {
        // When the configuration is missing, a fixed fallback string is returned instead of a
        // lounge country code.
        if (isInit(activity)) {
            return NNGLink.getCountryCode(activity);
        }
        return XhString.decrypt(new byte[]{}, new byte[]{});
    }


    /**
     * Signs into the SDK account with Naver's type code. On success the cache helper processes the
     * response, tagged with Naver's description, and the stored dialog is closed if it is showing.
     */
    private void processXhLogin(String accessToken, String userId, String extend, Activity activity) {
        XhRetrofitHelper.getInstance().service().loginSns(XhConstants.SnsType.NAVER.getTypeCode(), userId, accessToken, extend)
                .enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                    @Override
                    protected void processData(XhLoginInfo xhLoginInfo) {
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                        XhDataCacheHelper.getInstance().processLoginResponse(activity, xhLoginInfo, XhConstants.SnsType.NAVER.getDesc());
                        if (mLoginDialog != null && mLoginDialog.isShowing()) {
                            mLoginDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Initializes lazily and returns whether both SDKs are ready; every lounge method and both
     * login flows depend on this guard.
     */
    private boolean isInit(Activity activity) {
        if (!isReady) {
            init(activity);
        }
        return isReady;
    }

}
