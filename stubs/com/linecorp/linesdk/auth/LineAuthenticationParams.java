/* Stand-in for the LINE SDK's LineAuthenticationParams (not served by any registry): the scopes a
   login asks for, built with its Builder. */
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.Scope;

import java.util.ArrayList;
import java.util.List;

public class LineAuthenticationParams {

    final List<Scope> scopes;

    private LineAuthenticationParams(List<Scope> scopes) {
        this.scopes = scopes;
    }

    public static class Builder {
        private List<Scope> scopes = new ArrayList<Scope>();

        public Builder scopes(List<Scope> scopes) {
            this.scopes = new ArrayList<Scope>(scopes);
            return this;
        }

        public LineAuthenticationParams build() {
            return new LineAuthenticationParams(scopes);
        }
    }
}
