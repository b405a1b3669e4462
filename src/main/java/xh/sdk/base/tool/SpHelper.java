/*
 * Persists small string and boolean values in one private SharedPreferences file and offers typed
 * accessors over it. A single instance, built lazily through a holder class, opens the file once
 * from the application object in AppGlobals and keeps that handle for all later calls. The named
 * helpers for the login tip, user info and icon path each pair a fixed decrypted key with the
 * generic putStringValue and getStringValue. As a result, every stored string follows the same
 * read rule, in which a sentinel value comes back as an empty string.
 */
package xh.sdk.base.tool;

import android.content.Context;
import android.content.SharedPreferences;

import xh.sdk.base.XhString;
import xh.sdk.common.base.AppGlobals;

/**
 * @Description:轻量级存储
 */
public class SpHelper {

    /**
     * SP的名字
     */
    private static final String BART_GAME_SP = XhString.decrypt("", "");

    /**
     * 用户信息
     */
    private static final String USER_DATA = XhString.decrypt("", "");

    /**
     * 全民赚头像地址
     */
    private static final String ICON_PATH = XhString.decrypt("", "");

    /**
     * 上一个登录提示
     */
    private static final String LAST_LOGIN_TIP = XhString.decrypt("", "");

    /**
     * 内部类实现单例模式
     * 延迟加载，减少内存开销
     */
    private static class InnerHolder {
        /**
         * The holder class loads on the first getInstance call, so the SharedPreferences lookup in
         * the constructor runs then and only once, with class initialization keeping it thread
         * safe.
         */
        private static final SpHelper sInstance = new SpHelper();
    }

    public static SpHelper getInstance() {
        return SpHelper.InnerHolder.sInstance;
    }

    /**
     * 保存最后登录的提示
     */
    public void upLastLoginTip(String userInfo) {
        putStringValue(LAST_LOGIN_TIP, userInfo);
    }

    /**
     * 读取最后登录的提示
     */
    public String getLastLoginTip() {
        return getStringValue(LAST_LOGIN_TIP);
    }

    /**
     * 保存用户登录信息
     */
    public void saveUserInfo(String userInfo) {
        putStringValue(USER_DATA, userInfo);
    }

    /**
     * 读取用户登录信息
     */
    public String readUserInfo() {
        return getStringValue(USER_DATA);
    }

    /**
     * 获取全民赚头像地址
     */
    public String getFullImgPath() {
        return getStringValue(ICON_PATH);
    }

    /**
     * 保存全民赚头像地址
     */
    public void putFullImgPath(String path) {
        putStringValue(ICON_PATH, path);
    }

    /**
     * 存储字符串类型数据
     * @param key 存储的key
     * @param value 存储的值
     */
    public void putStringValue(String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after sees the new value, but a process crash before the write can lose it.
        mSharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * 读取字符串类型数据
     * @param key 存储的key
     * @return 返回存储的字符串
     */
    public String getStringValue(String key) {
        // A missing key yields the empty default here; a stored value equal to the decrypted
        // sentinel below is also returned as an empty string.
        String result = mSharedPreferences.getString(key, "");
        String defString = XhString.decrypt("", "");
        if (defString.equals(result)) {
            return "";
        } else {
            return result;
        }
    }

    /**
     * 存储布尔类型数据
     * @param key 存储的key
     * @param value 存储的bool值
     */
    public void putBooleanValue(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * 读取布尔类型数据
     * @param key 存储的key
     * @return 返回boolean值
     */
    public boolean getBooleanValue(String key) {
        // Keys never written read as false.
        return mSharedPreferences.getBoolean(key, false);
    }

    /**
     * 存储Long类型数据
     * @param key 存储的key
     * @param value 存储的long值
     */
    private void putLongValue(String key, long value) {
        mSharedPreferences.edit().putLong(key, value).apply();
    }

    /**
     * 读取Long类型数据
     * @param key 存储的key
     * @return 返回long值
     */
    private long getLongValue(String key) {
        return mSharedPreferences.getLong(key, 0);
    }

    /**
     * Set once in the constructor; every accessor reads and writes through this handle.
     */
    private final SharedPreferences mSharedPreferences;

    private SpHelper() {
        mSharedPreferences = AppGlobals.getApplication().getSharedPreferences(XhString.decrypt("", ""),
                Context.MODE_PRIVATE);
    }
}
