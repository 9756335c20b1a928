package unnamed;

/**
 * Stand-in for the base game's general statistics list: a row for each general stat that has a count, its name and
 * its count.
 */
class PanelAlpha extends SortableListWidget {
    PanelAlpha(ContainerScreen screen, Game game) {
        super(screen, game);
        this.entries = new java.util.ArrayList();
        for (Stat stat : Effects.GENERAL) if (screen.listener.getStatValue(stat) > 0) this.entries.add(stat);
    }

    @Override
    protected void drawSlot(int index, int x, int y, int height, int mouseX, int mouseY) {
        Stat stat = (Stat) this.entries.get(index);
        this.owner.drawString(this.owner.font, stat.getDisplayName().getFormattedText(), x + 2, y + 5, index % 2 == 0 ? 16777215 : 9474192);
        this.drawEntry(stat, x + 215, y, index % 2 == 0);
    }

    /** The rows are no items: no item tooltips. */
    @Override
    protected void drawOverlay(int mouseX, int mouseY) {
    }

    @Override
    protected String getHeaderTitle(int column) {
        return "";
    }
}
