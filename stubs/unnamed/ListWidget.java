package unnamed;

import java.util.List;

/**
 * Stand-in for the base game's resource-pack column: a list of pack rows, 200 wide, under a header with its title;
 * its rows are the given list (the screen moves rows between the two columns' lists).
 */
public class ListWidget extends AbstractSlotGrid {
    protected final Game game;
    protected final List entries;

    public ListWidget(Game game, int width, int height, List entries) {
        super(game, width, height, 32, height - 55 + 4, 36);
        this.game = game;
        this.entries = entries;
        this.setHighlightEnabled(false);
        this.setHeader(true, (int) (game.fontRenderer.fontHeight * 1.5F));
    }

    @Override
    public ListEntry getSlot(int slot) {
        return (ListEntry) this.entries.get(slot);
    }

    @Override
    protected int getSlotCount() {
        return this.entries.size();
    }

    /** The column's title. */
    protected String getLocalizedName() {
        // Always the available column's title; in the base game each of the two columns gives its
        // own.
        return I18n.format("resourcePack.available.title");
    }

    @Override
    protected void drawHeader(int x, int y, Tessellator tess) {
        String title = this.getLocalizedName();
        // Drawn plain; the base game draws the title underlined and bold.
        this.game.fontRenderer.drawString(title, x + 100 - this.game.fontRenderer.getStringWidth(title) / 2, Math.min(this.top + 3, y), 16777215);
    }

    /** The buttons that scroll it (as key ids). */
    public void setMargins(int up, int down) {
        this.setScrollKeys(up, down);
    }

    /** The column holds no resources of its own to let go of. */
    public void free() {
    }
}
