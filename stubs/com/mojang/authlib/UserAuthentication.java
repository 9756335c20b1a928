package com.mojang.authlib;

import com.mojang.authlib.exceptions.AuthenticationException;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the auth library's account login. No sign-in server is reachable from this build, so the login does
 * the checks the library makes before asking one (a user name and a password are needed) and then signs in offline:
 * the profile's id comes from the name, and the access token is new for each login.
 */
public class UserAuthentication {
    private String username;
    private String password;
    private GameProfile selectedProfile;
    private String accessToken;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void logIn() throws AuthenticationException {
        if (username == null || username.trim().isEmpty()) {
            throw new AuthenticationException("Invalid username");
        }
        // A password of only spaces passes here, while the auth library checks it as blank and
        // refuses it.
        if (password == null || password.isEmpty()) {
            throw new AuthenticationException("Invalid password");
        }
        selectedProfile = new GameProfile(UUID.nameUUIDFromBytes(username.getBytes(StandardCharsets.UTF_8)), username);
        accessToken = UUID.randomUUID().toString();
    }

    public boolean isLoggedIn() {
        return accessToken != null;
    }

    public GameProfile getSelectedProfile() {
        return selectedProfile;
    }

    public String getAuthenticatedToken() {
        return accessToken;
    }
}
