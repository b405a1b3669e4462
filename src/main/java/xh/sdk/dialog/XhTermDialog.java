/*
 * Plain dialog for showing term text: callers set a title, fill the content view from
 * getContentTv, and two views close it.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.widget.TextView;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.constanst.XhString;

public class XhTermDialog extends XhBaseDialog {
    /**
     * Field initializers run after the super constructor, so the layout loaded there is already in
     * place when this lookup runs.
     */
    private final TextView mContentTv = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));

    public XhTermDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        // Both views only dismiss the dialog. Any follow-up, such as showing the caller again,
        // comes from an OnDismissListener.
        findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(view -> dismiss());
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(view -> dismiss());
    }

    public TextView getContentTv() {
        return this.mContentTv;
    }

    /**
     * Overloads Dialog.setTitle with a String parameter, so a String argument comes here. The text
     * goes into the title view found by id name rather than the window title.
     */
    public void setTitle(String title) {
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), title);
    }
}
