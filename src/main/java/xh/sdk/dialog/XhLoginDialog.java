/*
 * Builds the account login dialog and drives every way of signing in from it: typed account and
 * password, guest, automatic re-login with a saved token, and five social sign-in icons. The
 * constructor wires the buttons and then hands off to initData, which uses saved user info and
 * cached flags to decide whether to log in silently or to show the dialog. Every successful
 * response, whichever request produced it, goes through processLoginData, which passes it to
 * XhDataCacheHelper and closes the dialog. Both manual login buttons stay blocked until the terms
 * checkbox is ticked, and initTerm makes the two term phrases in the agreement text clickable.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.graphics.Color;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import xh.sdk.R;
import xh.sdk.base.bean.XhResponseBase;
import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.SpHelper;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.third.XhFacebookHelper;
import xh.sdk.third.XhGoogleHelper;
import xh.sdk.third.XhLineHelper;
import xh.sdk.third.XhNaverHelper;
import xh.sdk.third.XhTwitterHelper;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhLoginDialog extends XhTermBaseDialog {

    /**
     * 构造方法
     *
     * @param context Context
     */
    public XhLoginDialog(Activity context) {
        super(context, XhString.decrypt(new byte[] {}, new byte[] {}));
        translateTextFromIdName(XhString.decrypt(new byte[] {}, new byte[] {}), XhString.decrypt(new byte[] {}, new byte[] {}));

        // translateTextFromIdName returns the view it looked up, typed by the assignment, so one
        // call both translates the label and gives the widget used below.
        EditText etAccount = translateTextFromIdName(XhString.decrypt(new byte[] {}, new byte[] {}), XhString.decrypt(new byte[] {}, new byte[] {}));
        EditText etPassword = translateTextFromIdName(XhString.decrypt(new byte[] {}, new byte[] {}), XhString.decrypt(new byte[] {}, new byte[] {}));
        TextView tvForgetPassword = translateTextFromIdName(XhString.decrypt(new byte[] {}, new byte[] {}), XhString.decrypt(new byte[] {}, new byte[] {}));
        TextView tvRegister = translateTextFromIdName(XhString.decrypt(new byte[] {}, new byte[] {}), XhString.decrypt(new byte[] {}, new byte[] {}));
        Button btnLogin = translateTextFromIdName(XhString.decrypt(new byte[] {}, new byte[] {}), XhString.decrypt(new byte[] {}, new byte[] {}));
        Button btnLoginGuest = translateTextFromIdName(XhString.decrypt(new byte[] {}, new byte[] {}), XhString.decrypt(new byte[] {}, new byte[] {}));
        CheckBox cbTerm = findViewByIdName(XhString.decrypt(new byte[] {}, new byte[] {}));

        // Each navigation link dismisses this dialog before showing the next one, so only one
        // dialog is on screen at a time.
        tvForgetPassword.setOnClickListener(v -> {
            dismiss();
            new XhForgetPasswordDialog(context).show();
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_PASSWORD_FORGET);
        });

        tvRegister.setOnClickListener(v -> {
            dismiss();
            new XhRegisterDialog(context).show();
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_REG);
        });

        // No request is sent unless the terms box is ticked; otherwise a toast is shown and the
        // click ends there.
        btnLogin.setOnClickListener(v -> {
            if (!cbTerm.isChecked()) {
                toastFromKey(XhString.decrypt(new byte[] {}, new byte[] {}));
                return;
            }
            // Account and password are sent exactly as typed, with no trimming and no check for
            // empty fields at this point.
            String account = etAccount.getText().toString();
            String password = etPassword.getText().toString();
            // The request is asynchronous, so the submit event below is reported right after
            // enqueueing and before any response arrives; processData runs only when the callback
            // treats the response as data.
            XhRetrofitHelper.getInstance().service().login(account, password).enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                @Override
                protected void processData(XhLoginInfo data) {
                    processLoginData(context, data);
                }
            });
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_SUBMIT);
        });

        // Guest login has the same terms check but sends no credentials.
        btnLoginGuest.setOnClickListener(v -> {
            if (!cbTerm.isChecked()) {
                toastFromKey(XhString.decrypt(new byte[] {}, new byte[] {}));
                return;
            }
            XhRetrofitHelper.getInstance().service().loginGuest().enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                @Override
                protected void processData(XhLoginInfo data) {
                    processLoginData(context, data);
                }
            });
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_GUEST);
        });

        // initData runs last because it may call the guest button's click listener, which has to
        // be attached first.
        initData(context, etAccount, etPassword, btnLoginGuest, cbTerm);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void initData(Activity context, EditText etAccount, EditText etPassword, Button btnGuest, CheckBox cbTerm) {
        // Without saved user info, neither auto login nor email prefill happens, and control goes
        // straight to the guest-or-show decision below.
        String loginInfoStr = SpHelper.getInstance().readUserInfo();
        if (!TextUtils.isEmpty(loginInfoStr)) {
            XhLoginInfo xhLoginInfo = CommonUtils.sGson.fromJson(loginInfoStr, XhLoginInfo.class);
            boolean autoLogin = XhDataCacheHelper.getInstance().isAutoLogin();
            // On the auto-login path the dialog is never shown; success dismisses it through
            // processLoginData.
            if (autoLogin) {
                String userId = xhLoginInfo.getUserId();
                String userToken = xhLoginInfo.getToken();
                // Clearing the auto-guest flag first means that if this request fails and initData
                // runs again, the method takes the branch that shows the dialog instead of
                // starting a guest login.
                XhDataCacheHelper.getInstance().getXhGameInfo().setIsAutoGuestLogin(false);
                XhRetrofitHelper.getInstance().service().loginAuto(userId, userToken).enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                    @Override
                    protected void processData(XhLoginInfo data) {
                        processLoginData(context, data);
                    }

                    @Override
                    protected void onFail(XhResponseBase<XhLoginInfo> response) {
                        super.onFail(response);
                        // On failure the cached login info is cleared and initData runs again with
                        // the same views.
                        XhDataCacheHelper.getInstance().setXhLoginInfo(null);
                        initData(context, etAccount, etPassword, btnGuest, cbTerm);
                    }
                });
                return;
            } else {
                //使用上次保存的邮箱作为默认账号
                String emailStr = xhLoginInfo.getEmail();
                // Prefills the last saved email and moves focus to the password field so the user
                // only has to type the password.
                if (!TextUtils.isEmpty(emailStr)) {
                    etAccount.setText(emailStr);
                    etPassword.requestFocus();
                }
            }
        }

        if (XhDataCacheHelper.getInstance().getXhGameInfo().isAutoGuestLogin()) {
            // The flag is cleared before clicking so the automatic guest login fires only once,
            // and the box is ticked so the guest listener's terms check passes; the dialog is not
            // shown on this path.
            XhDataCacheHelper.getInstance().getXhGameInfo().setIsAutoGuestLogin(false);
            cbTerm.setChecked(true);
            //自动登陆
            btnGuest.callOnClick();
        } else {
            // Manual path: set up the social icons, restore the saved terms choice, build the
            // clickable agreement text, then show the dialog.
            initSns(context);
            cbTerm.setChecked(XhDataCacheHelper.getInstance().getXhGameInfo().isSelectTerm());
            initTerm();
            show();
        }
    }

    /**
     * 登录成功后的流程
     *
     * @param context
     * @param data    登录返回的数据
     */
    private void processLoginData(Activity context, XhLoginInfo data) {
        // Shared end point of the typed, guest and automatic login callbacks; it always passes an
        // empty string as the third argument.
        XhDataCacheHelper.getInstance().processLoginResponse(context, data, "");
        dismiss();
    }

    /**
     * 初始化
     */
    private void initSns(Activity activity) {
        ImageView ivGoogle = findViewByIdName(XhString.decrypt(new byte[] {}, new byte[] {}));
        ImageView ivFacebook = findViewByIdName(XhString.decrypt(new byte[] {}, new byte[] {}));
        ImageView ivTwitter = findViewByIdName(XhString.decrypt(new byte[] {}, new byte[] {}));
        ImageView ivLine = findViewByIdName(XhString.decrypt(new byte[] {}, new byte[] {}));
        ImageView ivNaver = findViewByIdName(XhString.decrypt(new byte[] {}, new byte[] {}));

        List<Integer> typeList = XhDataCacheHelper.getInstance().getXhGameInfo().getSnsList();
        // A null list leaves all five icons as laid out, while a non-null list hides each icon
        // whose type code it lacks, so an empty list hides all of them.
        if (typeList != null) {
            if (!typeList.contains(XhConstants.SnsType.GOOGLE.getTypeCode())) {
                ivGoogle.setVisibility(View.GONE);
            }

            if (!typeList.contains(XhConstants.SnsType.FACE_BOOK.getTypeCode())) {
                ivFacebook.setVisibility(View.GONE);
            }

            if (!typeList.contains(XhConstants.SnsType.TWITTER.getTypeCode())) {
                ivTwitter.setVisibility(View.GONE);
            }

            if (!typeList.contains(XhConstants.SnsType.LINE.getTypeCode())) {
                ivLine.setVisibility(View.GONE);
            }

            if (!typeList.contains(XhConstants.SnsType.NAVER.getTypeCode())) {
                ivNaver.setVisibility(View.GONE);
            }
        }

        // Each helper receives the activity and this dialog, and each click reports one event
        // whose extra value is that platform's description.
        ivGoogle.setOnClickListener(v -> {
            XhGoogleHelper.getInstance().login(activity, this);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER, new HashMap<String, String>() {{
                put(XhString.decrypt(new byte[] {}, new byte[] {}), XhConstants.SnsType.GOOGLE.getDesc());
            }});
        });

        ivFacebook.setOnClickListener(v -> {
            XhFacebookHelper.getInstance().login(activity, this);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER, new HashMap<String, String>() {{
                put(XhString.decrypt(new byte[] {}, new byte[] {}), XhConstants.SnsType.FACE_BOOK.getDesc());
            }});
        });

        ivTwitter.setOnClickListener(v -> {
            XhTwitterHelper.getInstance().login(activity, this);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER, new HashMap<String, String>() {{
                put(XhString.decrypt(new byte[] {}, new byte[] {}), XhConstants.SnsType.TWITTER.getDesc());
            }});
        });

        ivLine.setOnClickListener(v -> {
            XhLineHelper.getInstance().login(activity, this);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER, new HashMap<String, String>() {{
                put(XhString.decrypt(new byte[] {}, new byte[] {}), XhConstants.SnsType.LINE.getDesc());
            }});
        });

        ivNaver.setOnClickListener(v -> {
            XhNaverHelper.getInstance().login(activity, this);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER, new HashMap<String, String>() {{
                put(XhString.decrypt(new byte[] {}, new byte[] {}), XhConstants.SnsType.NAVER.getDesc());
            }});
        });
    }

    //初始化协议
    private void initTerm() {
        TextView tvTerm = findViewByIdName(XhString.decrypt(new byte[] {}, new byte[] {}));

        String termAll = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[] {}, new byte[] {}));
        String termUser = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[] {}, new byte[] {}));
        String termPrivacy = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[] {}, new byte[] {}));
        //去掉点击时的高亮背景色
        tvTerm.setHighlightColor(Color.TRANSPARENT);
        SpannableStringBuilder builder = new SpannableStringBuilder(termAll);

        // Only the first occurrence of each phrase becomes a link, and a phrase missing from the
        // full text leaves it unlinked; for example, a 10-character phrase found at index 9 gets a
        // span covering 9 to 19.
        if (termAll.contains(termUser)) {

            int index = termAll.indexOf(termUser);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    showUserTerm();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    //设置文字颜色
                    ds.setColor(getContext().getResources().getColor(R.color.xh_blue));
                    ds.setFakeBoldText(true);
                }
            }, index, index + termUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        if (termAll.contains(termPrivacy)) {
            int index = termAll.indexOf(termPrivacy);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    showPrivacyTerm();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    //设置文字颜色
                    ds.setColor(getContext().getResources().getColor(R.color.xh_blue));
                    ds.setFakeBoldText(true);
                }
            }, index, index + termPrivacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Separates taps from drags so that scrolling or swiping across the agreement text does
        // not open a term page.
        tvTerm.setMovementMethod(new LinkMovementMethod() {

            int lastX;
            int lastY;
            // Pixel threshold, because it is compared with MotionEvent.getX and getY, which are in
            // view pixels.
            final int offset = 50;//偏移量

            @Override
            public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                //计算手指按下和放开之间的距离
                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = x;
                        lastY = y;
                        break;
                    case MotionEvent.ACTION_UP:
                        // Example: down at (100, 40) and up at (170, 42) gives a dx of -70; its
                        // absolute value is at least 50, so the event is consumed and no link
                        // fires. Up at (120, 45) gives 20 and 5, so the event goes to the
                        // superclass and the span receives its click.
                        int newX = lastX - x;
                        int newY = lastY - y;
                        if (Math.abs(newX) < offset && Math.abs(newY) < offset) {
                            break;
                        }
                        return true;
                }
                return super.onTouchEvent(widget, buffer, event);
            }
        });
        tvTerm.setText(builder);
    }
}
