package unnamed;

/**
 * Stand-in for the base game's key-binding list of the controls screen: a row for each binding, with a button that
 * shows its key; a click on a row's button makes that binding the one the screen waits to bind.
 */
public class Overlay {
    private static final int TOP = 63;
    private static final int ROW_HEIGHT = 20;
    private final OptionsScreen2 screen;
    private final Game game;

    public Overlay(OptionsScreen2 screen, Game game) {
        this.screen = screen;
        this.game = game;
    }

    private int buttonLeft() {
        return this.screen.width / 2 + 15;
    }

    /** A click on a row's key button selects that binding; true when one was hit. */
    public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
        SettingButton[] bindings = this.game.gameSettings.buttons;
        // Fixed rows with no scrolling here; the base game's list scrolls, shows category headers
        // and gives each row a reset button.
        int row = (mouseY - TOP) / ROW_HEIGHT;
        if (mouseY >= TOP && row < bindings.length && mouseX >= buttonLeft() && mouseX < buttonLeft() + 75
                && (mouseY - TOP) % ROW_HEIGHT < 18) {
            this.screen.selectedOption = bindings[row];
            return true;
        }
        return false;
    }

    public boolean mouseReleased(int mouseX, int mouseY, int state) {
        return false;
    }

    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        SettingButton[] bindings = this.game.gameSettings.buttons;
        for (int row = 0; row < bindings.length; ++row) {
            int y = TOP + row * ROW_HEIGHT;
            this.game.fontRenderer.drawString(I18n.format(bindings[row].description), buttonLeft() - 110, y + 5, 16777215);
            Gui.drawRect(buttonLeft(), y, buttonLeft() + 75, y + 18, bindings[row] == this.screen.selectedOption ? 0xFF8F8F8F : 0xFF6F6F6F);
        }
    }

    public void close() {
    }
}
