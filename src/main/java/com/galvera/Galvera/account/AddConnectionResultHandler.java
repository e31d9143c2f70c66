/*
 * Turns the add-connection web view's result into a ConnectionListener call. WebViewActivity sends
 * 2 for a redirect without "error", so only 2 means connected; 1 (error) or 0 (back pressed)
 * becomes an exception naming the service and the code.
 */
package com.galvera.Galvera.account;

import android.content.Intent;
import android.os.Bundle;

import com.galvera.Galvera.communication.ResultListener;

final class AddConnectionResultHandler implements ResultListener {
	private final ConnectionListener listener;
	private final String service;

	AddConnectionResultHandler(ConnectionListener listener, String service) {
		this.listener = listener;
		this.service = service;
	}

	@Override
	public void onResult(int resultCode, Intent intent, Bundle extras) {
		if (resultCode == 2) {
			listener.onConnected(service);
		} else {
			listener.onError(new Exception("Connecting " + service + " failed: " + resultCode));
		}
	}
}
