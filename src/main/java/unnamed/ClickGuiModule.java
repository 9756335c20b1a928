package unnamed;

import org.lwjgl.input.Keyboard;

/** The task whose key (right shift at first) opens the click GUI as the game's screen. */
public class ClickGuiModule extends Task {

    public ClickGuiModule() {
        super("", "", Keyboard.KEY_RSHIFT);
    }

    @Override
    public void sendUsage() {
        Game.getInstance().displayGuiScreen(Client.getInstance().clickGui);
    }
}
