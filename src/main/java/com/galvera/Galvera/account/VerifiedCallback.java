package com.galvera.Galvera.account;

import com.galvera.Galvera.communication.rest.RestCallback;

import org.json.JSONObject;

/** Signs in with the reply's access_token; failures reach the login listeners. */
class VerifiedCallback implements RestCallback {

	@Override
	public void onSuccess(JSONObject response) {
		AccountManager2.fetchAccountInfo(response.optString("access_token"));
	}

	@Override
	public void onFailure(int statusCode, Exception error) {
		AccountManager2.notifyLoginListeners(error);
	}
}
