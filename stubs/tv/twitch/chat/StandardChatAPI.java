package tv.twitch.chat;

/** Stand-in for the streaming SDK's native chat binding (its native library is not on this machine). */
public class StandardChatAPI {
}
