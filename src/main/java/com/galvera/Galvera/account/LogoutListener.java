/*
 * Hears each logout with the account that was signed out, or null if there was none; returning
 * true drops the listener, as the test shows.
 */
package com.galvera.Galvera.account;

public interface LogoutListener {
	boolean onLogout(Account account);
}
