package unnamed;

/** Stand-in for the base game's button: id, place, size and label; a click counts when it is enabled and visible. */
public class Button extends Gui {
    public static final ResourceLocation WIDGET_TEXTURE = new ResourceLocation("textures/gui/widgets.png");
    public int id;
    public int xPosition;
    public int yPosition;
    public int width;
    public int height;
    public String displayString;
    public boolean enabled = true;
    public boolean visible = true;
    protected boolean hovered;

    public Button(int id, int x, int y, String text) {
        this(id, x, y, 200, 20, text);
    }

    public Button(int id, int x, int y, int width, int height, String text) {
        this.id = id;
        this.xPosition = x;
        this.yPosition = y;
        this.width = width;
        this.height = height;
        this.displayString = text;
    }

    public boolean mousePressed(Game game, int mouseX, int mouseY) {
        return this.enabled && this.visible && mouseX >= this.xPosition && mouseY >= this.yPosition
                && mouseX < this.xPosition + this.width && mouseY < this.yPosition + this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /** The button was let go of. */
    public void mouseReleased(int mouseX, int mouseY) {
    }

    /** Draws what shows while the pointer is over it (a tooltip); plain buttons show nothing. */
    public void drawButtonForegroundLayer(int mouseX, int mouseY) {
    }

    /** Whether the pointer was over it when it was last drawn. */
    public boolean isMouseOver() {
        return this.hovered;
    }

    /** Which look the button is drawn with: 0 off, 1 plain, 2 under the pointer. */
    public int getHoverState(boolean mouseOver) {
        return !this.enabled ? 0 : mouseOver ? 2 : 1;
    }

    public int getState() {
        return this.getHoverState(this.hovered);
    }

    /** Called as the button is drawn, with the pointer (a slider follows it here). */
    protected void mouseDragged(Game game, int mouseX, int mouseY) {
    }

    public void drawButton(Game game, int mouseX, int mouseY) {
        this.hovered = mouseX >= this.xPosition && mouseY >= this.yPosition && mouseX < this.xPosition + this.width && mouseY < this.yPosition + this.height;
        if (this.visible) {
            // The stub fills a flat grey box and draws no label, while the base game's button
            // draws its face from the widgets texture and centres displayString on it.
            GuiScreen.fill(this.xPosition, this.yPosition, this.xPosition + this.width, this.yPosition + this.height,
                    this.getHoverState(this.hovered) != 0 ? 0xFF6F6F6F : 0xFF2F2F2F);
            this.mouseDragged(game, mouseX, mouseY);
        }
    }
}
