package tv.twitch.chat;

import java.util.HashSet;

/** Stand-in for the streaming SDK's chat user: name, modes and subscriptions. */
public class ChatUserInfo {
    public String displayName = "";
    public HashSet<ChatUserMode> modes = new HashSet<ChatUserMode>();
    public HashSet<ChatUserSubscription> subscriptions = new HashSet<ChatUserSubscription>();
}
