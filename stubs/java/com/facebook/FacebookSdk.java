// Stand-in for the Facebook SDK: it keeps the application context.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    static Context applicationContext;

    public static void sdkInitialize(Context context) { applicationContext = context; }
}
