/* Stand-in for the Facebook SDK's ShareDialog (not served by any registry): no Facebook app or web
   here to post to, so show() hands the link straight to the callback (error if it has no URL). */
package com.facebook.share.widget;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public static boolean canShow(Class<?> contentType) {
        return contentType != null && ShareLinkContent.class.isAssignableFrom(contentType);
    }

    public void show(ShareLinkContent content) {
        if (callback == null) {
            return;
        }
        Uri url = content == null ? null : content.getContentUrl();
        if (url != null && !TextUtils.isEmpty(url.toString())) {
            callback.onSuccess(new Sharer.Result(null));
        } else {
            callback.onError(new FacebookException("Share link content has no URL"));
        }
    }
}
