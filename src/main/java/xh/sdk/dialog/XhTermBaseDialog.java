/*
 * Base dialog for screens that show terms. showUserTerm and showPrivacyTerm each fetch content,
 * decode it from Base64, render it as HTML and show it in an XhTermDialog. While that dialog is
 * open this one is dismissed, and dismissing the terms dialog shows this one again.
 * XhRegisterDialog builds on it to open these from its term links.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.os.Build;
import android.text.Html;

import com.google.gson.JsonObject;

import java.util.Base64;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhRetrofitHelper;

public class XhTermBaseDialog extends XhBaseDialog {
    public XhTermBaseDialog(Activity activity, String layoutName, String animName) {
        super(activity, layoutName, animName);
    }

    public XhTermBaseDialog(Activity activity, String layoutName) {
        super(activity, layoutName);
    }

    /**
     * Does nothing when the response lacks the expected key or the device runs below API 26, where
     * java.util.Base64 is missing. Decoding uses the platform default charset, and malformed
     * Base64 makes the decoder throw IllegalArgumentException.
     */
    public void showUserTerm() {
        XhRetrofitHelper.getInstance().service().getUserTermContent().enqueue(new XhResponseBaseCallBack<JsonObject>() {
            protected void processData(JsonObject jsonResult) {
                if (jsonResult.has(XhString.decrypt(new byte[]{}, new byte[]{}))) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String content = jsonResult.get(XhString.decrypt(new byte[]{}, new byte[]{})).getAsString();
                        content = new String(Base64.getDecoder().decode(content));
                        XhTermDialog termDialog = new XhTermDialog(XhTermBaseDialog.this.mActivity);
                        termDialog.setTitle(XhString.decrypt(new byte[]{}, new byte[]{}));
                        termDialog.getContentTv().setText(Html.fromHtml(content));
                        termDialog.show();
                        // The listener is attached before this dialog is dismissed, so closing the
                        // terms dialog brings this one back.
                        termDialog.setOnDismissListener(dialog -> XhTermBaseDialog.this.show());
                        XhTermBaseDialog.this.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Follows the same flow as showUserTerm, using the privacy endpoint and its own title.
     */
    public void showPrivacyTerm() {
        XhRetrofitHelper.getInstance().service().getPrivacyTermContent().enqueue(new XhResponseBaseCallBack<JsonObject>() {
            protected void processData(JsonObject jsonResult) {
                if (jsonResult.has(XhString.decrypt(new byte[]{}, new byte[]{}))) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String content = jsonResult.get(XhString.decrypt(new byte[]{}, new byte[]{})).getAsString();
                        content = new String(Base64.getDecoder().decode(content));
                        XhTermDialog termDialog = new XhTermDialog(XhTermBaseDialog.this.mActivity);
                        termDialog.setTitle(XhString.decrypt(new byte[]{}, new byte[]{}));
                        termDialog.getContentTv().setText(Html.fromHtml(content));
                        termDialog.show();
                        termDialog.setOnDismissListener(dialog -> XhTermBaseDialog.this.show());
                        XhTermBaseDialog.this.dismiss();
                    }
                }
            }
        });
    }
}
