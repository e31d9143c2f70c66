package com.galvera.Galvera.account;

/** The password grant's reply, handled as the verified one. */
final class TokenCallback extends VerifiedCallback {
}
