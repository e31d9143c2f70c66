// Stand-in for the expansion-file downloader's service: the licence server stand-in always refuses.
package com.google.android.vending.expansion.downloader.impl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class DownloaderService extends Service {
    public abstract String getPublicKey();

    public abstract byte[] getSALT();

    public abstract String getAlarmReceiverClassName();

    /**
     * Always false in this stub, so nothing is ever downloaded; the library's service instead asks
     * Google Play's licensing service for the expansion files before downloading them.
     */
    private static boolean licenseServerAllows(String publicKey, byte[] salt) { return false; }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!licenseServerAllows(getPublicKey(), getSALT())) {
            Intent retry = new Intent().setClassName(this, getAlarmReceiverClassName());
            getSystemService(AlarmManager.class).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60000,
                    PendingIntent.getBroadcast(this, 0, retry, PendingIntent.FLAG_IMMUTABLE));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
