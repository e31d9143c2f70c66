package com.galvera.Galvera.communication.rest;

import org.json.JSONObject;

/** statusCode is 0 when there was no reply. */
public interface RestCallback {
	void onSuccess(JSONObject response);

	void onFailure(int statusCode, Exception error);
}
