// Stand-in for the Facebook SDK: the login is an activity started for result with the permissions.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

public final class LoginManager {
    public static final int REQUEST_CODE = 0xfb;
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() { return instance; }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) { callbackManager.callback = callback; }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, "com.facebook.login.READ", permissions);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, "com.facebook.login.PUBLISH", permissions);
    }

    /**
     * Starts a bare intent with this action; the SDK instead launches its own login activity or
     * the Facebook app.
     */
    private void logIn(Activity activity, String action, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(action).putStringArrayListExtra("permissions", new ArrayList<>(permissions)), REQUEST_CODE);
    }
}
