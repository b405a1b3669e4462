/*
 * Warns a guest player with a bind message taken from the cached login info and offers to bind an
 * email. A check box writes its state to shared preferences under a fixed key on every toggle, so
 * the choice persists across sessions. The close button only dismisses, while the bind button
 * opens the email bind dialog before dismissing this one.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.widget.CheckBox;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.SpHelper;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;

public class XhGuestTipsDialog extends XhBaseDialog {

    public XhGuestTipsDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));

        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        // This text comes from the cached login info rather than the language table, so it is set
        // as-is instead of being translated.
        setTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhDataCacheHelper.getInstance().getXhLoginInfo().getOpenBindWinMsg());
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        ((CheckBox) findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}))).setOnCheckedChangeListener((buttonView, isChecked) -> SpHelper.getInstance().putBooleanValue(XhString.decrypt(new byte[]{}, new byte[]{}), isChecked));
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> dismiss());
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> {
            // The bind dialog uses the activity held by the base dialog and is shown before this
            // one is dismissed.
            new XHEmailBindDialog(mActivity).show();
            dismiss();
        });
    }
}
