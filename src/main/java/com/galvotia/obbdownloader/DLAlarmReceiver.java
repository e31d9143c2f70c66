/*
 * When its alarm fires, asks the expansion downloader to start DLDownloaderService only if a
 * download is still required.
 */
package com.galvotia.obbdownloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

public class DLAlarmReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    try {
      DownloaderClientMarshaller.startDownloadServiceIfRequired(context, intent, DLDownloaderService.class);
    }
    catch (PackageManager.NameNotFoundException e) {
      // A missing package entry is only logged, so the broadcast ends without starting anything.
      e.printStackTrace();
    }
  }
}
