/*
 * A base dialog whose style, layout and views are looked up by resource name through
 * ResourcesUtil. Subclasses find views by id name and set text either directly or through
 * LanguageHelper translations. Each shown instance is kept in the shared set from
 * XHDialogSetHelper until it is dismissed.
 */
package xh.sdk.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import xh.sdk.base.XhString;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.base.tool.XHDialogSetHelper;

public class XhBaseDialog extends Dialog {

    protected Activity mActivity;

    /**
     * Uses a fixed style and makes the dialog non-cancelable; the three-argument constructor keeps
     * the default cancelable setting.
     */
    public XhBaseDialog(Activity activity, String dialogLayout) {
        super(activity, ResourcesUtil.getStyleId(activity, XhString.decrypt("", "")));
        setCancelable(false);
        mActivity = activity;
        setContentView(ResourcesUtil.getLayoutId(dialogLayout));
    }

    public XhBaseDialog(Activity activity, String style, String layout) {
        super(activity, ResourcesUtil.getStyleId(activity, style));
        mActivity = activity;
        setContentView(ResourcesUtil.getLayoutId(layout));
    }

    protected <T extends View> T findViewByIdName(String idName) {
        return findViewById(ResourcesUtil.getId(idName));
    }

    /**
     * Looks up the localized string for resName, then applies it as text or hint according to the
     * id's suffix.
     */
    protected <T extends View> T translateTextFromIdName(String idName, String resName) {
        String value = LanguageHelper.getInstance().getString(resName);
        return setTextFromIdName(idName, value);
    }

    // The view type is chosen by the suffix of the id name
    protected <T extends View> T setTextFromIdName(String idName, String value) {
        View view = findViewByIdName(idName);

        // An edit text gets a hint rather than text. A button matches either of two suffixes. Any
        // other suffix leaves the view untouched but still returns it. A suffix that does not
        // match the real widget type throws ClassCastException.
        if (idName.endsWith(XhString.decrypt("", ""))) {

            TextView tv = (TextView) view;
            tv.setText(value);
        } else if (idName.endsWith(XhString.decrypt("", ""))) {

            EditText et = (EditText) view;
            et.setHint(value);
        } else if (idName.endsWith(XhString.decrypt("", "")) || idName.endsWith(XhString.decrypt("", ""))) {

            Button button = (Button) view;
            button.setText(value);
        }

        // Unchecked cast: the caller's expected type decides T.
        return (T) view;
    }

    protected void toastFromKey(String key) {
        ToastUtil.showResStr(key);
    }

    @Override
    public void show() {
        super.show();
        // Together with dismiss, this keeps the shared set to dialogs that are currently shown.
        XHDialogSetHelper.getInstance().getBaseDialogSet().add(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        XHDialogSetHelper.getInstance().getBaseDialogSet().remove(this);
    }
}
