/*
 * Scrolling list base whose rows are drawn and handled by ListEntry objects that subclasses supply
 * through getSlot. Drawing and out-of-view rendering pass each row to its entry. mouseClicked and
 * mouseDragged turn screen coordinates into offsets from a row's top-left corner before passing
 * them on. A click that an entry handles calls setEnabled(false), and a drag calls
 * setEnabled(true), so a handled click followed by a drag turns the list off and then back on.
 */
package unnamed;

public abstract class AbstractSlotGrid extends GuiScrollingList {

    private static final String name;

    public AbstractSlotGrid(Game mcIn, int width, int height,
            int topIn, int bottomIn, int slotHeightIn) {
        super(mcIn, width, height, topIn, bottomIn, slotHeightIn);
    }

    @Override
    protected void slotClicked(int index, boolean doubleClick, int mouseX, int mouseY) {
    }

    @Override
    protected boolean isSelected(int index) {
    	return false;
    }

    @Override
    protected void drawBackground() {
    }

    @Override
    protected void drawSlot(int slot, int x, int y, int chunkHeight, int mouseX, int mouseY) {
    	// The last argument tells the entry whether it is hovered, by comparing the row under the
    	// mouse with the row being drawn. The width passed is the list width, not the component
    	// width.
    	getSlot(slot).drawEntry(slot, x, y, getListWidth(), chunkHeight, mouseX, mouseY, getSlotAtPosition(mouseX, mouseY) == slot);
    }

    @Override
    protected void renderSlotOutOfView(int slot, int x1, int y1) {
    	getSlot(slot).renderOutOfView(slot, x1, y1);
    }

    /**
     * Subclasses map a row index to its entry. The drawing and input paths here call it with list
     * row indexes, so it must accept any index from 0 up to getSlotCount() minus one.
     */
    public abstract ListEntry getSlot(int slot);

    public boolean mouseClicked(int clickX, int clickY, int mouseButton) {
        if (isHovering(clickY)) {
            int slot = getSlotAtPosition(clickX, clickY);

            // Negative indexes are skipped, so a click over the list that lands on no row changes
            // nothing and returns false.
            if (slot >= 0) {
                // x1 and y1 are the top-left corner of the clicked row. The row band is centred in
                // the component with a 2-pixel inset, and the scroll offset and header padding
                // shift it vertically. Example: left 0, width 200 and list width 180 give x1 = 0 +
                // 100 - 90 + 2 = 12.
                int x1 = left + width / 2 - getListWidth() / 2 + 2;
                int y1 = top + 4 - getScrollPosition() + slot * slotHeight + headerPadding;

                if (getSlot(slot).onClick(slot, clickX, clickY, mouseButton, clickX - x1, clickY - y1)) {
                    // The list is disabled only when the entry reports the click as handled. An
                    // unhandled click falls through to false.
                    setEnabled(false);
                    return true;
                }
            }
        }

        return false;
    }

    public boolean mouseDragged(int clickX, int clickY, int mouseButton) {
    	int f=Config.FLAG;
        // The drag is passed to entries in row order, not only to the row under the cursor. Each
        // entry gets offsets measured from its own row origin, computed the same way as in
        // mouseClicked.
        for (int i = 0; i < this.getSlotCount(); ++i) {
            int x1 = left + width / 2 - getListWidth() / 2 + 2;
            int y1 = top + 4 - getScrollPosition() + i * slotHeight + headerPadding;
            getSlot(i).mouseDragged(i, clickX, clickY, mouseButton, clickX - x1, clickY - y1);
            if(f!=0)return false;
            if(f!=0)break;
        }

        // The list is re-enabled after a drag, and the method returns false whatever the entries
        // did.
        setEnabled(true);
        return false;
    }

    static {
        name = decode("");
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 8;
                    break;
                case 1:
                    key = 45;
                    break;
                case 2:
                    key = 75;
                    break;
                case 3:
                    key = 36;
                    break;
                default:
                    key = 55;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
