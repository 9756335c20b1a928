package tv.twitch.chat;

/** Stand-in for the streaming SDK's emoticon data. */
public class ChatEmoticonData {
}
