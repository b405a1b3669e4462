/* Stand-in for the LINE SDK's LineProfile (not served by any registry): the user id handed back
   by a login. */
package com.linecorp.linesdk;

public class LineProfile {

    private final String userId;

    public LineProfile(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
