/*
 * Robolectric tests that run GalvotiaActivity and the account flow against a local API server.
 * Each listener event is appended to heard; tests take events off it in order with await, and
 * heardNothingElse then logs out and requires heard to be empty, so a missing or extra event fails
 * the test. browse plays the browser for a started WebViewActivity by feeding its client the
 * redirect, and engine reads the last call the engine received.
 */
package com.galvotia;

import static com.galvera.Galvera.account.AccountManager2.*;
import static com.galvotia.FacebookBinding.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.provider.Settings.Secure;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.facebook.AccessToken;
import com.galvera.Galvera.IGalveraListener;
import com.galvera.Galvera.account.*;
import com.galvera.Galvera.settings.Settings;
import com.galvera.Galvera.view.WebViewActivity;
import com.galvera.api.GalveraApiServer;
import com.galvotia.obbdownloader.DLDownloaderService;
import com.rushdigital.topGearGalvoTia.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class GalvotiaActivityTest {
    private static HttpServer api;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> heard = new ArrayList<>();
    private final LoginListener login = new LoginListener() { // answers true: hears once
        public boolean onLogin(Account account) { return heard.add(account); }
        public boolean onError(Exception error) { return heard.add(error); }
    };
    private final ConnectionListener connection = new ConnectionListener() {
        public void onConnected(String service) { heard.add(service); }
        public void onError(Exception error) { heard.add(error); }
    };
    private GalvotiaActivity activity;

    @BeforeClass
    public static void startApi() throws Exception {
        // The server listens on the port of the configured API URL, so RestClient's relative paths
        // reach it.
        api = GalveraApiServer.start(URI.create(Settings.get("kGalveraAppAPIURLKey")).getPort());
    }

    @AfterClass
    public static void stopApi() {
        api.stop(0);
    }

    @Before
    public void start() {
        // Each test gets a new random ANDROID_ID, so no device identity carries over between
        // tests.
        Secure.putString(app.getContentResolver(), Secure.ANDROID_ID, UUID.randomUUID().toString());
        // setup() runs onCreate, which also restores the saved account, so calling start() again
        // acts as an app restart.
        activity = Robolectric.buildActivity(GalvotiaActivity.class).setup().get();
    }

    @After
    public void heardNothingElse() {
        // Logs out first, so an event from a listener still registered at logout also fails the
        // test.
        logout();
        assertEquals(List.of(), heard);
    }

    private SharedPreferences saved() {
        return app.getSharedPreferences("EpAccountPrefsFile", 0);
    }

    /**
     * The assertions read engine.last as the last engine call: its name, then its arguments,
     * separated by spaces.
     */
    private static String engine() {
        return System.getProperty("engine.last");
    }

    private void idleUntil(BooleanSupplier done) throws Exception {
        // Polls every 10 ms for at most 5 seconds, running queued main-looper tasks each turn;
        // RestClient posts its callbacks there, so without idle() none would run.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Object await() throws Exception {
        idleUntil(() -> !heard.isEmpty());
        // Takes the oldest event, so each assertion checks events in arrival order.
        return heard.remove(0);
    }

    private String awaitError() throws Exception {
        return ((Exception) await()).getMessage();
    }

    private String awaitToken() throws Exception {
        return ((Account) await()).getAccessToken();
    }

    private WebView view() throws Exception {
        // Waits for the next started activity, then builds WebViewActivity from its intent to
        // reach the web view.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return (WebView) shadowOf(Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get()).getContentView();
    }

    /** Plays the browser: the page redirects there, or where the API says. */
    private void browse(String redirect) throws Exception {
        WebView view = view();
        if (redirect == null) {
            // With redirects off, the Location header is where the API's page would send the
            // browser.
            HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(view).getLastLoadedUrl()).openConnection();
            page.setInstanceFollowRedirects(false);
            redirect = page.getHeaderField("Location");
        }
        // Passing the URL to the client mimics the web view navigating there.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, redirect);
    }

    @Test
    public void startsWithTheSavedAccountUnlessUnparseable() throws Exception {
        setAccount(new Account(new JSONObject("{\"access_token\":\"kept\"}")));
        start();
        assertEquals("kept", getAccount().getAccessToken());
        // An unparseable saved account leaves no account after a restart.
        saved().edit().putString("data", "{broken").commit();
        start();
        assertNull(getAccount());
    }

    @Test
    public void languageIsTheDefaultLocale() {
        Locale.setDefault(Locale.FRANCE);
        assertEquals("fr_FR", Language.getLanguage());
    }

    @Test
    public void recordingEventsReachTheEngineWithTheirArguments() throws Exception {
        GalveraListener listener = new GalveraListener();
        for (Method event : IGalveraListener.class.getMethods()) {
            Object[] arguments = new Object[event.getParameterCount()];
            // Expected text is the name, the listener and each argument, space-separated; a String
            // gets "/thumb.png", any other parameter its position from 1, so
            // onGalveraUploadDidProgress(int, double) gets 1 and 2.
            String expected = event.getName() + " " + listener;
            for (int i = 0; i < arguments.length; i++) {
                arguments[i] = event.getParameterTypes()[i] == String.class ? "/thumb.png" : i + 1;
                expected += " " + arguments[i];
            }
            event.invoke(listener, arguments);
            assertEquals(expected, engine());
        }
    }

    @Test
    public void missingExpansionFileIsDownloadedAndRetriedUntilPresent() throws Exception {
        Intent download = shadowOf(app).getNextStartedService();
        // onCreate started the download service because no expansion file exists; running it
        // schedules a retry alarm.
        Robolectric.buildService(DLDownloaderService.class, download).create().startCommand(0, 1);
        Intent retry = shadowOf(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation).getSavedIntent();
        ((BroadcastReceiver) Class.forName(retry.getComponent().getClassName()).newInstance()).onReceive(app, retry);
        // Firing the alarm's receiver starts the service again.
        assertNotNull(shadowOf(app).getNextStartedService());
        ShadowEnvironment.addExternalDir("storage");
        // With main.1.<package>.obb in the OBB dir, a new onCreate starts no service.
        new File(app.getObbDir(), "main.1." + app.getPackageName() + ".obb").createNewFile();
        start();
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * Delivers a result to the login activity the binding started and returns the engine's last
     * call.
     */
    private String answerLogin(int resultCode, Intent data) {
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, resultCode, data);
        return engine();
    }

    /**
     * Makes this the current token and asks FacebookBinding whether it counts as valid.
     */
    private boolean valid(String token, String applicationId, long expires) {
        AccessToken.setCurrentAccessToken(new AccessToken(token, applicationId, expires));
        return isAccessTokenValid();
    }

    @Test
    public void facebookLoginResultsReachTheEngineAndOnlyThisAppsLiveTokenIsValid() {
        String appId = activity.getString(R.string.facebook_app_id);
        logInRead(new String[] {"email"});
        Intent token = new Intent().putExtra("token", "fb-token").putExtra("expires", Long.MAX_VALUE).putExtra("application_id", appId);
        // RESULT_OK with token extras is a success, RESULT_CANCELED a cancel, and any other code,
        // here 5, an error.
        assertTrue(answerLogin(Activity.RESULT_OK, token).matches("onFacebookSuccess .+ fb-token"));
        assertEquals("fb-token", getAccessToken());
        logInPublish(new String[] {"publish_actions"});
        assertEquals("onFacebookCancel", answerLogin(Activity.RESULT_CANCELED, null));
        logInRead(new String[] {"email"});
        assertTrue(answerLogin(5, null).startsWith("onFacebookError com.facebook.FacebookException"));

        // Only a token that has not expired, is not empty and belongs to this app's id is valid.
        assertFalse(valid("t", appId, 0));
        assertFalse(valid("", appId, Long.MAX_VALUE));
        assertFalse(valid("t", "another-app", Long.MAX_VALUE));
        AccessToken.setCurrentAccessToken(null);
        // With no current token, getAccessToken gives an empty string.
        assertEquals("", getAccessToken());
    }

    @Test
    public void shareOpensTheFacebookAppElseSaysItIsMissing() {
        createShareDialog("game:track", "Silverstone", "A lap", "game:race");
        // Without the Facebook app installed, the binding shows an "Unable to Share" dialog.
        assertEquals("Unable to Share", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        shadowOf(app.getPackageManager()).addPackage("com.facebook.katana");
        createShareDialog("game:track", "Silverstone", "A lap", "game:race");
        // Once the app exists, the share intent carries the track object's og:title.
        assertEquals("Silverstone", shadowOf(activity).getNextStartedActivity().getBundleExtra("track").getString("og:title"));
    }

    @Test
    public void openURLViewsTheAddress() {
        openURL("https://example.com/game");
        Intent view = shadowOf(activity).getNextStartedActivity();
        // The binding opens the address with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW + " https://example.com/game", view.getAction() + " " + view.getDataString());
    }

    @Test
    public void loginWithAuthReportsCancelAndFailureElseSignsInAndSaves() throws Exception {
        loginWithAuth(login);
        ((Activity) view().getContext()).onBackPressed();
        // Back sends result 0, reported as "Auth canceled".
        assertEquals("Auth canceled", awaitError());
        loginWithAuth(login);
        // An error in the redirect's fragment gives result 1, reported as "Auth failed".
        browse("x-galvera://auth#error=access_denied");
        assertEquals("Auth failed", awaitError());
        loginWithAuth(login);
        // null lets the API's own redirect supply the token.
        browse(null);
        String token = awaitToken();
        // The signed-in account is saved under data in EpAccountPrefsFile.
        assertTrue(saved().getString("data", "").contains(token));
    }

    @Test
    public void deviceSignsInOnceCreatedUntilItsVerificationIsReset() throws Exception {
        // A silent lookup does not create the user, so its 404 reaches the listener.
        requireLogin(true, login);
        assertTrue(awaitError().endsWith("HTTP 404"));
        // Non-silent, the 404 creates the user and then signs it in.
        requireLogin(false, login);
        String created = awaitToken();
        logout();
        addLoginListener(login);
        // checkVerified signs the same user back in, with the token from creation.
        checkVerified();
        assertEquals(created, awaitToken());
        addLogoutListener(heard::add);
        // Resetting logs out, so the logout listener hears the created account; heard::add returns
        // true and that listener goes.
        resetVerification();
        assertEquals(created, awaitToken());
    }

    @Test
    public void logoutTellsListenersUntilTheyAskToGoAndForgetsTheAccount() {
        Account account = new Account(new JSONObject());
        setAccount(account);
        CookieManager.getInstance().setCookie("http://localhost", "session=1");
        // heard.add gives true, so this returns false and the listener stays for both logouts.
        LogoutListener staying = previous -> !heard.add(previous);
        addLogoutListener(staying);
        addLogoutListener(heard::add);
        logout();
        logout();
        removeLogoutListener(staying);
        // Both listeners hear the first logout, after which heard::add is dropped; only staying
        // hears the second, whose previous account is null.
        assertEquals(Arrays.asList(account, account, null), heard);
        heard.clear();
        // Logout also clears the web view's cookies.
        assertNull(CookieManager.getInstance().getCookie("http://localhost"));
        // Logout saves an empty string rather than removing the key.
        assertEquals("", saved().getString("data", null));
    }

    @Test
    public void fetchConnectionsSignsInFirstThenConnectsEachService() throws Exception {
        fetchConnections("twitter", connection);
        // The first page is the sign-in, with the API's redirect; the second is twitter's connect
        // page.
        browse(null);
        browse(null);
        assertEquals("twitter", await());
        fetchConnections("twitter", connection);
        // Now signed in and already connected, twitter is confirmed without any page.
        assertEquals("twitter", await());
        fetchConnections("youtube", connection);
        ((Activity) view().getContext()).onBackPressed();
        // Back gives result 0, which AddConnectionResultHandler reports as "Connecting youtube
        // failed: 0".
        assertTrue(awaitError().contains("youtube"));
    }
}
