package unnamed;

/** The mod's access to the running game. */
public final class GameClient {

    public static Game game;

    private GameClient() {
    }

    /** Prints a line into the game's chat. */
    public static void displayMessage(String message) {
        game.ingameGui.getChatPanel().printChatMessage(new RefNode(message));
    }
}
