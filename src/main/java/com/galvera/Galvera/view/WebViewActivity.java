/*
 * Shows a sign-in or connect page in a web view and watches for navigation to the redirect URI.
 * That navigation is stopped, its parameters become the result handed to ViewManager, and the
 * activity closes; back closes it with result 0.
 */
package com.galvera.Galvera.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvera.Galvera.account.AccountManager2;
import com.galvera.Galvera.communication.rest.RestClient;
import com.galvera.Galvera.settings.Settings;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String redirectUri = intent.getStringExtra("redirect_uri");
		// AUTH opens the auth URL with response_type=token and the client_id extra; any other type
		// opens the API's connect/<service> page with the signed-in account's token. Both get
		// redirect_uri appended when loaded.
		String url = intent.getSerializableExtra("type") == ViewType.AUTH
				? RestClient.addQueryParameter(Settings.get("kGalveraAuthURLKey") + "?response_type=token", "client_id", intent.getStringExtra("client_id"))
				: RestClient.addQueryParameter(RestClient.joinUrl(Settings.get("kGalveraAppAPIURLKey"), "connect/" + intent.getStringExtra("service")),
						"access_token", AccountManager2.getAccount().getAccessToken());
		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The redirect_uri extra must be set; every other URL loads as usual.
				if (!url.startsWith(redirectUri)) {
					return false;
				}
				// The parameters after "?" or "#" give 1 with "error", else 2 with them as JSON.
				Uri parameters = Uri.parse(url.replaceFirst("#", "?"));
				Map<String, String> values = new HashMap<>();
				// A repeated name keeps only its first value, so "?a=1&a=2" gives a=1.
				for (String name : parameters.getQueryParameterNames()) {
					values.put(name, parameters.getQueryParameter(name));
				}
				finish(values.containsKey("error") ? 1 : 2, new Intent().putExtra("data", new JSONObject(values).toString()));
				return true;
			}
		});
		setContentView(webView);
		webView.loadUrl(RestClient.addQueryParameter(url, "redirect_uri", redirectUri));
	}

	@Override
	public void onBackPressed() {
		// Result 0 is what the result handlers treat as a cancel or failure.
		finish(0, new Intent());
	}

	private void finish(int resultCode, Intent data) {
		ViewManager.onResult(resultCode, data);
		finish();
	}
}
