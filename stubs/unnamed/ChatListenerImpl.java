package unnamed;

import tv.twitch.ErrorCode;
import tv.twitch.chat.IChatAPIListener;

/** Stand-in for the base game's stream-chat SDK callbacks: a failed status disconnects the chat. */
public class ChatListenerImpl implements IChatAPIListener {
    private final ChatClient owner;

    public ChatListenerImpl(ChatClient owner) {
        this.owner = owner;
    }

    public void chatStatusCallback(String channel, ErrorCode result) {
        if (ErrorCode.failed(result)) {
            this.owner.setState(ChatState.DISCONNECTED);
        }
    }
}
