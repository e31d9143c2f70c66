/*
 * Decides from the account's connections reply whether the service is already connected or must
 * still be added.
 */
package com.galvera.Galvera.account;

import com.galvera.Galvera.communication.rest.RestCallback;

import org.json.JSONObject;

final class ConnectionsCallback implements RestCallback {
	private final String service;
	private final ConnectionListener listener;

	ConnectionsCallback(String service, ConnectionListener listener) {
		this.service = service;
		this.listener = listener;
	}

	@Override
	public void onSuccess(JSONObject response) {
		// Looks for the quoted name in the array's JSON text, so "twitter" matches ["twitter"] but
		// not ["twitter2"]; a missing array turns into "null", matches nothing and leads to
		// addConnection.
		if (String.valueOf(response.optJSONArray("connections")).contains(JSONObject.quote(service))) {
			listener.onConnected(service);
		} else {
			AccountManager2.addConnection(service, listener);
		}
	}

	@Override
	public void onFailure(int statusCode, Exception error) {
		listener.onError(error);
	}
}
