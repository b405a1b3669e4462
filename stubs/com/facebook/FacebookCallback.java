/* Stand-in for the Facebook SDK's FacebookCallback (not served by any registry): the listener
   that hears a login or share outcome. */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
