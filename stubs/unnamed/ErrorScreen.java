package unnamed;

import java.io.IOException;

/**
 * Stand-in for the base game's error screen: a title, a message and a button that closes it (to the title screen when
 * no world is shown).
 */
public class ErrorScreen extends GuiScreen {
    private final String title;
    private final String message;

    public ErrorScreen(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    @Override
    public void initGui() {
        this.buttonList.add(new Button(0, this.width / 2 - 100, 140, I18n.format("gui.cancel")));
    }

    @Override
    protected void actionPerformed(Button button) throws IOException {
        this.mc.displayGuiScreen(this.mc.world == null ? new MainMenuScreen() : null);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawGradientRect(0, 0, this.width, this.height, -12574688, -11530224);
        this.drawCenteredString(this.fontRenderer, this.title, this.width / 2, 90, 16777215);
        this.drawCenteredString(this.fontRenderer, this.message, this.width / 2, 110, 16777215);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
