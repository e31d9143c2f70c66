/*
 * Looks keys up in the "galvera" resource bundle; a missing key or bundle throws.
 */
package com.galvera.Galvera.settings;

import java.util.ResourceBundle;

public final class Settings {

	public static String get(String key) {
		return ResourceBundle.getBundle("galvera").getString(key);
	}
}
