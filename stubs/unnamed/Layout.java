package unnamed;

/**
 * Stand-in for the base game's inner list behind a list facade (LayoutWidget): a scrolling list whose rows, clicks,
 * selection, background, content height and scroll bar place are the facade's.
 */
public class Layout extends GuiScrollingList {
    private final LayoutWidget owner;

    public Layout(LayoutWidget owner, int width, int height, int top, int bottom, int slotHeight) {
        super(Game.getInstance(), width, height, top, bottom, slotHeight);
        this.owner = owner;
    }

    /** Draws the list with the pointer at the place. */
    public void adjust(int mouseX, int mouseY, float partialTicks) {
        this.drawScreen(mouseX, mouseY, partialTicks);
    }

    public int getWidth() {
        return this.width;
    }

    /** The pointer's height (y) at the last drawing. */
    public int getHeight() {
        return this.mouseY;
    }

    /** The pointer's x at the last drawing. */
    public int getDepth() {
        return this.mouseX;
    }

    /** Takes the window's current mouse event. */
    public void reset() {
        this.handleMouseInput();
    }

    public void setSpacing(int amount) {
        this.scrollBy(amount);
    }

    public int getSpacing() {
        return this.getScrollPosition();
    }

    public void setMargin(int left) {
        this.setLeft(left);
    }

    @Override
    protected int getSlotCount() {
        return this.owner.getPadding();
    }

    @Override
    protected void slotClicked(int index, boolean doubleClick, int mouseX, int mouseY) {
        this.owner.onClicked(index, doubleClick, mouseX, mouseY);
    }

    @Override
    protected boolean isSelected(int index) {
        return this.owner.isSelected(index);
    }

    @Override
    protected void drawBackground() {
        this.owner.drawBackground();
    }

    @Override
    protected void drawSlot(int index, int x, int y, int height, int mouseX, int mouseY) {
        this.owner.draw(index, x, y, height, mouseX, mouseY);
    }

    @Override
    protected int getContentHeight() {
        return this.owner.getContentHeight();
    }

    @Override
    protected int getScrollbarLeft() {
        return this.owner.getOffset();
    }
}
