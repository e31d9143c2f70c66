/*
 * One process-wide context, set by GalvotiaActivity's onCreate; it is null until then.
 */
package com.galvera.Galvera.settings;

import android.content.Context;

public final class AppContext {
	private static Context context;

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context context) {
		AppContext.context = context;
	}
}
