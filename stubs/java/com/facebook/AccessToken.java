// Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): an access token.
package com.facebook;

public final class AccessToken {
    private static AccessToken current;
    private final String token;
    private final String applicationId;
    private final long expires;

    public AccessToken(String token, String applicationId, long expires) {
        this.token = token;
        this.applicationId = applicationId;
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() { return current; }

    /**
     * Only stores it here; the SDK also caches the token and broadcasts the change.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) { current = accessToken; }

    public String getToken() { return token; }

    public String getApplicationId() { return applicationId; }

    public boolean isExpired() { return expires <= System.currentTimeMillis(); }
}
