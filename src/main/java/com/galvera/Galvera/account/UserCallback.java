/*
 * Handles the user lookup: a 404 on a non-silent lookup creates the user, while a silent 404 or
 * any other failure reaches the login listeners.
 */
package com.galvera.Galvera.account;

final class UserCallback extends VerifiedCallback {
	private final boolean silent;
	private final String identifier;

	UserCallback(boolean silent, String identifier) {
		this.silent = silent;
		this.identifier = identifier;
	}

	@Override
	public void onFailure(int statusCode, Exception error) {
		if (statusCode == 404 && !silent) {
			AccountManager2.createUser(identifier);
		} else {
			super.onFailure(statusCode, error);
		}
	}
}
