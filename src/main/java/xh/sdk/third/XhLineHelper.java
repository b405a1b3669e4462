/*
 * Runs LINE sign-in for two purposes: logging a user into the SDK's own account, or binding LINE
 * to the account that is already cached. init reads the channel id from an app string resource,
 * and bind and login both initialize lazily, record the mode in isBind, and launch the LINE login
 * screen for a result. The host must pass its onActivityResult calls through here. On success the
 * ID token and LINE user id go to bindSns for the cached user, or to loginSns, whose response goes
 * to the data cache helper before the dialog from login is closed.
 */
package xh.sdk.third;

import android.app.Activity;
import android.content.Intent;

import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.util.Arrays;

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

public class XhLineHelper {
    private String channelId = "";
    /**
     * Only a successful init sets this; while the resource is missing it stays false, so every
     * later isInit call retries init.
     */
    private boolean isReady;
    /**
     * Set by the most recent bind or login and read later in onActivityResult, so it decides the
     * branch for whichever login result arrives next.
     */
    private boolean isBind;

    /**
     * Only login assigns this; bind leaves any dialog from an earlier login in place.
     */
    private XhBaseDialog mLoginDialog;


    /**
     * onActivityResult ignores every other request code, so this must match the one given to
     * startActivityForResult.
     */
    private static final int REQUEST_CODE = 1606;

    private static SDKEventReceiver sSdkEventReceiver;

    private XhLineHelper() {

    }

    public static XhLineHelper getInstance() {
        return InnerHolder.sInstance;
    }


    /**
     * The holder class is loaded only on the first getInstance call, so the single instance is
     * created lazily, and JVM class initialization makes that creation happen once even across
     * threads.
     */
    private static class InnerHolder {
        private static final XhLineHelper sInstance = new XhLineHelper();
    }

    public void init(Activity activity) {
        XhLogger.invoke();
        int id = ResourcesUtil.getStringId(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        // A zero resource id means the string is not defined, so init returns early with channelId
        // still empty and isReady false.
        if (id == 0) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        channelId = ResourcesUtil.getStringByName(XhString.decrypt(new byte[]{}, new byte[]{}));
        isReady = true;

    }

    public void bind(Activity activity) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (isInit(activity)) {
            isBind = true;
            callLoginLine(activity);
        }
    }

    /**
     * Asks for the PROFILE scope for the user id and OPENID_CONNECT for the ID token, then starts
     * the LINE login activity. Any exception is only logged, so no result ever reaches
     * onActivityResult.
     */
    private void callLoginLine(Activity activity) {
        try {
            Intent loginIntent = LineLoginApi.getLoginIntent(
                    activity,
                    channelId,
                    new LineAuthenticationParams.Builder()
                            .scopes(Arrays.asList(Scope.PROFILE, Scope.OPENID_CONNECT))
                            .build());
            activity.startActivityForResult(loginIntent, REQUEST_CODE);
        } catch (Exception e) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + e);
        }
    }

    public void login(Activity activity, XhBaseDialog loginDialog) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (isInit(activity)) {
            isBind = false;
            mLoginDialog = loginDialog;
            callLoginLine(activity);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        XhLogger.invoke();
        // The request code filter lets the host forward all activity results here without checking
        // them first.
        if (requestCode == REQUEST_CODE) {
            LineLoginResult loginResult = LineLoginApi.getLoginResultFromIntent(data);
            switch (loginResult.getResponseCode()) {

                case SUCCESS:
                    // Login successful
                    String accessToken = "";
                    // The value sent as the access token is the raw ID token string, and it stays
                    // empty when no ID token came back.
                    LineIdToken idToken = loginResult.getLineIdToken();
                    if (idToken != null) {
                        accessToken = idToken.getRawString();
                    }
                    LineProfile lineProfile = loginResult.getLineProfile();
                    String lineUserId = "";
                    if (lineProfile != null) {
                        lineUserId = lineProfile.getUserId();
                    }

                    if (isBind) {
                        XhLogger.invoke();
                        // Binding takes the user id and token from the cached login info, so a
                        // user must already be logged in.
                        XhLoginInfo loginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
                        XhRetrofitHelper.getInstance().service().bindSns(XhConstants.SnsType.LINE.getTypeCode(),
                                loginInfo.getUserId(),
                                loginInfo.getToken(),
                                lineUserId,
                                accessToken,
                                "")
                                .enqueue(new XhResponseBaseCallBack<Void>() {
                                    @Override
                                    protected void processData(Void aVoid) {
                                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                                        ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
                                        // After the server accepts the bind, the LINE type code is
                                        // added to the cached SNS list, so local state shows the
                                        // link without fetching it again.
                                        XhDataCacheHelper.getInstance().getXhLoginInfo().getSnsList().add(XhConstants.SnsType.LINE.getTypeCode());
                                    }
                                });
                    } else {
                        // The display name is always sent empty on this path.
                        processXhLogin(accessToken, lineUserId, "", activity);
                    }

                    break;
                case CANCEL:
                    // Login canceled by user
                    XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
                    break;
                // Any response code other than SUCCESS and CANCEL, such as a network or server
                // error, ends here and logs the error data from the result.
                default:
                    XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
                    XhLogger.e(loginResult.getErrorData().toString());
                    break;

            }

        }
    }

    /**
     * Signs into the SDK account with the LINE credentials. On success the cache helper processes
     * the response, tagged with LINE's description, and the login dialog is dismissed if it is
     * still showing.
     */
    private void processXhLogin(String accessToken, String lineUserId, String name, Activity activity) {
        XhRetrofitHelper.getInstance().service()
                .loginSns(XhConstants.SnsType.LINE.getTypeCode(), lineUserId, accessToken, name)
                .enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                    @Override
                    protected void processData(XhLoginInfo xhLoginInfo) {
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                        XhDataCacheHelper.getInstance().processLoginResponse(activity, xhLoginInfo, XhConstants.SnsType.LINE.getDesc());
                        if (mLoginDialog != null && mLoginDialog.isShowing()) {
                            mLoginDialog.dismiss();
                        }
                    }
                });
    }


    /**
     * Initializes lazily and reports whether the configuration was found, so the public entry
     * points work without an explicit init call.
     */
    private boolean isInit(Activity activity) {
        if (!isReady) {
            init(activity);
        }
        return isReady;
    }

}
