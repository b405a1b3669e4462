/* Stand-in for the LINE SDK's LineIdToken (not served by any registry): the raw ID token string
   handed back by a login. */
package com.linecorp.linesdk;

public class LineIdToken {

    private final String rawString;

    public LineIdToken(String rawString) {
        this.rawString = rawString;
    }

    public String getRawString() {
        return rawString;
    }
}
