// Stand-in for the Play expansion-file downloader (not served): starts the service while the file is missing.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.io.File;

public final class DownloaderClientMarshaller {
    public static void startDownloadServiceIfRequired(Context context, Intent notificationClient, Class<?> serviceClass)
            throws PackageManager.NameNotFoundException {
        int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        if (!new File(context.getObbDir(), "main." + versionCode + "." + context.getPackageName() + ".obb").exists()) {
            context.startService(new Intent(context, serviceClass));
        }
    }
}
