package unnamed;

/**
 * Stand-in for the game's in-game HUD while the project's own InGameHud.java is not in the build (it comes with the
 * game's screens, step 14, and then replaces this file): only the chat panel that the mod prints to.
 */
public class InGameHud {

    private final GuiNewChat chatPanel = new GuiNewChat();

    public GuiNewChat getChatPanel() {
        return chatPanel;
    }
}
