package unnamed;

/**
 * Stand-in for the base game's row of a list of entries (the rows that AbstractSlotGrid draws and clicks; the project's
 * GuiListEntry.java is another interface under the name its users give this one). The rows' files spell the four
 * methods each their own way; each names them as the list calls them.
 */
public interface ListEntry {
    void drawEntry(int slotIndex, int x, int y, int listWidth, int slotHeight, int mouseX, int mouseY, boolean isSelected);

    void renderOutOfView(int slotIndex, int x, int y);

    boolean onClick(int slotIndex, int mouseX, int mouseY, int mouseEvent, int relativeX, int relativeY);

    void mouseDragged(int slotIndex, int mouseX, int mouseY, int mouseEvent, int relativeX, int relativeY);
}
