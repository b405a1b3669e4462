/* Stand-in for the LINE SDK's LineApiError (not served by any registry): says why a login did not
   succeed. */
package com.linecorp.linesdk;

public class LineApiError {

    private final String message;

    public LineApiError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "LineApiError{message='" + message + "'}";
    }
}
