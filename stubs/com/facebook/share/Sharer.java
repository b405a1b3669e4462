/* Stand-in for the Facebook SDK's Sharer (not served by any registry): only its Result type,
   which carries the id of the created post (null when there is none). */
package com.facebook.share;

public interface Sharer {

    class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }
    }
}
