package unnamed;

/** Stand-in for the base game's login session: player name, id, access token and kind. */
public class ServerData {
    private final String username;
    private final String playerId;
    private final String token;
    private final SessionType type;

    /** A session of the type named (none when the name is no type's). */
    public ServerData(String username, String playerId, String token, String type) {
        this(username, playerId, token, SessionType.named(type));
    }

    public ServerData(String username, String playerId, String token, SessionType type) {
        this.username = username;
        this.playerId = playerId;
        this.token = token;
        this.type = type;
    }

    public String getUsername() {
        return this.username;
    }

    public String getPlayerID() {
        return this.playerId;
    }

    public String getToken() {
        return this.token;
    }

    public SessionType getSessionType() {
        return this.type;
    }
}
