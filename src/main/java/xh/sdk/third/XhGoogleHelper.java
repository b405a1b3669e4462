/*
 * Wraps Google Sign-In and the Play in-app review flow as a process-wide singleton. init builds a
 * sign-in client that asks for the email and an ID token for an id read from a string resource.
 * login and bind start the sign-in screen under a fixed request code and record the mode. When the
 * host forwards the matching activity result, handleSignInResult sends the Google account id and
 * ID token to the server's loginSns or bindSns, depending on isBind. score runs the review flow
 * and reports the outcome through SDKEventPublisher.
 */
package xh.sdk.third;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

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

public class XhGoogleHelper {
    /**
     * Request code used both to start the sign-in screen and to pick out its result in
     * onActivityResult; results with any other code are ignored.
     */
    private static final int RC_SIGN_IN = 1288;
    /**
     * Non-null only after a successful init, which is why each use is guarded by isReady or
     * isInit.
     */
    private GoogleSignInClient mGoogleSignInClient;
    private boolean isReady;
    /**
     * Set by login or bind before the sign-in screen opens, and read in handleSignInResult when
     * the result comes back.
     */
    private boolean isBind;
    private XhBaseDialog mLoginDialog;

    private static class InnerHolder {
        private final static XhGoogleHelper sInstance = new XhGoogleHelper();
    }

    private XhGoogleHelper() {}

    public static XhGoogleHelper getInstance() {
        return XhGoogleHelper.InnerHolder.sInstance;
    }

    public void init(Activity activity) {
        XhLogger.invoke();

        int strId = ResourcesUtil.getStringId(activity, XhString.decrypt(
                new byte []{},
                new byte []{} ));
        // A zero id means the string resource is absent. init then logs and returns with isReady
        // false and no client, and the next isInit call retries.
        if (strId == 0) {
            XhLogger.d(XhString.decrypt(
                    new byte []{},
                    new byte []{}  ));
            return;
        }
        // The ID token requested here is what handleSignInResult later sends to the server with
        // the account id.
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(ResourcesUtil.getStringByName(XhString.decrypt(
                        new byte []{},
                        new byte []{}  )) )
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(activity, googleSignInOptions);

        isReady = true;
    }

    public void bind(Activity activity) {
        XhLogger.d(XhString.decrypt(
                new byte []{},
                new byte []{}  ));

        // isBind is set before the intent starts so the returning result is handled as a bind.
        if (isInit(activity)) {
            isBind = true;
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            activity.startActivityForResult(signInIntent, RC_SIGN_IN);
        }

    }

    public void login(Activity activity, XhBaseDialog dialog) {
        XhLogger.d(XhString.decrypt(
                new byte []{},
                new byte []{}  ));



        if (isInit(activity)) {
            isBind = false;
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            activity.startActivityForResult(signInIntent, RC_SIGN_IN);
            // The dialog is stored after the screen is launched, but the result arrives later
            // through onActivityResult, so it is in place before handleSignInResult reads it.
            mLoginDialog = dialog;
        }

    }

    public void logout() {
        // signOut is skipped when init never succeeded, because the client is then null.
        if (isReady) mGoogleSignInClient.signOut();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        XhLogger.invoke();



        // Only the request code selects sign-in results. A cancelled or failed sign-in still comes
        // back as a task, which fails inside handleSignInResult.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(activity, task);
        }
    }

    /**
     * Runs init lazily and reports whether a client exists; it retries on each call until init
     * succeeds.
     */
    private boolean isInit(Activity activity) {
        if (!isReady) {
            init(activity);
        }
        return isReady;
    }

    private void handleSignInResult(Activity activity, Task<GoogleSignInAccount> completedTask) {
        XhLogger.invoke();
        try {
            // getResult throws ApiException when sign-in failed or was cancelled. That path logs
            // and toasts the message and sends nothing to the server.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String id = account.getId();
            String idToken = account.getIdToken();
            XhLogger.d(XhString.decrypt(
                    new byte []{},
                    new byte []{} ) + id);

            // Bind mode links the Google id and ID token to the account held in the data cache,
            // authenticated with that account's user id and token. Google is added to the linked
            // list only after the server accepts.
            if (isBind) {
                XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
                XhRetrofitHelper.getInstance()
                        .service()
                        .bindSns(XhConstants.SnsType.GOOGLE.getTypeCode(),
                                xhLoginInfo.getUserId(),
                                xhLoginInfo.getToken(),
                                id,
                                idToken,
                                "")
                        .enqueue(new XhResponseBaseCallBack<Void>() {
                            @Override
                            protected void processData(Void aVoid) {
                                XhLogger.d(XhString.decrypt(
                                        new byte []{},
                                        new byte []{} ));
                                ToastUtil.showResStr(XhString.decrypt(
                                        new byte []{},
                                        new byte []{}  ));
                                XhDataCacheHelper.getInstance().getXhLoginInfo().getSnsList().add(XhConstants.SnsType.GOOGLE.getTypeCode());

                            }
                        });

            } else {
                // Login mode exchanges the Google id and ID token for a server session. The data
                // cache then processes it, and the stored login dialog is closed if it is still
                // showing.
                XhRetrofitHelper.getInstance()
                        .service()
                        .loginSns(XhConstants.SnsType.GOOGLE.getTypeCode(), id, idToken, "")
                        .enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                            @Override
                            protected void processData(XhLoginInfo info) {
                                XhDataCacheHelper.getInstance().processLoginResponse(activity,
                                        info,
                                        XhConstants.SnsType.GOOGLE.getDesc());
                                // dismiss the login dialog
                                if (mLoginDialog != null && mLoginDialog.isShowing()) mLoginDialog.dismiss();
                            }
                        });
            }
        } catch (ApiException e) {
            XhLogger.e(XhString.decrypt(
                    new byte []{},
                    new byte []{}  ) + e.getMessage());
            ToastUtil.showRawMsg(XhString.decrypt(
                    new byte []{},
                    new byte []{}  )  + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Asks Play for a review flow, then launches it over the activity. A failed request publishes
     * GOOGLE_SCORE_FAIL, as does a launch that reaches the final branch.
     */
    public void score(Activity activity) {
        XhLogger.invoke();
        ReviewManager manager = ReviewManagerFactory.create(activity);
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                manager.launchReviewFlow(activity, task.getResult()).addOnCompleteListener(launchTask -> {
                    if (launchTask.isSuccessful()) {
                        XhLogger.d(XhString.decrypt(
                                new byte []{},
                                new byte []{} ));

                        SDKEventPublisher.getInstance().publish(SDKEventKey.GOOGLE_SCORE_SUCCESS);
                    } else if (launchTask.isComplete()) {
                        XhLogger.d(XhString.decrypt(
                                new byte []{},
                                new byte []{} ));

                        SDKEventPublisher.getInstance().publish(SDKEventKey.GOOGLE_SCORE_SUCCESS);
                    } else {
                        XhLogger.e(XhString.decrypt(
                                new byte []{},
                                new byte []{} ) + launchTask.getException());
                        SDKEventPublisher.getInstance().publish(SDKEventKey.GOOGLE_SCORE_FAIL);
                    }
                });
            } else {
                XhLogger.e(XhString.decrypt(
                        new byte []{},
                        new byte []{}  ) + task.getException());
                SDKEventPublisher.getInstance().publish(SDKEventKey.GOOGLE_SCORE_FAIL);
            }
        });

    }

}
