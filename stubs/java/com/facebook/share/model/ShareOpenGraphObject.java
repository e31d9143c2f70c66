// Stand-in for the Facebook SDK: an Open Graph object.
package com.facebook.share.model;

import android.os.Bundle;

public final class ShareOpenGraphObject {
    final Bundle bundle = new Bundle();

    public static class Builder {
        private final ShareOpenGraphObject object = new ShareOpenGraphObject();

        public Builder putString(String key, String value) {
            object.bundle.putString(key, value);
            return this;
        }

        /**
         * Same object every call; the SDK builds a new one.
         */
        public ShareOpenGraphObject build() { return object; }
    }
}
