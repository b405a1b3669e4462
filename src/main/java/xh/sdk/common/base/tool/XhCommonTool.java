/*
 * Reads one manifest meta-data entry of the calling package as a string.
 */
package xh.sdk.common.base.tool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import xh.sdk.common.base.XhLogger;

public class XhCommonTool {

    /**
     * 读取应用 AndroidManifest 中 meta-data 的值，没有时返回空字符串
     */
    public static String getMetaValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data. Non-string values pass
            // through String.valueOf, so an integer 123 comes back as "123" and a missing key as
            // "".
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            XhLogger.e(key + " " + e.getMessage());
            return "";
        }
    }
}
