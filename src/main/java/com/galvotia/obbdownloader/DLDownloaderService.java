package com.galvotia.obbdownloader;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * Supplies the downloader library with the licensing key and salt. It also names the receiver used
 * for its alarms.
 */
public class DLDownloaderService extends DownloaderService {
  
  // You must use the public key belonging to your publisher account
  private static final String PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
  // You should also modify this salt
  private static final byte[] SALT = new byte[] { 1, 2, 3, 4, 5, 6, 7,
      8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20
  };

  @Override
  public String getPublicKey() {
    return PUBLIC_KEY;
  }

  @Override
  public byte[] getSALT() {
    return SALT;
  }

  /**
   * Must name DLAlarmReceiver so alarms reach the receiver that restarts this service.
   */
  @Override
  public String getAlarmReceiverClassName() {
    return DLAlarmReceiver.class.getName();
  }
}
