/*
 * Holds the signed-in account in static state shared by the whole package and drives how it is
 * obtained: through the auth view (loginWithAuth), a device-identifier lookup (requireLogin), or a
 * password grant (requestAccessToken), each finishing in a REST callback. Callers waiting for an
 * outcome sit in loginListeners until notifyListeners reports the account or an error. The account
 * is saved as JSON under one preferences key by persistAccount and restored by loadAccount. logout
 * clears the account, the saved copy and the web cookies, then tells logoutListeners.
 */
package com.galvera.Galvera.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.CookieManager;

import com.galvera.Galvera.communication.rest.HttpMethod;
import com.galvera.Galvera.communication.rest.RestClient;
import com.galvera.Galvera.device.DeviceInfo;
import com.galvera.Galvera.settings.AppContext;
import com.galvera.Galvera.settings.ClientConfig;
import com.galvera.Galvera.settings.Settings;
import com.galvera.Galvera.view.ViewManager;
import com.galvera.Galvera.view.ViewType;

import java.util.ArrayList;
import java.util.ListIterator;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccountManager2 {
	/**
	 * Package-visible so the REST callbacks can read it; null means logged out, which is all
	 * isLoggedIn tests.
	 */
	static Account currentAccount;
	private static ArrayList<LoginListener> loginListeners = new ArrayList<>();
	private static ArrayList<LogoutListener> logoutListeners = new ArrayList<>();

	public static void checkVerified() {
		final String identifier = DeviceInfo.getIdentifier();
		final String url = RestClient.addQueryParameter(
				RestClient.joinUrl(Settings.get("kGalveraAppAPIURLKey"), "verified"), "identifier", identifier);
		RestClient.request(HttpMethod.GET, url, (HttpEntity) null,
				new VerifiedCallback());
	}
	
	static void createUser(String identifier) {
		JSONObject body = new JSONObject();

		try {
			body.put("identifier", identifier);
		} catch (JSONException e) {
		}

		RestClient.request(HttpMethod.POST, "/users", body,
				new UserCreateCallback(identifier));
	}
	
	static void fetchAccountInfo(String accessToken) {
		final String url = RestClient.addQueryParameter("/me", "access_token", accessToken);
		RestClient.request(HttpMethod.GET, url, (HttpEntity) null, new ProfileCallback(accessToken));
	}

	public static void fetchConnections(String service, ConnectionListener listener) {
		// With no account, no request is sent: a ConnectCallback built from the same service and
		// listener is handed to loginWithAuth as the login listener instead.
		if(!isLoggedIn()) {
			loginWithAuth(new ConnectCallback(service, listener));
			return;
		}

		RestClient.request(HttpMethod.GET, "/me/connections", (HttpEntity) null, new ConnectionsCallback(service, listener));
	}
	
	public static Account getAccount() {
		return currentAccount;
	}
	
	public static boolean isLoggedIn() {
		return currentAccount != null;
	}
	
	public static void loadAccount() {
		// File name and key must match persistAccount.
		SharedPreferences preferences = AppContext.getContext().getSharedPreferences("EpAccountPrefsFile", Context.MODE_PRIVATE);
		String data = preferences.getString("data", "");

		// An empty string, which is also what persistAccount writes when logged out, means nothing
		// is saved, and currentAccount is then left as it was.
		if(data != null && data.length() != 0) {
			try {
				JSONObject json = new JSONObject(data);
				currentAccount = new Account(json);
				// Listeners hear only about a successful parse; malformed data clears the account
				// without notifying anyone.
				notifyListeners(null);
			} catch (JSONException e) {
				currentAccount = null;
			}
		}
	}
	
	public static void loginWithAuth(LoginListener listener) {
		if(currentAccount != null) {
			// When an account already exists, the listener is called at once, its return value is
			// ignored and it is never registered.
			listener.onLogin(currentAccount);
		} else {
			AccountManager2.addLoginListener(listener);

			// Fill in the requirements
			Intent intent = ViewManager.createIntent(ViewType.AUTH);
			intent.putExtra("client_secret", ClientConfig.clientSecret);
			intent.putExtra("client_id", ClientConfig.clientId);
			intent.putExtra("redirect_uri", ClientConfig.redirectUri);

			// The auth view's result goes to AuthResultHandler, which reports cancel or failure to
			// the listeners registered just above.
			ViewManager.startForResult(intent, new AuthResultHandler());
		}
	}
	
	/**
	 * The silent flag is only carried through to UserCallback; the request itself is the same
	 * either way.
	 */
	private static void retrieveUser(String identifier, boolean silent) {
		final String url = RestClient.addQueryParameter(
				RestClient.joinUrl(Settings.get("kGalveraAppAPIURLKey"), "verified"), "identifier", identifier);
		RestClient.request(HttpMethod.GET, url, (HttpEntity) null,
				new UserCallback(silent, identifier));
	}
	
	static void retrieveUser(String identifier) {
		retrieveUser(identifier, false);
	}
	
	public static void removeLoginListener(LoginListener listener) {
		loginListeners.remove(listener);
	}
	
	public static void removeLogoutListener(LogoutListener listener) {
		logoutListeners.remove(listener);
	}
	
	public static void logout() {
		// Captured before clearing so logout listeners still receive the old account.
		final Account previousAccount = currentAccount;
		currentAccount = null;
		// Runs after the clear, so isLoggedIn is false and an empty string replaces the saved
		// account.
		persistAccount();
		
		CookieManager.getInstance().removeAllCookie();

		synchronized (logoutListeners) {
			ListIterator<LogoutListener> iterator = logoutListeners.listIterator();

			while (iterator.hasNext()) {
				// A listener that returns true is removed through the iterator, the only way to
				// drop it during the walk.
				if (iterator.next().onLogout(previousAccount)) {
					iterator.remove();
				}
			}
		}
	}
	
	public static void persistAccount() {
		String data = "";

		if(isLoggedIn()) {
			data = currentAccount.toJson().toString();
		}
		
		SharedPreferences.Editor editor = AppContext.getContext().getSharedPreferences("EpAccountPrefsFile", Context.MODE_PRIVATE).edit();
		editor.putString("data", data);
		// commit writes synchronously, so the new value is stored before this returns.
		editor.commit();
	}
	
	public static void addLoginListener(LoginListener listener) {
		loginListeners.add(listener);
	}
	
	public static void addLogoutListener(LogoutListener listener) {
		logoutListeners.add(listener);
	}
	
	static void requestAccessToken(String username, String password) {
		JSONObject body = new JSONObject();

		try {
			body.put("grant_type", "password");
			body.put("username", username);
			body.put("password", password);
			body.put("client_id", ClientConfig.clientId);
			body.put("client_secret", ClientConfig.clientSecret);
		} catch (JSONException e) {
		}

		// The password grant is posted to the URL configured under kGalveraAccessTokenURLKey,
		// and TokenCallback handles the reply.
		RestClient.request(HttpMethod.POST, Settings.get("kGalveraAccessTokenURLKey"), body,
				new TokenCallback());
	}
	
	/**
	 * Each listener gets onError when error is non-null, otherwise onLogin with the current
	 * account. For example, with a null error and listeners A returning true and B returning
	 * false, both receive the account and only B stays registered.
	 */
	private static void notifyListeners(Exception error) {
		synchronized (loginListeners) {
			ListIterator<LoginListener> iterator = loginListeners.listIterator();

			while (iterator.hasNext()) {
				LoginListener listener = iterator.next();
				if (error != null) {
					if (listener.onError(error)) {
						iterator.remove();
					}
				} else if (listener.onLogin(currentAccount)) {
					iterator.remove();
				}

			}
		}
	}
	
	// Lets other classes of this package reach the login listeners
	static void notifyLoginListeners(Exception error) {
		notifyListeners(error);
	}
	
	public static void requireLogin(boolean silent, LoginListener listener) {
		if(currentAccount != null) {
			listener.onLogin(currentAccount);
		} else {
			// Registered before the lookup starts so the callback's notification reaches it.
			addLoginListener(listener);
			retrieveUser(DeviceInfo.getIdentifier(), silent);
		}
	}

	public static void resetVerification() {
		final String identifier = DeviceInfo.getIdentifier();
		final String url = RestClient.addQueryParameter(
				RestClient.joinUrl(Settings.get("kGalveraAppAPIURLKey"), "connect/verify/reset"), "identifier", identifier);
		RestClient.request(HttpMethod.GET, url, (HttpEntity) null,
				new ResetCallback());
	}
	
	public static void setAccount(Account account) {
		currentAccount = account;
		// Listeners are told before the account is written to preferences.
		notifyListeners(null);
		persistAccount();
	}
	
	static void addConnection(String service, ConnectionListener listener) {
		Intent intent = ViewManager.createIntent(ViewType.ADD_CONNECTION);
		intent.putExtra("service", service);
		intent.putExtra("redirect_uri", "x-galvera://connection");
		ViewManager.startForResult(intent, new AddConnectionResultHandler(listener, service));
	}
}
