/*
 * Shows a confirm-exit dialog with two buttons. One only closes it; the other publishes
 * SDKEventKey.ON_EXIT_SUCCESS through SDKEventPublisher and then closes it.
 */
package xh.sdk.dialog;

import android.app.Activity;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhString;

public class XHExitDialog extends XhBaseDialog {
    public XHExitDialog(Activity context) {
        super(context, XhString.decrypt(new byte[]{}
                , new byte[]{}));
        translateTextFromIdName(XhString.decrypt(new byte[]{}
                , new byte[]{}), XhString.decrypt(new byte[]{}
                , new byte[]{}));

        translateTextFromIdName(XhString.decrypt(new byte[]{}
                , new byte[]{}), XhString.decrypt(new byte[]{}
                , new byte[]{})).setOnClickListener(v -> dismiss());

        translateTextFromIdName(XhString.decrypt(new byte[]{}
                , new byte[]{}), XhString.decrypt(new byte[]{}
                , new byte[]{})).setOnClickListener(v -> {
            // The event is published before dismiss, so subscribers receive it while this dialog
            // is still open.
            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_EXIT_SUCCESS);
            dismiss();
        });
    }
}
