/*
 * Caches one Application in a static field, filled by setApplication or, on the first read while
 * still null, by a reflective static call; the helpers here read it for Context access.
 */
package xh.sdk.common.base;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 用于通过非依赖SDK的方式获取Application
 */
public class AppGlobals {
    private static Application sApplication;

    public static Application getApplication() {
        // A failed lookup leaves the field null, so each later call tries reflection again.
        if (sApplication == null) {
            try {
                Class<?> activityThread = Class.forName(
                        XhString.decrypt(new byte[]{}, new byte[]{}));
                Method currentApplication = activityThread.getMethod(
                        XhString.decrypt(new byte[]{}, new byte[]{})
                );
                // A null target and a null argument array invoke the method statically with no
                // parameters.
                sApplication = (Application) currentApplication.invoke(null, (Object[]) null);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException |
                     ClassNotFoundException ex) {
                XhLogger.d(
                        XhString.decrypt(new byte[]{}, new byte[]{}));
            }
        }
        return sApplication;
    }

    /**
     * Overwrites any cached value; passing null makes the next getApplication retry reflection.
     */
    public static void setApplication(Application application) {
        sApplication = application;
    }
}
