package unnamed;

/** Stand-in for the base game's stream-chat listener. */
public interface ChatStateListener {
    void onStateChanged(ChatState state);

    void onEmoticonsLoaded();

    void onEmoticonsCleared();
}
