// Stand-in for the Facebook SDK's ShareHashtag (no real Facebook SDK can be had here).
package com.facebook.share.model;

public class ShareHashtag {

    private ShareHashtag() {
    }

    public static class Builder {
        // the stand-in's share intent carries only the link, so the hashtag is not kept
        public Builder setHashtag(String hashtag) {
            return this;
        }

        public ShareHashtag build() {
            return new ShareHashtag();
        }
    }
}
