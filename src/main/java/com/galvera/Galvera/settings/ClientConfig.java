/*
 * Reads the client settings once, when the class first loads; a missing key makes that loading
 * fail.
 */
package com.galvera.Galvera.settings;

public final class ClientConfig {
	public static String clientId = Settings.get("kGalveraClientIdKey");
	public static String clientSecret = Settings.get("kGalveraClientSecretKey");
	public static String redirectUri = Settings.get("kGalveraRedirectURIKey");
}
