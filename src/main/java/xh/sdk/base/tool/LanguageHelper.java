/*
 * Singleton string table for localized text, held as a JSON object that maps each key to an object
 * of per-language strings. checkCacheFile decides whether a newer table must be fetched and, when
 * the cached one is current, loads it from the app files directory. upCacheFile writes a new table
 * there and records its version in SpHelper. getString resolves keys against the device language
 * from DevicesCacheHelper and loads a bundled asset table on first use if none is loaded.
 */
package xh.sdk.base.tool;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Locale;

import xh.sdk.base.XhString;
import xh.sdk.common.base.XhLogger;

public class LanguageHelper {

    private static final String LANGUAGE_VERSION_KEY = XhString.decrypt("", "");
    private static final String FILE_NAME = XhString.decrypt("", "");
    private static final String FILE_PATH = XhString.decrypt("", "");
    /**
     * Static, so setDefLanguage on the singleton changes the fallback for every lookup.
     */
    private static String sDefLanguage = XhString.decrypt("", "");
    private JsonObject mLangJson;
    /**
     * Lower-cased language from DevicesCacheHelper, fixed at construction; lookups match this tag
     * exactly.
     */
    private String mLangAreaTag;

    public static LanguageHelper getInstance() {
        return InnerHolder.sInstance;
    }

    public void setDefLanguage(String defLanguage) {
        sDefLanguage = defLanguage;
    }

    public boolean checkCacheFile(Context context, String version) {
        XhLogger.invoke();
        // Returns true when the caller must fetch a table: the stored version differs, or the
        // cache file is missing or unreadable. Only the false path leaves mLangJson loaded from
        // disk.
        boolean isUpdate = !SpHelper.getInstance().getStringValue(LANGUAGE_VERSION_KEY).equals(version);
        if (!isUpdate) {
            File file = new File(FILE_PATH, FILE_NAME);
            // The cache lives at FILE_PATH/FILE_NAME under the app files directory, the same path
            // upCacheFile writes.
            File cacheFile = new File(context.getFilesDir(), file.getPath());
            if (cacheFile.exists()) {
                try (BufferedReader reader = new BufferedReader(new FileReader(cacheFile))) {
                    XhLogger.invoke();
                    StringBuilder sb = new StringBuilder();
                    String str;
                    while ((str = reader.readLine()) != null) {
                        // Line breaks are dropped while joining, which JSON parsing tolerates.
                        sb.append(str);
                    }
                    String json = sb.toString();
                    mLangJson = CommonUtils.sGson.fromJson(json, JsonObject.class);
                } catch (Exception e) {
                    XhLogger.invoke();
                    // An unreadable or unparsable cache is deleted and reported as needing an
                    // update, so the next download replaces it.
                    boolean delete = cacheFile.delete();
                    XhLogger.e(XhString.decrypt("", "") + delete);
                    return true;
                }
            } else {
                return true;
            }
        }
        return isUpdate;
    }

    public void upCacheFile(Context context, JsonObject jsonObject, String version) {
        XhLogger.invoke();
        File file = new File(FILE_PATH, FILE_NAME);
        File cacheFile = new File(context.getFilesDir(), file.getPath());
        File parentFile = cacheFile.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            boolean mkdirs = parentFile.mkdirs();
            XhLogger.d(XhString.decrypt("", "") + mkdirs);
        }
        // The new table takes effect in memory even if the disk write below fails.
        mLangJson = jsonObject;
        final String langJson = CommonUtils.sGson.toJson(jsonObject);
        XhLogger.d(XhString.decrypt("", "") + jsonObject);
        final int bufferSize = 1024;
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(cacheFile))) {
            int start = 0;
            int jsonLength = langJson.length();
            while (start < jsonLength) {
                // Writes in chunks of 1024 characters: a 2500-character table goes out as 0–1024,
                // 1024–2048 and 2048–2500.
                int end = Math.min(start + bufferSize, jsonLength);
                String chunk = langJson.substring(start, end);
                writer.write(chunk);
                start = end;
            }
            // The version is saved only after the flush succeeds, so a failed write keeps the old
            // version and checkCacheFile asks for the table again.
            writer.flush();
            // 保存语言包版本
            SpHelper.getInstance().putStringValue(LANGUAGE_VERSION_KEY, version);
        } catch (Exception e) {
            XhLogger.e(XhString.decrypt("", "") + e.getMessage());
        }
    }

    public String getString(String key) {
        return getString(key, mLangAreaTag);
    }

    private String getString(String key, String areaTag) {
        String result = "";
        // Falls back to the bundled asset only when neither checkCacheFile nor upCacheFile has set
        // a table.
        if (mLangJson == null) {
            initDefault();
        }

        if (mLangJson != null && mLangJson.has(key)) {
            JsonObject asJsonObject = mLangJson.getAsJsonObject(key);
            if (asJsonObject != null) {
                // Tag fallback order is the requested tag, then sDefLanguage, then a fixed tag
                // from XhString; if even that is missing, result stays empty.
                if (!asJsonObject.has(areaTag)) {
                    if (asJsonObject.has(sDefLanguage)) {
                        areaTag = sDefLanguage;
                    } else {
                        areaTag = XhString.decrypt("", "");
                    }
                }
                if (asJsonObject.has(areaTag)) {
                    result = asJsonObject.get(areaTag).getAsString();
                }
            }
        }

        // A missing key or text returns the key itself, so the UI shows the key rather than a
        // blank.
        if (TextUtils.isEmpty(result)) {
            XhLogger.e(XhString.decrypt("", "") + key);
            result = key;
        }
        return result;
    }

    private LanguageHelper() {
        // Reading DevicesCacheHelper here forces its initialization first, and its language must
        // be non-null for toLowerCase.
        this.mLangAreaTag = DevicesCacheHelper.getInstance().language;
        this.mLangAreaTag = this.mLangAreaTag.toLowerCase(Locale.ROOT);
    }

    private void initDefault() {
        String fileContent = FileUtils.readFileFromAssets(FILE_NAME);
        mLangJson = CommonUtils.sGson.fromJson(fileContent, JsonObject.class);
    }

    private static class InnerHolder {
        private static final LanguageHelper sInstance = new LanguageHelper();
    }

}
