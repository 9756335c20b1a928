package tv.twitch.chat;

import tv.twitch.ErrorCode;

/** Stand-in for the streaming SDK's chat callbacks. */
public interface IChatAPIListener {
    void chatStatusCallback(String channel, ErrorCode result);
}
