/*
 * Holder of the SDK's hidden strings. This is no decoder: the bytes of the first commit are empty
 * and nothing is recovered, so every call answers an empty string.
 */
package xh.sdk.base;

public class XhString {

    public static String decrypt(String data, String key) {
        return "";
    }
}
