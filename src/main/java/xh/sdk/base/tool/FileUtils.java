/*
 * Reads a whole text asset into memory as UTF-8 and returns an empty string when opening or
 * reading fails.
 */
package xh.sdk.base.tool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import xh.sdk.common.base.AppGlobals;
import xh.sdk.common.base.XhLogger;

public class FileUtils {

    /**
     * 读取 assets 中的文本文件，读不到时返回空字符串
     */
    public static String readFileFromAssets(String fileName) {
        // Try-with-resources closes the asset stream on both the success path and the IOException
        // path.
        try (InputStream in = AppGlobals.getApplication().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 only at end of stream and may return fewer bytes than the buffer
            // holds. Only len bytes are copied each time, so a 5000-byte file arrives as 4096
            // bytes and then 904.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            XhLogger.e(fileName + " " + e.getMessage());
            return "";
        }
    }
}
