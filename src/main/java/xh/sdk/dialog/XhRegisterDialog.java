/*
 * Builds an email registration dialog. The constructor finds views by id name, fills their text,
 * and wires the close, back, send-code and register buttons. Whether the code row is used depends
 * on the cached game info flag isSendRegCode, which is read once while building and again on each
 * register click. The send-code path requests a code for the typed email and, on success, runs a
 * 60-second countdown on the button through startCountDownTask and cancelCountDownTask, which
 * share countDownTimer. Registration checks the fields, posts them with emailReg, and hands the
 * login response to XhDataCacheHelper before dismissing.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhRegisterDialog extends XhTermBaseDialog {
    /**
     * Holds the running countdown so that a new start or a cancel can stop it. It stays null until
     * the first successful code request while the dialog is showing.
     */
    private CountDownTimer countDownTimer;

    public XhRegisterDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        ImageView closeImgView = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        ImageView backImgView = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText emailEditText = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText pwdEditText = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText codeEditText = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        // With the flag off, the send-code button gets no listener and the view found in the else
        // branch is hidden.
        if (XhDataCacheHelper.getInstance().getXhGameInfo().isSendRegCode()) {
            Button sendCodeBtn = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
            // The request is skipped when the email is empty, but the UI_REG_CODE event is still
            // reported on every click.
            sendCodeBtn.setOnClickListener(v -> {
                String email = emailEditText.getText().toString();
                if (!TextUtils.isEmpty(email))
                    XhRetrofitHelper.getInstance().service().code("", "", email, XhConstants.EmailCodeType.REGISTER.getTypeCode()).enqueue(new XhResponseBaseCallBack<Void>() {
                        protected void processData(Void data) {
                            // The callback can arrive after the dialog was dismissed, so the
                            // countdown starts only while the dialog is still showing.
                            if (XhRegisterDialog.this.isShowing()) XhRegisterDialog.this.startCountDownTask(sendCodeBtn);
                        }
                    });
                AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_REG_CODE);
            });
        } else {
            findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setVisibility(View.GONE);
        }
        Button registerBtn = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        // Close and back behave the same way: each dismisses this dialog and creates a new
        // XhLoginDialog for the same activity.
        closeImgView.setOnClickListener(v -> {
            dismiss();
            new XhLoginDialog(activity);
        });
        backImgView.setOnClickListener(v -> {
            dismiss();
            new XhLoginDialog(activity);
        });
        registerBtn.setOnClickListener(v -> {
            String email = emailEditText.getText().toString();
            String pwd = pwdEditText.getText().toString();
            // This is the code sent when the code flag is off. When the flag is on, it is replaced
            // by the typed code.
            String code = XhString.decrypt(new byte[]{}, new byte[]{});
            // Checks run in order: email, then password, then code. The first empty field shows
            // its toast and ends the click without a request.
            if (TextUtils.isEmpty(email)) {
                toastFromKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                toastFromKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            if (XhDataCacheHelper.getInstance().getXhGameInfo().isSendRegCode()) {
                code = codeEditText.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    toastFromKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
            }
            // On success the dialog shows a toast, passes the response to processLoginResponse
            // with an empty third argument, then dismisses. Failure handling is left to
            // XhResponseBaseCallBack.
            XhRetrofitHelper.getInstance().service().emailReg(email, pwd, code).enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                protected void processData(XhLoginInfo resp) {
                    XhRegisterDialog.this.toastFromKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                    XhDataCacheHelper.getInstance().processLoginResponse(activity, resp, "");
                    XhRegisterDialog.this.dismiss();
                }
            });
            // Reached only when every check passed, so UI_REG_SUBMIT counts sent requests, not
            // every tap.
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_REG_SUBMIT);
        });
    }

    /**
     * Any previous timer is cancelled first, which also runs its onFinish and resets the button,
     * so only one countdown runs for this dialog at a time.
     */
    protected void startCountDownTask(TextView btnCodeView) {
        cancelCountDownTask();
        // The extra 300 ms keeps the first shown value at 60: the first onTick gets about 60300,
        // and 60300 / 1000 is 60. Later ticks show 59, 58 and so on.
        this.countDownTimer = new CountDownTimer(60300L, 1000L) {
            public void onTick(long millisUntilFinished) {
                // The button is disabled on every tick and is enabled again only in onFinish.
                btnCodeView.setEnabled(false);
                long seconds = millisUntilFinished / 1000L;
                btnCodeView.setText(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), seconds));
            }

            // Restores the idle state: the button is enabled, gets its label from LanguageHelper,
            // and gets its idle background drawable.
            public void onFinish() {
                btnCodeView.setEnabled(true);
                String getNumCodeStr = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
                btnCodeView.setText(getNumCodeStr);
                Drawable drawable = ResourcesUtil.getDrawableByName(btnCodeView.getContext(), XhString.decrypt(new byte[]{}, new byte[]{}));
                btnCodeView.setBackground(drawable);
            }
        }.start();
        // Set right after start() so the button shows its counting background while the timer
        // runs; onFinish swaps it back.
        btnCodeView.setBackground(ResourcesUtil.getDrawableByName(btnCodeView.getContext(), XhString.decrypt(new byte[]{}, new byte[]{})));
    }

    /**
     * Calls onFinish by hand because CountDownTimer.cancel() does not invoke it. This leaves the
     * button enabled with its idle label and background.
     */
    protected void cancelCountDownTask() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer.onFinish();
        }
    }

    /**
     * Builds the terms line by making the user-term and privacy-term phrases inside the full text
     * clickable links. The links open showUserTerm and showPrivacyTerm.
     */
    @Deprecated
    private void initTerm() {
        TextView contentTextView = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        String totalContent = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
        String termUser = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
        String termPrivacy = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
        SpannableStringBuilder ssb = new SpannableStringBuilder(totalContent);
        // Only the first occurrence of each phrase is linked, since indexOf returns the first
        // match. A phrase that is absent from the text gets no span.
        if (totalContent.contains(termUser)) {
            int userIndex = totalContent.indexOf(termUser);
            ssb.setSpan(new ClickableSpan() {
                public void onClick(View widget) {
                    XhRegisterDialog.this.showUserTerm();
                }

                public void updateDrawState(TextPaint ds) {
                    // The default styling is not called, so the link is drawn in the paint's link
                    // color and fake bold, without an underline.
                    ds.setColor(ds.linkColor);
                    ds.setFakeBoldText(true);
                }
            }, userIndex, userIndex + termUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (totalContent.contains(termPrivacy)) {
            int privacyIndex = totalContent.indexOf(termPrivacy);
            ssb.setSpan(new ClickableSpan() {
                public void onClick(View widget) {
                    XhRegisterDialog.this.showPrivacyTerm();
                }

                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setFakeBoldText(true);
                }
            }, privacyIndex, privacyIndex + termPrivacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A custom movement method stops a drag across the text from firing a link when the finger
        // is lifted.
        contentTextView.setMovementMethod(new LinkMovementMethod() {
            final int offset = 50;

            int lastX;

            int lastY;

            // Swallows the release when the finger moved too far since the press
            public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                int action = event.getAction();
                int x = (int)event.getX();
                int y = (int)event.getY();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        this.lastX = x;
                        this.lastY = y;
                        break;
                    case MotionEvent.ACTION_UP:
                        int distanceX = this.lastX - x;
                        int distanceY = this.lastY - y;
                        // Compares press position minus release position against 50 on each axis.
                        // For example, a press at (100,100) and a release at (30,100) give a
                        // distanceX of 70, so the release is consumed and no link fires.
                        if (distanceX < offset && distanceY < offset)
                            return super.onTouchEvent(widget, buffer, event);
                        return true;
                }
                // Other actions, such as moves, and ACTION_DOWN after its position is stored, go
                // to the normal link handling.
                return super.onTouchEvent(widget, buffer, event);
            }
        });
        contentTextView.setText(ssb);
    }
}
