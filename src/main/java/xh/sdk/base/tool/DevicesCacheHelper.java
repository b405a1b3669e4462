/*
 * Process-wide singleton that gathers device, app and channel facts once, when getInstance is
 * first called. The constructor runs init, which queues the advertising-id lookup on ThreadManager
 * and reads the channel JSON asset into the channel, gameId, packageId and host fields. It then
 * fills locale, package-version and Build values. Callers read the public fields directly and
 * build agreement URLs from hostUrl, gameId, language and areaTag.
 */
package xh.sdk.base.tool;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import xh.sdk.base.XhString;
import xh.sdk.common.base.AppGlobals;
import xh.sdk.common.base.XhLogger;

public class DevicesCacheHelper {
    /**
     * Country codes, compared in upper case, for which getLanguage appends the country to the
     * language code.
     */
    private static final List<String> ZH_COUNTRY_LIST = new ArrayList<String>() {{
        add(XhString.decrypt("", ""));
        add(XhString.decrypt("", ""));
        add(XhString.decrypt("", ""));
        add(XhString.decrypt("", ""));
    }};
    /**
     * 用户协议、隐私协议地址的域名
     */
    public String hostUrl = XhString.decrypt("", "");

    /**
     * 当前包ID
     */
    public String packageId;
    /**
     * 设备类型（安卓：1）
     */
    public int deviceType;
    /**
     * SDK版本号
     */
    public String sdkVersion;
    /**
     * 平台
     */
    public String platform;
    /**
     * 渠道
     */
    public String channel;
    /**
     * 渠道标识
     */
    public String channelFlag;
    /**
     * 游戏ID
     */
    public String gameId;
    /**
     * 语言
     */
    public String language;

    /**
     * 版本号
     */
    public int versionCode;
    /**
     * 版本
     */
    public String versionName;
    /**
     * 区域标识
     */
    public String areaTag;
    /**
     * 安卓ID
     */
    public String androidId;
    /**
     * 谷歌 OAID
     */
    public String oaId;
    /**
     * 设备厂商
     */
    public String deviceFactory;
    /**
     * 设备型号
     */
    public String deviceOs;
    /**
     * 设备系统
     */
    public String deviceSystem;
    /**
     * 设备分辨率
     */
    public String deviceScreen;
    /**
     * 包名
     */
    public String packageName;
    /**
     * 随机生成的 UUID
     */
    public String spanId;
    /**
     * 网络连接类型
     */
    public String netWork;

    /**
     * AppsFlyerSdK dev_key
     */
    public String appsflyerDevKey;

    /**
     * 渠道配置文件内容
     */
    public JsonObject channelDataJsonObj;

    /**
     * The JVM initializes InnerHolder on the first call, so init runs once and only when the
     * instance is first needed.
     */
    public static DevicesCacheHelper getInstance() {
        return InnerHolder.sInstance;
    }

    private DevicesCacheHelper() {
        init();
    }

    /**
     * Seconds since the epoch, cast to int.
     */
    public int getCurrentTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * 获取用户协议地址
     *
     * @return 地址
     */
    public String getUserTerm() {
        // Both URL methods format gameId, language and areaTag into a pattern from XhString and
        // append the result to hostUrl.
        return hostUrl + String.format(XhString.decrypt("", ""),
                gameId, language, areaTag);
    }

    /**
     * 获取隐私协议地址
     *
     * @return 地址
     */
    public String getPrivacyTerm() {
        // Uses its own pattern but the same three arguments, in the same order, as getUserTerm.
        return hostUrl + String.format(XhString.decrypt("", ""),
                gameId, language, areaTag);
    }

    private void init() {
        XhLogger.invoke();
        // The advertising-id call blocks on Google Play services, so it is handed to
        // ThreadManager; oaId can still be null after init returns and stays null if the lookup
        // fails.
        ThreadManager.getInstance().executeTask(() -> {
            try {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(AppGlobals.getApplication());
                oaId = adInfo.getId();
                XhLogger.d(XhString.decrypt("", "") + oaId);
            } catch (Exception e) {
                XhLogger.e(XhString.decrypt("", "") + e.getMessage());
            }
        }, 0, TimeUnit.MINUTES);

        // Runs before the fields below; an empty asset throws here, which aborts the constructor
        // and with it the first getInstance call.
        readXhChannelData();

        deviceType = 1;
        sdkVersion = ResourcesUtil.getStringByName(XhString.decrypt("", ""));
        platform = XhString.decrypt("", "");
        // areaTag is the raw country code of the default locale and may be empty when the locale
        // has no country.
        areaTag = Locale.getDefault().getCountry();
        language = getLanguage();

        final PackageManager pm = AppGlobals.getApplication().getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(AppGlobals.getApplication().getPackageName(), 0);
            // On NameNotFoundException both version fields keep their defaults of 0 and null.
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Read through Settings.System with a key from XhString; null when that setting is absent.
        androidId = Settings.System.getString(AppGlobals.getApplication().getContentResolver(), XhString.decrypt("", ""));
        deviceFactory = Build.BRAND;
        deviceOs = Build.MODEL;
        deviceSystem = Build.VERSION.RELEASE;
        packageName = AppGlobals.getApplication().getPackageName();
        // A fresh random value per process, since the singleton is built once per process.
        spanId = UUID.randomUUID().toString();
    }

    private String getLanguage() {
        // 系统语言
        String language = Locale.getDefault().getLanguage();
        // Only one language code takes the country suffix; for it, a country in ZH_COUNTRY_LIST is
        // appended after a separator, and any other country leaves the bare language code.
        if (XhString.decrypt("", "").equals(language)) {
            String country = Locale.getDefault().getCountry();
            // The check uses the upper-cased country, but the appended text is the country exactly
            // as the locale reports it.
            if (ZH_COUNTRY_LIST.contains(country.toUpperCase())) {
                // 地区在列表内时拼接国家地区标识
                language = language + XhString.decrypt("", "") + Locale.getDefault().getCountry();
            }
        }
        return language;
    }

    private void readXhChannelData() {
        String content = FileUtils.readFileFromAssets(XhString.decrypt("", ""));
        if (TextUtils.isEmpty(content)) {
            throw new RuntimeException(XhString.decrypt("", ""));
        }
        channelDataJsonObj = CommonUtils.sGson.fromJson(content, JsonObject.class);
        // Gson's get returns null for an absent key, so each key read here with getAsString must
        // exist or a NullPointerException is thrown.
        channel = channelDataJsonObj.get(XhString.decrypt("", "")).getAsString();
        channelFlag = channelDataJsonObj.get(XhString.decrypt("", "")).getAsString();
        gameId = channelDataJsonObj.get(XhString.decrypt("", "")).getAsString();
        packageId = channelDataJsonObj.get(XhString.decrypt("", "")).getAsString();
        // This is the only optional key; without it appsflyerDevKey stays null.
        if (channelDataJsonObj.has(XhString.decrypt("", "")))
            appsflyerDevKey = channelDataJsonObj.get(XhString.decrypt("", "")).getAsString();
        String xhHostUrl = channelDataJsonObj.get(XhString.decrypt("", "")).getAsString();
        // An empty host in the file keeps the default hostUrl.
        if (!TextUtils.isEmpty(xhHostUrl))
            hostUrl = xhHostUrl;
    }

    private static class InnerHolder {
        private static final DevicesCacheHelper sInstance = new DevicesCacheHelper();
    }
}
