/*
 * Shows short toasts against the application context, posting each one to the UI thread so it can
 * be called from any thread; showResStr first looks up the text by key in LanguageHelper.
 */
package xh.sdk.base.tool;

import android.widget.Toast;

import xh.sdk.common.base.AppGlobals;

/**
 * 提示工具，在主线程弹出 Toast
 */
public class ToastUtil {

    /**
     * 直接显示文字
     */
    public static void showRawMsg(String msg) {
        ThreadManager.getInstance().runOnUiThread(() ->
                Toast.makeText(AppGlobals.getApplication(), msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * 显示多语言中 key 对应的文字
     */
    public static void showResStr(String key) {
        showRawMsg(LanguageHelper.getInstance().getString(key));
    }
}
