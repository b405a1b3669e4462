/*
 * First step of the password reset flow. It asks for an email, requests a reset code for it, and
 * on success hands the email to the change-password dialog so it does not have to be typed again.
 * One control returns to the login dialog instead. Emptiness is the only check made before
 * sending, and no format check is made here.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhRetrofitHelper;

public class XhForgetPasswordDialog extends XhBaseDialog {

    public XhForgetPasswordDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        // Going back dismisses this dialog and constructs a new login dialog; unlike the
        // change-password dialog below, no show() call is made on it here.
        findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> {
            dismiss();
            new XhLoginDialog(activity);
        });
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText emailEt = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        Button nextBtn = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        nextBtn.setOnClickListener(v -> {
            String email = emailEt.getText().toString();
            if (TextUtils.isEmpty(email)) {
                toastFromKey(XhString.decrypt(new byte[]{}, new byte[]{}));
            } else {
                // The first two arguments are sent as empty strings; only the email and the
                // forget-password type code carry values.
                XhRetrofitHelper.getInstance().service().code("", "", email, XhConstants.EmailCodeType.FORGET_PASSWORD.getTypeCode()).enqueue(new XhResponseBaseCallBack<Void>() {
                    @Override
                    protected void processData(Void data) {
                        XhForgetPasswordDialog.this.dismiss();
                        // The email and a true flag are passed on, and the event is reported only
                        // after the code request succeeds.
                        new XhChangePasswordDialog(activity, email, true).show();
                        AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_PASSWORD_FORGET_CODE);
                    }
                });
            }
        });
    }
}
