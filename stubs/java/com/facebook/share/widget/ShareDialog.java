// Stand-in for the Facebook SDK: the native share dialog hands the content to the Facebook app.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.facebook.share.model.ShareOpenGraphContent;

public final class ShareDialog {
    private final Activity activity;

    public enum Mode { NATIVE }

    public ShareDialog(Activity activity) { this.activity = activity; }

    /**
     * Ignores both arguments and only checks that the Facebook app is installed, unlike the SDK.
     */
    public boolean canShow(ShareOpenGraphContent content, Mode mode) {
        try {
            activity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void show(ShareOpenGraphContent content, Mode mode) {
        activity.startActivity(new Intent(Intent.ACTION_SEND).setPackage("com.facebook.katana").putExtras(content.bundle));
    }
}
