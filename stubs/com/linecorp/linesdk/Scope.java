/* Stand-in for the LINE SDK's Scope (not served by any registry): the permissions a login asks for. */
package com.linecorp.linesdk;

public enum Scope {
    PROFILE,
    OPENID_CONNECT
}
