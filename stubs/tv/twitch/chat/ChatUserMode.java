package tv.twitch.chat;

/** Stand-in for the streaming SDK's chat user modes (bit flags). */
public enum ChatUserMode {
    TTV_CHAT_USERMODE_VIEWER(0), TTV_CHAT_USERMODE_MODERATOR(1), TTV_CHAT_USERMODE_BROADCASTER(2),
    TTV_CHAT_USERMODE_ADMINSTRATOR(4), TTV_CHAT_USERMODE_STAFF(8), TTV_CHAT_USERMODE_BANNED(1 << 30);

    private final int value;

    ChatUserMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
