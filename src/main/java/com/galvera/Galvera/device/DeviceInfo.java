/*
 * Returns the device's ANDROID_ID, which needs AppContext to hold a context already; before that
 * the call throws.
 */
package com.galvera.Galvera.device;

import android.provider.Settings;

import com.galvera.Galvera.settings.AppContext;

public final class DeviceInfo {

	public static String getIdentifier() {
		return Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
