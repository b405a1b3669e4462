/*
 * Singleton that owns the set of SDK dialogs. Callers add and remove dialogs through the live set
 * that getBaseDialogSet returns, and isShow reports whether any remain.
 */
package xh.sdk.base.tool;

import java.util.HashSet;
import java.util.Set;

import xh.sdk.base.dialog.XhBaseDialog;

/**
 * 记录正在显示的SDK弹窗
 */
public class XHDialogSetHelper {

    /**
     * Because this is a HashSet, adding the same dialog twice keeps a single entry.
     */
    private final Set<XhBaseDialog> mBaseDialogSet = new HashSet<>();

    private static class InnerHolder {
        private static final XHDialogSetHelper sInstance = new XHDialogSetHelper();
    }

    private XHDialogSetHelper() {
    }

    public static XHDialogSetHelper getInstance() {
        return InnerHolder.sInstance;
    }

    public Set<XhBaseDialog> getBaseDialogSet() {
        return mBaseDialogSet;
    }

    /**
     * 是否有SDK弹窗在显示
     */
    public boolean isShow() {
        return !mBaseDialogSet.isEmpty();
    }
}
