// Stand-in for Facebook's link content.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    private Uri contentUrl;

    public Uri getContentUrl() {
        return contentUrl;
    }

    public static class Builder {
        private final ShareLinkContent content = new ShareLinkContent();

        public Builder setContentUrl(Uri contentUrl) {
            content.contentUrl = contentUrl;
            return this;
        }

        /**
         * Returns the builder's single instance, so later setter calls still change it, while the
         * SDK's build() creates a new ShareLinkContent.
         */
        public ShareLinkContent build() {
            return content;
        }
    }
}
