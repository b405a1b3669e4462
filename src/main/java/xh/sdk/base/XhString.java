/*
 * Holder of the SDK's hidden strings. This is no decoder: nothing is recovered from the data, so
 * every call answers an empty string.
 */
package xh.sdk.base;

public class XhString {

    public static String decrypt(String data, String key) {
        return "";
    }
}
