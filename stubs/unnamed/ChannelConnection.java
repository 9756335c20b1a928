package unnamed;

import tv.twitch.ErrorCode;

/** Stand-in for the base game's connection to one stream-chat channel, through the client's SDK chat. */
public class ChannelConnection {
    private final ChatClient owner;
    private final String channel;
    private ChannelState state = ChannelState.UNKNOWN;

    public ChannelConnection(ChatClient owner, String channel) {
        this.owner = owner;
        this.channel = channel;
    }

    public ChannelState getState() {
        return this.state;
    }

    public boolean join(boolean silent) {
        this.state = ChannelState.CONNECTING;
        if (ErrorCode.failed(this.owner.chat.connect(this.channel, this.owner.username, this.owner.token))) {
            this.state = ChannelState.DISCONNECTED;
            return false;
        }
        return true;
    }

    public boolean leave() {
        this.state = ChannelState.DISCONNECTING;
        boolean done = ErrorCode.succeeded(this.owner.chat.disconnect(this.channel));
        this.state = ChannelState.DISCONNECTED;
        return done;
    }

    /**
     * Nothing here ever sets JOINED, so this gives false; in the base game a chat callback marks
     * the channel joined.
     */
    public boolean sendMessage(String message) {
        return this.state == ChannelState.JOINED && ErrorCode.succeeded(this.owner.chat.sendMessage(this.channel, message));
    }
}
