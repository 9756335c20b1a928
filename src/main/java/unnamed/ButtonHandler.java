package unnamed;

import java.util.List;

/**
 * The list of the mod's second saved list in its list screen: a row per entry (its name and its text); a click
 * selects the entry for the screen's edit and remove buttons.
 */
public class ButtonHandler extends GuiScrollingList {
    private final ConfirmDeleteScreen screen;

    public ButtonHandler(ConfirmDeleteScreen screen) {
        super(screen.mc, screen.width, screen.height, 32, screen.height - 64, 36);
        this.screen = screen;
    }

    private List<ResourcePackEntry> entries() {
        return Client.getGame().saveManager.worlds.getWorlds();
    }

    /** The ids of the screen's buttons that scroll the list up and down. */
    public void setBounds(int scrollUpId, int scrollDownId) {
        this.setScrollKeys(scrollUpId, scrollDownId);
    }

    /** A screen button: the scroll buttons scroll the list. */
    public void handleButtonClick(Button button) {
        this.handleKeyEvent(button);
    }

    /** Takes the mouse: a press on a row selects it, a drag or the wheel scrolls. */
    public void update() {
        this.handleMouseInput();
    }

    @Override
    protected int getSlotCount() {
        return this.entries().size();
    }

    @Override
    protected void slotClicked(int index, boolean doubleClick, int mouseX, int mouseY) {
        this.screen.selectedPack = this.entries().get(index);
        this.screen.updateButtons();
    }

    @Override
    protected boolean isSelected(int index) {
        return this.entries().get(index) == this.screen.selectedPack;
    }

    @Override
    protected void drawBackground() {
        this.screen.drawDefaultBackground();
    }

    @Override
    protected void drawSlot(int index, int x, int y, int height, int mouseX, int mouseY) {
        ResourcePackEntry entry = this.entries().get(index);
        this.screen.drawString(this.screen.fontRenderer, entry.name, x + 2, y + 1, 16777215);
        this.screen.drawString(this.screen.fontRenderer, entry.text, x + 2, y + 12, 8421504);
    }
}
