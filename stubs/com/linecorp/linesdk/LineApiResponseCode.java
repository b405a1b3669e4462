/* Stand-in for the LINE SDK's LineApiResponseCode (not served by any registry): how a login ended. */
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    SUCCESS,
    CANCEL
}
