/*
 * Wraps a signed-in user's JSON; toJson hands back that same object, and a missing access_token
 * reads as an empty string.
 */
package com.galvera.Galvera.account;

import org.json.JSONObject;

public class Account {
	private final JSONObject data;

	public Account(JSONObject data) {
		this.data = data;
	}

	public JSONObject toJson() {
		return data;
	}

	public String getAccessToken() {
		return data.optString("access_token");
	}
}
