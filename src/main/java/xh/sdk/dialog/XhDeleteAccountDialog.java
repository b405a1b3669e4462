/*
 * Shows a confirmation dialog for cancelling the signed-in account. The user must type a
 * confirmation word taken from the language table before the cancel request is sent. Labels are
 * filled by id name through the base dialog's translate helpers. On a successful reply the dialog
 * publishes the logout event and dismisses itself. The submit report is sent on each confirmed tap
 * as soon as the request is queued, before any reply arrives.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhDeleteAccountDialog extends XhBaseDialog {

    public XhDeleteAccountDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        // The two translated strings are joined directly, with no separator between them.
        String content = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{})) + LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
        ((TextView) findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}))).setText(content);
        // Kept in a local so the submit listener can read what the user typed.
        EditText etDeleteAccount = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> {
            // The typed text must match the translated confirmation word
            if (!etDeleteAccount.getText().toString().equals(LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{})))) {
                // On mismatch nothing is sent; String.equals is exact and case-sensitive, so extra
                // spaces or different casing also fail.
                toastFromKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            // The user id and token from the cached login info authorise the cancel request.
            XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
            XhRetrofitHelper.getInstance().service().cancelAccount(xhLoginInfo.getUserId(), xhLoginInfo.getToken()).enqueue(new XhResponseBaseCallBack<Void>() {
                @Override
                protected void processData(Void data) {
                    // Only this success path closes the dialog after submit, and the logout event
                    // is published before it is dismissed.
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_LOGOUT_SUCCESS);
                    XhDeleteAccountDialog.this.dismiss();
                }
            });

            // Runs right after enqueue, so it is reported whether or not the request later
            // succeeds.
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_ACCOUNT_CANCEL_SUBMIT);
        });
        // This button only closes the dialog and sends nothing.
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> dismiss());
    }
}
