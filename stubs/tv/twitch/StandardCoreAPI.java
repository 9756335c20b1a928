package tv.twitch;

/** Stand-in for the streaming SDK's native core binding (its native library is not on this machine). */
public class StandardCoreAPI {
}
