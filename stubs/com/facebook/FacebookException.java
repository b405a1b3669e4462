/* Stand-in for the Facebook SDK's FacebookException (not served by any registry): an unchecked
   error carrying a message. */
package com.facebook;

public class FacebookException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public FacebookException(String message) {
        super(message);
    }
}
