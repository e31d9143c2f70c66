/*
 * After a successful reset request, logs the account out; a failure is only printed, so no
 * listener hears of it.
 */
package com.galvera.Galvera.account;

import com.galvera.Galvera.communication.rest.RestCallback;

import org.json.JSONObject;

final class ResetCallback implements RestCallback {

	@Override
	public void onSuccess(JSONObject response) {
		AccountManager2.logout();
	}

	@Override
	public void onFailure(int statusCode, Exception error) {
		error.printStackTrace();
	}
}
