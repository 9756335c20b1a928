package tv.twitch.chat;

import java.util.HashSet;

import tv.twitch.ErrorCode;

/** Stand-in for the streaming SDK's chat: without its native library, each call answers not initialized. */
public class Chat {
    public Chat(StandardChatAPI api) {
    }

    /**
     * The listener is dropped here, so no chat event ever reaches it, whereas the SDK's chat keeps
     * it and reports events through it on flushEvents.
     */
    public ErrorCode initialize(HashSet tokenizationOptions, IChatAPIListener listener) {
        return ErrorCode.TTV_EC_NOT_INITIALIZED;
    }

    public ErrorCode shutdown() {
        return ErrorCode.TTV_EC_NOT_INITIALIZED;
    }

    public ErrorCode flushEvents() {
        return ErrorCode.TTV_EC_NOT_INITIALIZED;
    }

    public ErrorCode connect(String channel, String username, String token) {
        return ErrorCode.TTV_EC_NOT_INITIALIZED;
    }

    public ErrorCode disconnect(String channel) {
        return ErrorCode.TTV_EC_NOT_INITIALIZED;
    }

    public ErrorCode sendMessage(String channel, String message) {
        return ErrorCode.TTV_EC_NOT_INITIALIZED;
    }

    public ErrorCode downloadEmoticonData() {
        return ErrorCode.TTV_EC_NOT_INITIALIZED;
    }

    public ErrorCode getEmoticonData(ChatEmoticonData data) {
        return ErrorCode.TTV_EC_NOT_INITIALIZED;
    }

    public ErrorCode clearEmoticonData() {
        return ErrorCode.TTV_EC_NOT_INITIALIZED;
    }
}
