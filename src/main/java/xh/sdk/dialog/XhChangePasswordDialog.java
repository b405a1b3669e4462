/*
 * Shows a dialog that resets the password of a given account with an emailed code. The code
 * request and the reset both use userAccount instead of a logged-in user's id and token, so they
 * work before login. After a successful reset, or on close, it opens the login dialog if no login
 * info is cached. The send-code button runs a 60-second countdown, which a caller can start at
 * once through isStartTask.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.bean.response.XhGameInfo;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhChangePasswordDialog extends XhBaseDialog {

    public XhChangePasswordDialog(Activity context, String userAccount, boolean isStartTask) {
        super(context, XhString.decrypt(new byte[]{}
                , new byte[]{}));

        View closeBtn = findViewByIdName(XhString.decrypt(new byte[]{}
                , new byte[]{}));
        closeBtn.setOnClickListener(v -> {
            // If nothing is cached in XhDataCacheHelper, a new XhLoginDialog is built before this
            // one is dismissed, so a user who is not logged in goes back to login.
            if (XhDataCacheHelper.getInstance().getXhLoginInfo() == null) {
                new XhLoginDialog(context);
            }
            dismiss();
        });

        translateTextFromIdName(XhString.decrypt(new byte[]{}
                , new byte[]{}), XhString.decrypt(new byte[]{}
                , new byte[]{}));

        EditText codeValue = translateTextFromIdName(XhString.decrypt(new byte[]{}
                , new byte[]{}), XhString.decrypt(new byte[]{}
                , new byte[]{}));
        EditText passwordValue = translateTextFromIdName(XhString.decrypt(new byte[]{}
                , new byte[]{}), XhString.decrypt(new byte[]{}
                , new byte[]{}));

        Button sendCodeBtn = translateTextFromIdName(XhString.decrypt(new byte[]{}
                , new byte[]{}), XhString.decrypt(new byte[]{}
                , new byte[]{}));
        Button submitBtn = translateTextFromIdName(XhString.decrypt(new byte[]{}
                , new byte[]{}), XhString.decrypt(new byte[]{}
                , new byte[]{}));
        sendCodeBtn.setOnClickListener(v -> {
            // User id and token are sent as empty strings, and the account goes in the place where
            // the bind dialog sends the email, with the FORGET_PASSWORD type code.
            XhRetrofitHelper.getInstance().service().code("", "", userAccount, XhConstants.EmailCodeType.FORGET_PASSWORD.getTypeCode()).enqueue(new XhResponseBaseCallBack<Void>() {
                @Override
                protected void processData(Void data) {
                    if (isShowing()) startCountDownTask(sendCodeBtn);
                    // Here the event is reported only when the code request succeeds.
                    AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_PASSWORD_FORGET_CODE);
                }
            });
        });
        submitBtn.setOnClickListener(view -> {
            String code = codeValue.getText().toString();
            String password = passwordValue.getText().toString();
            // Code is checked before password; the first empty field shows its toast and ends the
            // click without a request.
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

            XhRetrofitHelper.getInstance().service().foundPassword(userAccount, password, code).enqueue(new XhResponseBaseCallBack<XhGameInfo>() {
                @Override
                protected void processData(XhGameInfo data) {
                    toastFromKey(XhString.decrypt(new byte[]{}
                            , new byte[]{}));
                    // The cache is checked again when the response arrives, not when the dialog
                    // was built.
                    if (XhDataCacheHelper.getInstance().getXhLoginInfo() == null) {
                        new XhLoginDialog(context);
                    }
                    dismiss();
                }
            });
            // Reported on each submit that passes the checks, right after queuing and regardless
            // of the response.
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_PASSWORD_FORGET_SUBMIT);

        });

        // With isStartTask true the countdown starts on open, before any click and without a code
        // request from this dialog.
        if (isStartTask) {
            startCountDownTask(sendCodeBtn);
        }
    }

    /**
     * Same timing as the bind dialog: 60300 ms, with the first tick showing 60. Unlike there, no
     * background is changed; onFinish only re-enables the view and resets its text.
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
            }
        }.start();
    }

    /**
     * onFinish is run after cancel to restore the button, since cancel alone would leave it
     * disabled with countdown text.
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
        // Stopping the timer on dismiss keeps it from updating the button of a closed dialog.
        cancelCountDownTask();
    }

    private CountDownTimer countDownTimer;
}
