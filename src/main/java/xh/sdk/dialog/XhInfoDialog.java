/*
 * Generic two-button message dialog. The constructor only looks up the content view and both
 * buttons and translates the button labels. Content text and click handling are left to the caller
 * through the getters. No listeners are attached in this class.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.constanst.XhString;

public class XhInfoDialog extends XhBaseDialog {

    private final TextView mContentTv;
    private final Button mCancelBtn;
    private final Button mSureBtn;

    public XhInfoDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        // Looked up without translation because callers fill in the content text.
        mContentTv = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        mCancelBtn = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        mSureBtn = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
    }

    public TextView getContentTv() {
        return mContentTv;
    }

    public Button getCancelBtn() {
        return mCancelBtn;
    }

    public Button getSureBtn() {
        return mSureBtn;
    }
}
