package tv.twitch;

/** Stand-in for the streaming SDK's access token. */
public class AuthToken {
    public String data = "";
}
