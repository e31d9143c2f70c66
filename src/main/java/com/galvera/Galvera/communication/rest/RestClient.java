/*
 * Sends requests on a background thread. A path starting with "/" is resolved against the
 * configured API base, and while signed in the account token is added unless the URL already has
 * one. Outcomes are posted to the main looper, so callbacks run on the UI thread.
 */
package com.galvera.Galvera.communication.rest;

import android.os.Handler;
import android.os.Looper;

import com.galvera.Galvera.account.AccountManager2;
import com.galvera.Galvera.settings.Settings;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public final class RestClient {

	/**
	 * Trims trailing slashes from base and leading ones from path, so "a/b/" and "/c" give
	 * "a/b/c".
	 */
	public static String joinUrl(String base, String path) {
		return base.replaceAll("/+$", "") + "/" + path.replaceAll("^/+", "");
	}

	/**
	 * Uses "&" once the URL has a "?", so "p?a=1" gets "&access_token=x" appended; only the value
	 * is URL-encoded, as UTF-8.
	 */
	public static String addQueryParameter(String url, String name, String value) {
		return url + (url.contains("?") ? "&" : "?") + name + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	public static void request(HttpMethod method, String url, JSONObject body, RestCallback callback) {
		request(method, url, new StringEntity(body.toString(), ContentType.APPLICATION_JSON), callback);
	}

	// The 2xx JSON reply, or the failure, reaches the callback on the main looper.
	public static void request(HttpMethod method, String url, HttpEntity entity, RestCallback callback) {
		if (url.startsWith("/")) {
			url = joinUrl(Settings.get("kGalveraAppAPIURLKey"), url);
		}
		if (AccountManager2.isLoggedIn() && !url.contains("access_token=")) {
			url = addQueryParameter(url, "access_token", AccountManager2.getAccount().getAccessToken());
		}
		// A final copy, because the lambda below may only capture effectively final locals and url
		// was reassigned.
		String target = url;
		Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			int statusCode = 0;
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
				connection.setRequestMethod(method.name());
				if (entity != null) {
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
					entity.writeTo(connection.getOutputStream());
				}
				statusCode = connection.getResponseCode();
				if (statusCode / 100 != 2) {
					throw new IOException(method + " " + target + ": HTTP " + statusCode);
				}
				// A 2xx body that is not a JSON object throws here, so the failure carries that
				// 2xx code; errors before any reply carry 0.
				JSONObject response = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
				mainHandler.post(() -> callback.onSuccess(response));
			} catch (Exception e) {
				int code = statusCode;
				mainHandler.post(() -> callback.onFailure(code, e));
			}
		}).start();
	}
}
