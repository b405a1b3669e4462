/*
 * Shows a dialog for linking an email address to the logged-in account. The user first asks for a
 * verification code for the typed address, then submits the address, code and password. Both
 * requests use the user id and token of the login info read from XhDataCacheHelper when the dialog
 * is built, and a successful bind writes the email back into that same object and caches it again.
 * Sending a code starts a countdown that disables the send button; dismissing the dialog or
 * starting a new countdown stops the running one and restores the button through onFinish.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XHEmailBindDialog extends XhBaseDialog {

    public XHEmailBindDialog(Activity context) {
        super(context, XhString.decrypt(new byte[]{}
                , new byte[]{}));

        translateTextFromIdName(XhString.decrypt(new byte[]{}
                , new byte[]{}), XhString.decrypt(new byte[]{}
                , new byte[]{}));

        View closeBtn = findViewByIdName(XhString.decrypt(new byte[]{}
                , new byte[]{}));
        closeBtn.setOnClickListener(v -> dismiss());

        EditText emailValue = translateTextFromIdName(XhString.decrypt(new byte[]{}
                , new byte[]{}), XhString.decrypt(new byte[]{}
                , new byte[]{}));
        EditText codeValue = translateTextFromIdName(XhString.decrypt(new byte[]{}
                , new byte[]{}), XhString.decrypt(new byte[]{}
                , new byte[]{}));
        EditText passwordValue = translateTextFromIdName(XhString.decrypt(new byte[]{}
                , new byte[]{}), XhString.decrypt(new byte[]{}
                , new byte[]{}));

        // The login info is read once here and shared by both click handlers below; the bind
        // success handler changes this same instance and then stores it back.
        XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        translateTextFromIdName(XhString.decrypt(new byte[]{}
                , new byte[]{}), XhString.decrypt(new byte[]{}
                , new byte[]{})).setOnClickListener(v -> {
            String email = emailValue.getText().toString();
            // An empty address ends the click silently, with no request, toast or report event.
            if (TextUtils.isEmpty(email)) return;
            XhRetrofitHelper.getInstance().service().code(xhLoginInfo.getUserId(),
                    xhLoginInfo.getToken(), email,
                    XhConstants.EmailCodeType.BIND.getTypeCode())
                    .enqueue(new XhResponseBaseCallBack<Void>() {
                        @Override
                        protected void processData(Void data) {
                            // The countdown starts only after the server accepts the request, and
                            // only while the dialog is still showing, so a late response after
                            // dismiss does not start a timer on a closed dialog.
                            if (isShowing()) startCountDownTask((TextView) v);
                        }
                    });
            // The event is reported as soon as the request is queued, without waiting for its
            // outcome.
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_EMAIL_CODE);
        });

        translateTextFromIdName(XhString.decrypt(new byte[]{}
                , new byte[]{}), XhString.decrypt(new byte[]{}
                , new byte[]{})).setOnClickListener(view -> {
            String email = emailValue.getText().toString();
            String code = codeValue.getText().toString();
            String password = passwordValue.getText().toString();
            // Fields are checked in the order email, code, password; the first empty one shows its
            // own toast and stops the submit, so a click shows at most one toast.
            if (TextUtils.isEmpty(email)) {
                toastFromKey(XhString.decrypt(new byte[]{}
                        , new byte[]{}));
                return;
            }
            if (TextUtils.isEmpty(code)) {
                toastFromKey(XhString.decrypt(new byte[]{}
                        , new byte[]{}));
                return;
            }
            if (TextUtils.isEmpty(password)) {
                toastFromKey(XhString.decrypt(new byte[]{}
                        , new byte[]{}));
                return;
            }

            XhRetrofitHelper.getInstance().service().
                    bindEmail(xhLoginInfo.getUserId(), xhLoginInfo.getToken(), email, password, code)
                    .enqueue(new XhResponseBaseCallBack<Void>() {
                        @Override
                        protected void processData(Void data) {
                            toastFromKey(XhString.decrypt(new byte[]{}
                                    , new byte[]{}));
                            // Only after the server confirms is the new email set on the shared
                            // login info and cached, so a failed bind leaves the cache unchanged.
                            xhLoginInfo.setEmail(email);
                            XhDataCacheHelper.getInstance().setXhLoginInfo(xhLoginInfo);
                            dismiss();

                        }
                    });
            // This event is reported on every submit that passes the checks, whether or not the
            // bind succeeds.
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_EMAIL_SUBMIT);

        });

        translateTextFromIdName(XhString.decrypt(new byte[]{}
                , new byte[]{}), XhString.decrypt(new byte[]{}
                , new byte[]{}));
    }

    /**
     * Any running timer is stopped first, which restores the view through onFinish, then a 60300
     * ms timer ticking each second starts. The extra 300 ms makes the first tick show 60, since
     * CountDownTimer ticks at once with about 60300 left and 60300 / 1000 = 60; the last tick
     * shows 1.
     */
    protected void startCountDownTask(TextView view) {
        cancelCountDownTask();
        countDownTimer = new CountDownTimer(60 * 1000 + 300, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                view.setEnabled(false);
                view.setText(String.format(XhString.decrypt(new byte[]{}
                        , new byte[]{}), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                view.setEnabled(true);
                String time = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}
                        , new byte[]{}));
                view.setText(time);
                Drawable drawable = ResourcesUtil.getDrawableByName(view.getContext(), XhString.decrypt(new byte[]{}
                        , new byte[]{}));
                view.setBackground(drawable);
            }
        }.start();
        // The background changes as soon as the timer starts; onFinish sets another drawable when
        // the countdown ends or is cancelled.
        Drawable drawable = ResourcesUtil.getDrawableByName(view.getContext(), XhString.decrypt(new byte[]{}
                , new byte[]{}));
        view.setBackground(drawable);
    }

    /**
     * onFinish is called by hand because cancel does not run it, and without it the view would
     * stay disabled showing countdown text. Before the first countdown this does nothing.
     */
    protected void cancelCountDownTask() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The timer is stopped after the window closes, so the countdown does not keep ticking on
        // a hidden dialog.
        cancelCountDownTask();
    }

    /**
     * Null until the first countdown; holds only the most recent timer.
     */
    private CountDownTimer countDownTimer;
}
