package tv.twitch.chat;

/** Stand-in for the streaming SDK's chat subscription kinds (bit flags). */
public enum ChatUserSubscription {
    TTV_CHAT_USERSUB_NONE(0), TTV_CHAT_USERSUB_SUBSCRIBER(1), TTV_CHAT_USERSUB_TURBO(2);

    private final int value;

    ChatUserSubscription(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
