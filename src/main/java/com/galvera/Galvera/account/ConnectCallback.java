/*
 * After a sign-in, re-runs AccountManager2.fetchConnections for the service; a sign-in error goes
 * to the connection listener. Both methods return true, so by LoginListener's rule the callback is
 * removed after one event.
 */
package com.galvera.Galvera.account;

final class ConnectCallback implements LoginListener {
	private final String service;
	private final ConnectionListener listener;

	ConnectCallback(String service, ConnectionListener listener) {
		this.service = service;
		this.listener = listener;
	}

	@Override
	public boolean onLogin(Account account) {
		AccountManager2.fetchConnections(service, listener);
		return true;
	}

	@Override
	public boolean onError(Exception error) {
		listener.onError(error);
		return true;
	}
}
