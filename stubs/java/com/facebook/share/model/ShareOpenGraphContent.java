// Stand-in for the Facebook SDK: Open Graph content.
package com.facebook.share.model;

import android.os.Bundle;

public final class ShareOpenGraphContent {
    public final Bundle bundle = new Bundle();

    public static class Builder {
        private final ShareOpenGraphContent content = new ShareOpenGraphContent();

        public Builder setPreviewPropertyName(String previewPropertyName) {
            content.bundle.putString("preview_property_name", previewPropertyName);
            return this;
        }

        public Builder setAction(ShareOpenGraphAction action) {
            // Copies the action's entries into this bundle, where the SDK keeps the action itself.
            content.bundle.putAll(action.bundle);
            return this;
        }

        public ShareOpenGraphContent build() { return content; }
    }
}
