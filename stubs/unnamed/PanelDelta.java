package unnamed;

/** Stand-in for one of the base game's statistics sub-lists (no rows of its own in this build). */
class PanelDelta extends SortableListWidget {
    PanelDelta(ContainerScreen screen, Game game) {
        super(screen, game);
        this.entries = new java.util.ArrayList();
    }

    /**
     * Draws nothing; the game's lists draw rows.
     */
    @Override
    protected void drawSlot(int index, int x, int y, int height, int mouseX, int mouseY) {
    }

    @Override
    protected String getHeaderTitle(int column) {
        return "";
    }
}
