/*
 * Turns the auth view's result code into a login outcome: 0 and 1 reach the login listeners as
 * "Auth canceled" and "Auth failed" errors, 2 carries a JSON reply, and any other code does
 * nothing.
 */
package com.galvera.Galvera.account;

import android.content.Intent;
import android.os.Bundle;

import com.galvera.Galvera.communication.ResultListener;

import java.util.ArrayList;

import org.json.JSONObject;

final class AuthResultHandler implements ResultListener {

	@Override
	public final void onResult(int resultCode, Intent intent, Bundle extras) {
		Exception error;
		switch (resultCode) {
			case 0:
				error = new Exception("Auth canceled");
				AccountManager2.notifyLoginListeners(error);
				break;
			case 1:
				error = new Exception("Auth failed");
				AccountManager2.notifyLoginListeners(error);
				break;
			case 2:
				String data = extras.getString("data");

				try {
					// Unparsable data or a missing access_token or scope key throws, and that
					// exception becomes the listeners' error. Otherwise the token goes to
					// fetchAccountInfo, and no listener is notified here.
					JSONObject json = new JSONObject(data);
					String accessToken = json.getString("access_token");
					String scope = json.getString("scope");
					String[] scopes = scope.split(",");
					ArrayList<String> scopeList = new ArrayList<>();

					for(String entry : scopes) {
						scopeList.add(entry);
					}
					AccountManager2.fetchAccountInfo(accessToken);
				} catch (Exception e) {
					e.printStackTrace();
					AccountManager2.notifyLoginListeners(e);
				}
			default:
		}
	}
}
