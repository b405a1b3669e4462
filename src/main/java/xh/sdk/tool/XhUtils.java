/*
 * Static hooks that only log; hasSku returns true no matter what arguments it gets.
 */
package xh.sdk.tool;

import android.app.Activity;

import xh.sdk.bean.response.XhOrderInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.constanst.XhString;

public class XhUtils {

    /**
     * 初始化拉起SDK时使用
     * 可以做一些初始化的工作
     */
    public static void initSuccess() {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * 在请求google的订单时调用，目前总是返回true
     *
     * @param orderInfo 包含所有需要的信息
     */
    public static boolean hasSku(Activity activity, XhOrderInfo orderInfo) {
        // Neither argument is read, so every order passes this check.
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        return true;
    }
}
