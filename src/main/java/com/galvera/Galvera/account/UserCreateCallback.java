/*
 * After the user is created, looks it up again by the same identifier, and that lookup's success
 * signs in.
 */
package com.galvera.Galvera.account;

import org.json.JSONObject;

final class UserCreateCallback extends VerifiedCallback {
	private final String identifier;

	UserCreateCallback(String identifier) {
		this.identifier = identifier;
	}

	@Override
	public void onSuccess(JSONObject response) {
		AccountManager2.retrieveUser(identifier);
	}
}
