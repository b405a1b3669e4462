/*
 * Singleton wrapper around one private SharedPreferences file, opened from the application context
 * on first use. Values are strings, and writes use apply.
 */
package xh.sdk.tool;

import android.content.Context;
import android.content.SharedPreferences;

import xh.sdk.common.base.AppGlobals;
import xh.sdk.constanst.XhString;

public class XhPaySpHelper {

    private static final String BART_GAME_SP = XhString.decrypt(new byte[]{}, new byte[]{});
    private final SharedPreferences mSharedPreferences;

    public static XhPaySpHelper getInstance() {
        return InnerHolder.sInstance;
    }

    private static class InnerHolder {
        private static final XhPaySpHelper sInstance = new XhPaySpHelper();
    }

    private XhPaySpHelper() {
        // Needs AppGlobals to return the application before the first getInstance call.
        mSharedPreferences = AppGlobals.getApplication().getSharedPreferences(XhString.decrypt(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
    }

    public void putStringValue(String key, String value) {
        // apply updates the in-memory values at once and writes to disk asynchronously.
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public String getStringValue(String key) {
        // Returns an empty string for a missing key, so callers cannot tell a missing key from a
        // stored empty value.
        return mSharedPreferences.getString(key, "");
    }

    public void remove(String key) {
        mSharedPreferences.edit().remove(key).apply();
    }

    public void removeAll() {
        // Removes every key in this preferences file.
        mSharedPreferences.edit().clear().apply();
    }
}
