/*
 * Hears whether a service ended up connected or failed.
 */
package com.galvera.Galvera.account;

public interface ConnectionListener {
	void onConnected(String service);

	void onError(Exception error);
}
