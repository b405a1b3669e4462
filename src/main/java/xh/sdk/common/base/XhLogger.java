/*
 * Gates Android logging on whether a file exists in the public Downloads directory, checked once
 * when the class loads; every logging method does nothing when it is absent. The error method also
 * shows a long toast when the app is debuggable and the call runs on the main thread, using the
 * Application from AppGlobals.
 */
package xh.sdk.common.base;

import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

public class XhLogger {
    private final static String TAG = XhString.decrypt(new byte[]{}, new byte[]{});
    private static final String XH_DEBUG_FILE =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    + File.separator + XhString.decrypt(new byte[]{}, new byte[]{});
    // 通过检测XH_DEBUG_FILE存在来决定是否开启log
    private static final boolean debugOn = new File(XH_DEBUG_FILE).exists();

    public static boolean isDebug() {
        return debugOn;
    }

    public static void d(String logString) {
        if (debugOn) {
            Log.d(TAG, logString);
        }
    }

    public static void httpD(String logString) {
        if (debugOn) {
            Log.d(XhString.decrypt(new byte[]{}, new byte[]{}), logString);
        }
    }

    public static void invoke() {
        if (debugOn) {
            String dumpText = XhString.decrypt(new byte[]{}, new byte[]{}) + Thread.currentThread().getStackTrace()[3];
            Log.d(TAG, dumpText);
        }
    }

    public static void e(String logString) {
        if (debugOn) {
            Log.e(TAG, logString);
            // The main-thread check ensures Toast.makeText runs on a thread that has a Looper.
            if (isApkInDebug() && Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(AppGlobals.getApplication(), logString, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reads FLAG_DEBUGGABLE from the application info; any exception, including one from a null
     * Application, yields false.
     */
    public static boolean isApkInDebug() {
        boolean result;
        try {
            ApplicationInfo info = AppGlobals.getApplication().getApplicationInfo();
            result = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception ex) {
            result = false;
        }

        return result;
    }
}
