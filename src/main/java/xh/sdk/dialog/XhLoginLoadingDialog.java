/*
 * Shows the loading dialog during login, labeled with the account's email, the given result text,
 * or the last saved login tip, in that order of preference. It keeps the saved tip in step, and
 * its button cancels automatic login and goes back to the login dialog.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.text.TextUtils;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.SpHelper;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;

/**
 * desc :   登录加载弹窗
 */
public class XhLoginLoadingDialog extends XhBaseDialog {

    /**
     * 构造方法
     *
     * @param context Context
     */
    public XhLoginLoadingDialog(Activity context, String result) {
        super(context, XhString.decrypt(new byte[] {}, new byte[] {}));
        String email = XhDataCacheHelper.getInstance().getXhLoginInfo().getEmail();
        // The previous tip must be read before it is overwritten with result on the next line;
        // otherwise it could not serve as the fallback.
        String lastTip = SpHelper.getInstance().getLastLoginTip();
        SpHelper.getInstance().upLastLoginTip(result);
        // The email replaces result only for display, because the saved tip was already set from
        // the original result.
        if (!TextUtils.isEmpty(email)) {
            result = email;
        }
        if (!TextUtils.isEmpty(result)) {
            setTextFromIdName(XhString.decrypt(new byte[] {}, new byte[] {}), result);
        } else if (!TextUtils.isEmpty(lastTip)) {
            // Example: result and email are empty but a tip was saved, so the line above has just
            // overwritten that tip with the empty result; writing lastTip back restores it.
            SpHelper.getInstance().upLastLoginTip(lastTip);
            setTextFromIdName(XhString.decrypt(new byte[] {}, new byte[] {}), lastTip);
        } else {
            translateTextFromIdName(XhString.decrypt(new byte[] {}, new byte[] {}), XhString.decrypt(new byte[] {}, new byte[] {}));
        }
        translateTextFromIdName(XhString.decrypt(new byte[] {}, new byte[] {}), XhString.decrypt(new byte[] {}, new byte[] {}));

        // Turns off auto login and clears the cached login info before building XhLoginDialog, so
        // its initData takes neither auto-login branch; that constructor shows itself, so show is
        // not called here.
        translateTextFromIdName(XhString.decrypt(new byte[] {}, new byte[] {}), XhString.decrypt(new byte[] {}, new byte[] {})).setOnClickListener(v -> {
            XhDataCacheHelper.getInstance().setAutoLogin(false);
            XhDataCacheHelper.getInstance().setXhLoginInfo(null);
            new XhLoginDialog(context);
            dismiss();

        });

    }
}
