package unnamed;

import java.io.IOException;

/**
 * Stand-in for the base game's title screen (shown after leaving a world): its single-player button opens the world
 * list, its multiplayer button the server list.
 */
public class MainMenuScreen extends GuiScreen {
    @Override
    public void initGui() {
        // Two buttons only; the base game's title screen also has options and quit.
        this.buttonList.add(new Button(1, this.width / 2 - 100, this.height / 4 + 48, 200, 20, I18n.format("menu.singleplayer")));
        this.buttonList.add(new Button(2, this.width / 2 - 100, this.height / 4 + 48 + 24, 200, 20, I18n.format("menu.multiplayer")));
    }

    @Override
    protected void actionPerformed(Button button) throws IOException {
        if (button.id == 1) {
            this.mc.displayGuiScreen(new ServerSelectScreen(this));
        } else if (button.id == 2) {
            this.mc.displayGuiScreen(new ServerSelectionScreen(this));
        }
    }
}
