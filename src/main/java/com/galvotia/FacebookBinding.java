/*
 * Bridges the Facebook SDK to native code through one static instance; init must run first,
 * because every static helper reads _inst. The constructor registers the instance as the login
 * callback on a CallbackManager. onActivityResultReturn forwards activity results to that manager,
 * which is how login outcomes reach onSuccess, onCancel and onError, and each hands them to a
 * native method. The other helpers use the stored activity for login prompts, opening links, token
 * checks and Open Graph sharing.
 */
package com.galvotia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.widget.ShareDialog;
import com.rushdigital.topGearGalvoTia.R;

import java.util.ArrayList;
import java.util.Arrays;

public class FacebookBinding implements FacebookCallback<LoginResult>
{
    /**
     * Set by init and replaced on every call; null until then.
     */
    protected static FacebookBinding _inst;
    protected Activity _activity;
    protected CallbackManager _callbackManager;
    protected ShareDialog _shareDialog;
    
    public static void createShareDialog(String type, String title, String description, String action)
    {
        
        // Builds one Open Graph object from the caller's type, title and description with a fixed
        // image. It is attached to the action under the "track" property, and the preview names
        // the same property, so the two keys must match.
        ShareOpenGraphObject object = new ShareOpenGraphObject.Builder().putString("og:type", type)
        .putString("og:title", title).putString("og:description", description)
        .putString("og:image", "http://is5.mzstatic.com/image/thumb/Purple69/v4/33/63/96/33639611-450e-1b72-8249-adbdff80a31d/source/1024x1024sr.jpg")
        .build();
        ShareOpenGraphAction openGraphAction = new ShareOpenGraphAction.Builder().setActionType(action)
        .putObject("track", object).build();
        ShareOpenGraphContent content = new ShareOpenGraphContent.Builder().setPreviewPropertyName("track")
        .setAction(openGraphAction).build();
        // Always asks for native mode; canShow then decides between the dialog and an alert.
        _inst.showShareDialog(content, ShareDialog.Mode.NATIVE);
    }
    
    public static void openURL(String URL)
    {
        Intent openURL = new Intent(Intent.ACTION_VIEW);
        openURL.setData(Uri.parse(URL));
        _inst._activity.startActivity(openURL);
    }
    
    public static void logInRead(String[] permissions)
    {
        // The permission array is copied into a list because the login manager takes a collection.
        LoginManager.getInstance().logInWithReadPermissions(_inst.getActivity(),new ArrayList<>(Arrays.asList(permissions)));
    }
    
    public static void logInPublish(String[] permissions)
    {
        LoginManager.getInstance().logInWithPublishPermissions(_inst.getActivity(),new ArrayList<>(Arrays.asList(permissions)));
    }
    
    public static String getAccessToken()
    {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (!isAccessTokenValid())
        {
            // Callers get an empty string, never null, when the token fails validation.
            return "";
        }
        return accessToken.getToken();
    }
    
    public static boolean isAccessTokenValid()
    {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        // Rejects a missing, expired or empty token, then accepts only a token whose application
        // id equals the facebook_app_id string resource.
        if ( accessToken == null || accessToken.isExpired() || accessToken.getToken().isEmpty() )
        {
            return false;
        }

        String applicationId = _inst._activity.getApplicationContext().getResources().getString(R.string.facebook_app_id);
        return accessToken.getApplicationId().equals( applicationId );
    }
    
    public static FacebookBinding init(Activity activity)
    {
        // The SDK is initialised before the constructor creates the CallbackManager and
        // ShareDialog.
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        _inst = new FacebookBinding(activity);
        return _inst;
    }
    
    public void showShareDialog(ShareOpenGraphContent content, ShareDialog.Mode mode )
    {

        if (_shareDialog.canShow(content, mode))
        {
            Log.d("FacebookActivity", "Can show returned true");
            _shareDialog.show(content, mode);
            // Share to facebook
        }
        else {
            Log.d("FacebookActivity", "Can show returned false");
            
            // Dialogs must be built on the UI thread, so the alert is posted there with
            // runOnUiThread.
            _activity.runOnUiThread(new Runnable() {
                public void run() {
                    new AlertDialog.Builder(_activity)
                    .setTitle("Unable to Share")
                    .setMessage("Please download the facebook app to share to facebook.")
                    .setPositiveButton("ok", null).show();
                }
            });
        }

    }
    
    public static void onActivityResultReturn(int requestCode, int resultCode,Intent data)
    {
        // Does nothing before init, when there is no instance or manager to forward to.
        if (_inst != null && _inst._callbackManager != null)
        {
            _inst._callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
    
	protected FacebookBinding(Activity activity)
	{
        _activity = activity;
        _callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(_callbackManager, this);
        _shareDialog = new ShareDialog(activity);
	}
    
    public Activity getActivity()
    {
        return _activity;
    }
    
    public void onSuccess(LoginResult loginResult)
    {
        String token = "";
        // Any null along the result, token or token string leaves token as "", so the native side
        // always receives a non-null string.
        if (loginResult != null && loginResult.getAccessToken() != null && loginResult.getAccessToken().getToken() != null)
        {
            token = loginResult.getAccessToken().getToken();
        }
        
        onFacebookSuccess(loginResult,token);
    }
    private static native void onFacebookSuccess(LoginResult result,String token);
    
    public void onCancel()
    {
        onFacebookCancel();
    }
    private static native void onFacebookCancel();
    
    public void onError(FacebookException error)
    {
        onFacebookError(error);
    }
    private static native void onFacebookError(FacebookException error);

}
