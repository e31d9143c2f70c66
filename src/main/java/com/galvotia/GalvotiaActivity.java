/*
 * Entry activity of the game. onCreate stores the application context in AppContext, sets up
 * FacebookBinding, starts the expansion-file download service when one is required, loads the
 * native "game" library and restores the saved account; results of started activities go on to
 * FacebookBinding.
 */
package com.galvotia;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.galvera.Galvera.account.AccountManager2;
import com.galvera.Galvera.settings.AppContext;
import com.galvotia.obbdownloader.DLDownloaderService;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

public class GalvotiaActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppContext.setContext(getApplicationContext());
        FacebookBinding.init(this);
        try {
            DownloaderClientMarshaller.startDownloadServiceIfRequired(this, getIntent(), DLDownloaderService.class);
        }
        catch (PackageManager.NameNotFoundException e) {
            // A missing package name is only printed, and startup goes on.
            e.printStackTrace();
        }
        System.loadLibrary("game");
        AccountManager2.loadAccount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        FacebookBinding.onActivityResultReturn(requestCode, resultCode, data);
    }
}
