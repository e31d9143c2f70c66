/*
 * Stores the profile reply, with the token that fetched it added as access_token, as the current
 * account; failures reach the login listeners through VerifiedCallback.
 */
package com.galvera.Galvera.account;

import org.json.JSONException;
import org.json.JSONObject;

final class ProfileCallback extends VerifiedCallback {
	private final String accessToken;

	ProfileCallback(String accessToken) {
		this.accessToken = accessToken;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			response.put("access_token", accessToken);
		} catch (JSONException e) {
		}
		AccountManager2.setAccount(new Account(response));
	}
}
