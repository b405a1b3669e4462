/*
 * Shows a bottom-anchored account panel for the logged-in user. It labels the account with the
 * bound email or, failing that, the account name, and wires rows for email binding or password
 * change, third-party account binding or unbinding, account deletion and logout. The constructor
 * does all of the setup, and initBindStatus decides per provider whether a row is shown and
 * whether a tap binds or unbinds, handing unbinding to setUnbindOnclick. Login data comes from the
 * passed XhLoginInfo and from the shared XhDataCacheHelper cache, which several click handlers
 * read again at tap time. Each action either closes the panel or opens another dialog, and each
 * one reports a UI event.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.third.XhFacebookHelper;
import xh.sdk.third.XhGoogleHelper;
import xh.sdk.third.XhLineHelper;
import xh.sdk.third.XhNaverHelper;
import xh.sdk.third.XhTwitterHelper;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

/**
 * 用户中心
 */
public class XhUserCenterDialog extends XhBaseDialog {

    /**
     * Builds the whole panel at construction, so the dialog is ready once new returns; xhLoginInfo
     * supplies the initial label and the user's bound provider codes.
     */
    public XhUserCenterDialog(Activity activity, XhLoginInfo xhLoginInfo) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        //邮箱显示
        final TextView emailTv = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        String email = xhLoginInfo.getEmail();
        String content;
        // With no email, the account name is shown and its caption is translated for that case;
        // otherwise the email itself is shown with the other caption.
        if (TextUtils.isEmpty(email)) {
            content = xhLoginInfo.getAccount();//未绑定邮箱显示用户名
            translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        } else {
            content = email;//绑定邮箱显示邮箱
            translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        }
        emailTv.setText(content);
        //window设置
        Window window = getWindow();
        // Window placement and sizing are skipped entirely when the dialog has no window.
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(ResourcesUtil.getStyleId(mActivity, XhString.decrypt(new byte[]{}, new byte[]{})));
            //横屏
            if (Configuration.ORIENTATION_LANDSCAPE == activity.getResources().getConfiguration().orientation) {
                WindowManager wm = window.getWindowManager();//获取屏幕宽高
                DisplayMetrics metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);
                window.setLayout((int) (metrics.widthPixels * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        // sns绑定
        List<Integer> gameSnsList = XhDataCacheHelper.getInstance().getXhGameInfo().getSnsList();
        //邮箱
        findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> {
            // The email is read from the cache at tap time rather than from the constructor
            // argument, so a binding made after the panel was built is seen here.
            String emailStr = XhDataCacheHelper.getInstance().getXhLoginInfo().getEmail();
            if (TextUtils.isEmpty(emailStr)) {//邮箱未绑定，去绑定
                XHEmailBindDialog emailBindDialog = new XHEmailBindDialog(mActivity);
                // When the bind dialog closes, the label is refreshed only if the cache now holds
                // an email, so cancelling the binding leaves the account name shown.
                emailBindDialog.setOnDismissListener(dialog -> {
                    String boundEmail = XhDataCacheHelper.getInstance().getXhLoginInfo().getEmail();
                    if (!TextUtils.isEmpty(boundEmail)) {
                        emailTv.setText(boundEmail);
                        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));//绑定成功提示
                    }
                });
                emailBindDialog.show();
                AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_EMAIL);
                // This panel closes while the bind dialog stays on screen.
                dismiss();
            } else {//邮箱已绑定，去修改密码
                // With an email already bound, the row opens password change instead and this
                // panel stays open underneath.
                XhChangePasswordDialog changePasswordDialog = new XhChangePasswordDialog(activity, email, false);
                changePasswordDialog.show();
                AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_PASSWORD_MOD);
            }
        });
        // The user's bound provider codes; initBindStatus checks them against the game's supported
        // codes in gameSnsList.
        List<Integer> snsList = xhLoginInfo.getSnsList();
        //google
        initBindStatus(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.GOOGLE, gameSnsList, snsList, v -> {
            dismiss();
            XhGoogleHelper.getInstance().bind(activity);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {{
                put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.GOOGLE.getDesc());
            }});
        });

        //facebook
        initBindStatus(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.FACE_BOOK, gameSnsList, snsList, v -> {
            dismiss();
            XhFacebookHelper.getInstance().bind(activity);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {{
                put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.FACE_BOOK.getDesc());
            }});
        });

        //twitter
        initBindStatus(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.TWITTER, gameSnsList, snsList, v -> {
            dismiss();
            XhTwitterHelper.getInstance().bind(activity);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {{
                put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.TWITTER.getDesc());
            }});
        });

        //line
        initBindStatus(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.LINE, gameSnsList, snsList, v -> {
            dismiss();
            XhLineHelper.getInstance().bind(activity);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {{
                put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.LINE.getDesc());
            }});
        });

        //naver
        initBindStatus(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.NAVER, gameSnsList, snsList, v -> {
            dismiss();
            XhNaverHelper.getInstance().bind(activity);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {{
                put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.NAVER.getDesc());
            }});
        });

        //注销用户
        findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> {
            // The panel is closed before the deletion dialog is shown, so only the deletion dialog
            // remains visible.
            XhLogger.invoke();
            dismiss();
            XhDeleteAccountDialog deleteAccountDialog = new XhDeleteAccountDialog(activity);
            deleteAccountDialog.show();
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_ACCOUNT_CANCEL);
        });

        // Translates a caption that has no click action.
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        //登出
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> {
            XhLogger.invoke();
            dismiss();
            //登出事件传递
            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_LOGOUT_SUCCESS);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGOUT);
        });

        // Back press or a touch outside closes the panel; the entry event is reported once for
        // each construction.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_USER_CENTER);
    }

    /**
     * 绑定sns或解绑sns
     */
    private TextView initBindStatus(String viewIdName, String snsIdName, XhConstants.SnsType bindType, List<Integer> gameSnsList, List<Integer> userSnsList, View.OnClickListener listener) {
        // Login info is captured now, and the unbind handler later uses it for the user id, token
        // and local list update.
        XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        //游戏不支持该绑定时隐藏
        View view = findViewByIdName(viewIdName);
        // If the game does not support this provider, the row is set to GONE so it takes no space;
        // otherwise it gets the bind listener.
        if (gameSnsList.contains(bindType.getTypeCode())) {
            view.setOnClickListener(listener);
        } else {
            view.setVisibility(View.GONE);
        }

        TextView textTv;
        // A view holds one click listener, so for an already bound provider setUnbindOnclick
        // replaces the bind listener set above. The code is matched by Integer equality against
        // the user's list.
        if (userSnsList.contains(bindType.getTypeCode())) {//已绑定 显示“已绑定”点击可以解绑
            textTv = translateTextFromIdName(snsIdName, XhString.decrypt(new byte[]{}, new byte[]{}));
            setUnbindOnclick(bindType, xhLoginInfo, view);
        } else {//未绑定 显示“绑定”
            // The unbound caption is the translated bind label, a space, then the provider
            // description.
            textTv = setTextFromIdName(snsIdName, LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{})) + " " + bindType.getDesc());
        }
        return textTv;
    }

    /**
     * 解绑点击事件
     */
    private void setUnbindOnclick(XhConstants.SnsType bindType, XhLoginInfo xhLoginInfo, View view) {
        // A tap opens a confirmation dialog whose text is chosen by provider type.
        view.setOnClickListener(v -> {
            XhInfoDialog unbindDialog = new XhInfoDialog(mActivity);
            String unbindTip = "";
            switch (bindType) {
                case FACE_BOOK:
                    unbindTip = XhString.decrypt(new byte[]{}, new byte[]{});
                    break;
                case GOOGLE:
                    unbindTip = XhString.decrypt(new byte[]{}, new byte[]{});
                    break;
                case LINE:
                    unbindTip = XhString.decrypt(new byte[]{}, new byte[]{});
                    break;
                case NAVER:
                    unbindTip = XhString.decrypt(new byte[]{}, new byte[]{});
                    break;
                case TWITTER:
                    unbindTip = XhString.decrypt(new byte[]{}, new byte[]{});
                    break;
            }
            // An empty tip is left empty rather than being passed to the language lookup.
            if (!TextUtils.isEmpty(unbindTip)) unbindTip = LanguageHelper.getInstance().getString(unbindTip);
            unbindDialog.getContentTv().setText(unbindTip);
            unbindDialog.getCancelBtn().setOnClickListener(cancelView -> unbindDialog.dismiss());
            // Confirming sends the unbind request with the provider code, user id and token; the
            // result arrives asynchronously in processData.
            unbindDialog.getSureBtn().setOnClickListener(sureView -> {
                //调取sns解绑接口
                XhRetrofitHelper.getInstance().service()
                        .unBindSns(bindType.getTypeCode(), xhLoginInfo.getUserId(), xhLoginInfo.getToken())
                        .enqueue(new XhResponseBaseCallBack<Void>() {
                            @Override
                            protected void processData(Void aVoid) {
                                XhLogger.d(bindType.getDesc() + XhString.decrypt(new byte[]{}, new byte[]{}));
                                //成功后提示，并从本地绑定列表中移除
                                ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
                                // Boxing to Integer makes remove(Object) delete the matching
                                // value, not an index. For example, code 2 in the list [1, 2]
                                // removes the element 2, whereas remove(int) would remove the
                                // element at index 2.
                                Integer bindTypeCode = bindType.getTypeCode();
                                List<Integer> snsList = xhLoginInfo.getSnsList();
                                // A null list is left alone, so an account with no cached bindings
                                // does not throw here.
                                if (snsList != null) snsList.remove(bindTypeCode);
                            }
                        });
                // Both dialogs close right after the request is queued, without waiting for the
                // response; the toast and list update happen later on success.
                unbindDialog.dismiss();
                dismiss();
            });
            unbindDialog.show();
        });
    }

}
