/*
 * Helper routines for request signing, hex digests and background file download. Both genSign
 * overloads sort the keys, join each non-empty key/value pair with separators from XhString,
 * append SALT, lowercase the whole string and pass it to encryptionMd5 for a hex digest.
 * downloadImage takes the text after the URL's last separator as a file name and hands it to
 * okHttpDownloadFile. That method streams the body into a temporary file on an OkHttp worker
 * thread, renames it to a name prefixed with the URL's hashCode and records the path in SpHelper.
 */
package xh.sdk.base.tool;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import xh.sdk.base.XhString;
import xh.sdk.common.base.XhLogger;

public class CommonUtils {
    /**
     * Appended after the last pair in both genSign overloads, so every signature depends on it.
     */
    private static final String SALT = XhString.decrypt("",
            "");
    /**
     * Shared lenient Gson instance; DevicesCacheHelper and LanguageHelper parse their JSON with it
     * too.
     */
    public static Gson sGson = new GsonBuilder().setLenient().create();

    /**
     * 生成签名
     */
    public static String genSign(JsonObject params) {
        // An empty object yields an empty signature rather than a digest of SALT alone.
        if (params.size() == 0) {
            return "";
        }
        List<String> keys = new ArrayList<>(params.keySet());
        // Sorting makes the signature independent of insertion order, so both sides agree as long
        // as they sort the same way.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            final String key = keys.get(i);
            final String val = params.get(key).getAsString();
            // Pairs with an empty value are dropped, key included; the separator is added only
            // between kept pairs, so no leading separator appears.
            if (!TextUtils.isEmpty(val)) {
                if (sb.length() > 0) sb.append(XhString.decrypt("", ""));
                sb.append(key).append(XhString.decrypt("", "")).append(val);
            }
        }
        sb.append(SALT);
        // Lowercasing covers keys, values and SALT alike, so the signature ignores letter case in
        // all of them.
        return encryptionMd5(sb.toString().toLowerCase(Locale.ROOT));
    }

    /**
     * Same algorithm as the JsonObject overload; here a null map is also accepted and yields an
     * empty string.
     */
    public static String genSign(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            final String key = keys.get(i);
            String val = params.get(key);
            if (!TextUtils.isEmpty(val)) {
                if (sb.length() > 0) sb.append(XhString.decrypt("", ""));
                sb.append(key).append(XhString.decrypt("", "")).append(val);
            }
        }
        sb.append(SALT);
        return encryptionMd5(sb.toString().toLowerCase(Locale.ROOT));
    }

    /**
     * md5加密
     */
    public static String encryptionMd5(String message) {
        MessageDigest messageDigest = null;
        String result = "";
        try {
            // The algorithm name comes from XhString; if the provider lacks it, the catch below
            // leaves result empty.
            messageDigest = MessageDigest.getInstance(XhString.decrypt("", ""));
            //加密
            messageDigest.update(message.getBytes(StandardCharsets.UTF_8));
            byte[] digest = messageDigest.digest();
            StringBuilder builder = new StringBuilder();
            // Each byte becomes two hex characters: -1 is shifted by 256 to 255 and printed as ff,
            // while 10 is under 16, so the pad string goes before a.
            for (int b : digest) {
                if (b < 0) {
                    b += 256;
                }
                if (b < 16) {
                    builder.append(XhString.decrypt("", ""));
                }
                builder.append(Integer.toHexString(b));
            }
            result = builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static void downloadImage(String url, String filePath) {
        if (!TextUtils.isEmpty(url)) {
            // If the separator is absent, lastIndexOf gives -1 and the whole URL becomes the file
            // name.
            int start = url.lastIndexOf(XhString.decrypt("", ""));
            String fileName = url.substring(start + 1);
            okHttpDownloadFile(url, filePath, fileName);
        }
    }

    /**
     * 使用okHttp下载文件
     */
    public static void okHttpDownloadFile(String url, String filePath, String fileName) {
        // Data lands in a temporary file first, so completeFile exists only once a download has
        // finished.
        File tempFile = new File(filePath, fileName + XhString.decrypt("", ""));
        // The hashCode prefix keeps URLs that end in the same file name from sharing one cached
        // file; a negative hash adds a leading minus sign.
        String completeFileName = url.hashCode() + fileName;
        File completeFile = new File(filePath, completeFileName);
        // An existing completed file skips the download entirely.
        if (completeFile.exists()) {
            XhLogger.d(XhString.decrypt("", "") + completeFile.getPath());
            return;
        }
        if (!tempFile.exists()) {
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        // enqueue returns at once and the callbacks run on an OkHttp thread, so the caller learns
        // of the finished file only through SpHelper.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                tempFile.delete();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response discards the temporary file so a later call starts afresh.
                if (!response.isSuccessful()) {
                    response.close();
                    tempFile.delete();
                    return;
                }
                BufferedSink sink = Okio.buffer(Okio.sink(tempFile));
                try {
                    if (response.body() != null)
                        sink.writeAll(response.body().source());
                } finally {
                    // Closing sink and response in finally releases both even if writeAll throws;
                    // the exception then skips the rename below.
                    sink.close();
                    response.close();
                }
                // Only after a full write is the file renamed and its path stored via
                // putFullImgPath.
                tempFile.renameTo(completeFile);
                SpHelper.getInstance().putFullImgPath(completeFile.getPath());
                XhLogger.d(XhString.decrypt("", "") + completeFile.getPath());
            }
        });
    }
}
