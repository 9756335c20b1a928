package com.mojang.authlib.exceptions;

/** Stand-in for the auth library's error when a login is refused. */
public class AuthenticationException extends Exception {
    public AuthenticationException(String message) {
        super(message);
    }
}
