/*
 * Chooses what WebViewActivity loads: the sign-in page or a service's connect page.
 */
package com.galvera.Galvera.view;

public enum ViewType {
	AUTH, ADD_CONNECTION
}
