package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's chat panel while the project's own GuiNewChat.java is not in the build (it comes with the
 * game's screens, step 14, and then replaces this file): keeps the printed lines, newest first.
 */
public class GuiNewChat {

    private final List<ChatComponent> chatLines = new ArrayList<>();

    public void printChatMessage(ChatComponent message) {
        chatLines.add(0, message);
    }

    public List<ChatComponent> getChatLines() {
        return chatLines;
    }
}
