/*
 * Request verbs for RestClient; each constant's name becomes the HTTP method sent.
 */
package com.galvera.Galvera.communication.rest;

public enum HttpMethod {
	GET, POST
}
