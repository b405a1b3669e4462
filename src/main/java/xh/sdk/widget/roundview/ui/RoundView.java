/*
 * Singleton that shows at most one floating icon. showRoundView removes any current icon, decodes
 * the image file whose path SpHelper stores, and adds it to the activity's decor view at the start
 * edge, centred vertically. closeRoundView detaches the icon again.
 */
package xh.sdk.widget.roundview.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import xh.sdk.base.tool.SpHelper;
import xh.sdk.common.base.XhLogger;

/**
 * 悬浮图标：显示游戏配置中下载好的图标（路径存于 SpHelper.getFullImgPath()）
 */
public class RoundView {

    private ImageView mIconView;

    private static class InnerHolder {
        private static final RoundView sInstance = new RoundView();
    }

    private RoundView() {
    }

    public static RoundView getInstance() {
        return InnerHolder.sInstance;
    }

    public void showRoundView(Activity activity) {
        XhLogger.invoke();
        // Closing first keeps a single icon, even when show is called again for another activity.
        closeRoundView();
        String path = SpHelper.getInstance().getFullImgPath();
        // decodeFile returns null for a missing or unreadable file, so an empty path and a bad
        // file both end with only an error log and no icon.
        Bitmap icon = TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
        if (icon == null) {
            XhLogger.e(path);
            return;
        }
        ImageView iconView = new ImageView(activity);
        iconView.setImageBitmap(icon);
        // WRAP_CONTENT sizes the view to the bitmap. Gravity.START follows layout direction, so in
        // right-to-left layouts the icon sits on the right.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(iconView, params);
        mIconView = iconView;
    }

    public void closeRoundView() {
        // The parent check skips removal when the view is already detached, and the field is
        // cleared in either case.
        if (mIconView != null && mIconView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mIconView.getParent()).removeView(mIconView);
        }
        mIconView = null;
    }
}
