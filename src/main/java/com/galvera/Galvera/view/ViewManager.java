/*
 * Launches WebViewActivity and routes its result back to a listener. Only one listener is held, so
 * a new startForResult replaces a pending one, and onResult needs an earlier startForResult.
 */
package com.galvera.Galvera.view;

import android.content.Intent;

import com.galvera.Galvera.communication.ResultListener;
import com.galvera.Galvera.settings.AppContext;

public final class ViewManager {
	private static ResultListener resultListener;

	public static Intent createIntent(ViewType type) {
		// The flag is needed because the activity is started from the application context, not
		// from an activity.
		return new Intent(AppContext.getContext(), WebViewActivity.class).putExtra("type", type).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	public static void startForResult(Intent intent, ResultListener listener) {
		resultListener = listener;
		AppContext.getContext().startActivity(intent);
	}

	static void onResult(int resultCode, Intent data) {
		resultListener.onResult(resultCode, data, data.getExtras());
	}
}
