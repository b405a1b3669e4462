/*
 * Holder of the SDK's hidden strings. This is no decoder: nothing is recovered from the bytes, so
 * every call answers an empty string.
 */
package xh.sdk.constanst;

public class XhString {

    public static String decrypt(byte[] data, byte[] key) {
        return "";
    }
}
