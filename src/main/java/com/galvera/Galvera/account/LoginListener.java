package com.galvera.Galvera.account;

/** Hears the end of a sign-in. Returning true removes the listener. */
public interface LoginListener {
	boolean onLogin(Account account);

	boolean onError(Exception error);
}
