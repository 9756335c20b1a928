package com.mojang.authlib.exceptions;

/** Stand-in for the auth library's error when the session service can't be reached. */
public class AuthenticationUnavailableException extends AuthenticationException {
    public AuthenticationUnavailableException(String message) {
        super(message);
    }
}
