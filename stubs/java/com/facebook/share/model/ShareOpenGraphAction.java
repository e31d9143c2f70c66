// Stand-in for the Facebook SDK: an Open Graph action.
package com.facebook.share.model;

import android.os.Bundle;

public final class ShareOpenGraphAction {
    final Bundle bundle = new Bundle();

    public static class Builder {
        private final ShareOpenGraphAction action = new ShareOpenGraphAction();

        public Builder setActionType(String actionType) {
            action.bundle.putString("action_type", actionType);
            return this;
        }

        public Builder putObject(String key, ShareOpenGraphObject object) {
            action.bundle.putBundle(key, object.bundle);
            return this;
        }

        /**
         * Returns the same object on every call, where the SDK's builder makes a new one.
         */
        public ShareOpenGraphAction build() { return action; }
    }
}
