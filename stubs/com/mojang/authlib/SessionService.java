package com.mojang.authlib;

import com.mojang.authlib.exceptions.AuthenticationUnavailableException;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the auth library's session service on this machine: a client "joins" a server id hash, and the
 * server's check answers with the profile that joined under that name and hash. When made unavailable, the check
 * throws as the real service does when it can't be reached.
 */
public class SessionService {
    private final Map<String, GameProfile> joined = new HashMap<String, GameProfile>();
    private boolean available = true;

    /**
     * Takes no access token, unlike the auth library's join, which sends one to the session
     * server.
     */
    public void joinServer(GameProfile profile, String serverHash) {
        this.joined.put(profile.getName() + "/" + serverHash, profile);
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public GameProfile hasJoinedServer(GameProfile user, String serverHash) throws AuthenticationUnavailableException {
        if (!this.available) {
            throw new AuthenticationUnavailableException("session service unavailable");
        }
        return this.joined.get(user.getName() + "/" + serverHash);
    }
}
