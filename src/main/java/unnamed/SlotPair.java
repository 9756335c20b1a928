/*
 * Acts as a list row holding two widgets side by side, either of which may be null. Drawing,
 * clicking and dragging are passed to both widgets through runtime type checks for Button,
 * GuiTextField and GuiSlider. On each draw the widgets' y is reset to the row's position. The
 * widget that last accepted a click is kept in lastHit, which other code reads through
 * getCachedSlot.
 */
package unnamed;

public class SlotPair implements ListEntry
{
    private final Game game;
    private final Gui left;
    private final Gui right;
    /**
     * Set only when a button accepts a click or a clicked text field ends up focused. Nothing here
     * clears it, so after a miss it still holds the earlier widget, and it is null before any hit.
     */
    private Gui lastHit;
    private static final String LABEL;

    public SlotPair(final Gui left, final Gui right) {
        // The game instance is fetched once and used for button drawing and hit tests.
        this.game = Game.getInstance();
        this.left = left;
        this.right = right;
    }

    public Gui getLeft() {
        return this.left;
    }

    public Gui getRight() {
        return this.right;
    }

    @Override
    public void drawEntry(final int slotIndex, final int x, final int offset, final int listWidth, final int slotHeight, final int mouseX, final int mouseY, final boolean isSelected) {
        // Each widget's y is set to offset while its own x is kept; the false flag means both are
        // drawn as well.
        this.updateSlot(this.left, offset, mouseX, mouseY, false);
        this.updateSlot(this.right, offset, mouseX, mouseY, false);
    }

    /**
     * Dispatches by runtime type and ignores null or any other Gui subtype. When visible is true,
     * only the y position is updated and nothing is drawn.
     */
    private void updateSlot(final Gui w, final int y, final int mouseX, final int mouseY, final boolean visible) {
        if (w != null) {
            if (w instanceof Button) {
                this.updateButton((Button)w, y, mouseX, mouseY, visible);
            }
            else if (w instanceof GuiTextField) {
                this.updateTextField((GuiTextField)w, y, visible);
            }
            else if (w instanceof GuiSlider) {
                this.updateLever((GuiSlider)w, y, mouseX, mouseY, visible);
            }
        }
    }
    
    private void updateButton(final Button button, final int y, final int mouseX, final int mouseY, final boolean visible) {
        button.yPosition = y;
        if (!visible) {
            button.drawButton(this.game, mouseX, mouseY);
        }
    }
    
    private void updateTextField(final GuiTextField textField, final int y, final boolean visible) {
        textField.yPosition = y;
        if (!visible) {
            textField.drawTextBox();
        }
    }

    private void updateLever(final GuiSlider lever, final int y, final int mouseX, final int mouseY, final boolean visible) {
        lever.yPosition = y;
        if (!visible) {
            lever.drawButton(this.game, mouseX, mouseY);
        }
    }
    
    @Override
    public void renderOutOfView(final int slotIndex, final int x, final int y) {
        // Rows outside the view still move their widgets to y, with zero mouse coordinates and no
        // drawing, so the widget positions follow scrolling.
        this.updateSlot(this.left, y, 0, 0, true);
        this.updateSlot(this.right, y, 0, 0, true);
    }

    @Override
    public boolean onClick(final int slotIndex, final int mouseX, final int mouseY, final int mouseEvent, final int relativeX, final int relativeY) {
        // Both sides are tested before combining, so a text field still gets the click and can
        // gain or lose focus even when the other side's button is hit.
        final boolean leftHit = this.checkSlot(this.left, mouseX, mouseY, mouseEvent);
        final boolean rightHit = this.checkSlot(this.right, mouseX, mouseY, mouseEvent);
        return leftHit || rightHit;
    }
    
    /**
     * Only a button can make this return true. A text field click may set lastHit but reports
     * false, and sliders are not tested.
     */
    private boolean checkSlot(final Gui w, final int mouseX, final int mouseY, final int mouseEvent) {
        if (w != null) {
            if (w instanceof Button) {
                return this.checkButton((Button)w, mouseX, mouseY, mouseEvent);
            }
            if (w instanceof GuiTextField) {
                this.checkTextField((GuiTextField)w, mouseX, mouseY, mouseEvent);
            }
        }
        return false;
    }
    
    private boolean checkButton(final Button button, final int mouseX, final int mouseY, final int mouseEvent) {
        if (button.mousePressed(this.game, mouseX, mouseY)) {
            this.lastHit = button;
            return true;
        }
        return false;
    }
    
    private void checkTextField(final GuiTextField textField, final int mouseX, final int mouseY, final int mouseEvent) {
        textField.mouseClicked(mouseX, mouseY, mouseEvent);
        // Focus after the click, not the click position itself, decides whether the field becomes
        // lastHit.
        if (textField.getFocused()) {
            this.lastHit = textField;
        }
    }
    
    @Override
    public void mouseDragged(final int slotIndex, final int x, final int y, final int mouseEvent, final int relativeX, final int relativeY) {
        // Drag events reach buttons only, as a release at the given x and y.
        this.tickSlot(this.left, x, y, mouseEvent);
        this.tickSlot(this.right, x, y, mouseEvent);
    }
    
    private void tickSlot(final Gui w, final int x, final int y, final int mouseEvent) {
        if (w != null && w instanceof Button) {
            this.tickButton((Button)w, x, y, mouseEvent);
        }
    }
    
    private void tickButton(final Button button, final int x, final int y, final int mouseEvent) {
        button.mouseReleased(x, y);
    }
    
    /**
     * Lets code holding a SlotPair read lastHit; returns null until a widget has been hit.
     */
    static Gui getCachedSlot(final SlotPair slotPair) {
        return slotPair.lastHit;
    }

    static {
        // Builds LABEL one character per pass: step 0 XORs the character at pos with a key cycled
        // by pos % 5, and step 1 stops once pos reaches limit. A one-character buffer starts at
        // step 0.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        int limit = length;
        char[] buffer = chars;
        int step;
        if (length == 1) {
            step = 0;
        }
        else {
            step = 1;
        }
        while (true) {
            if (step == 0) {
                char[] target = buffer;
                int at = pos;
                while (true) {
                    char ch = target[at];
                    int key;
                    switch (pos % 5) {
                        case 0:
                            key = 54;
                            break;
                        case 1:
                            key = 8;
                            break;
                        case 2:
                            key = 27;
                            break;
                        case 3:
                            key = 45;
                            break;
                        default:
                            key = 66;
                            break;
                    }
                    target[at] = (char)(ch ^ key);
                    ++pos;
                    if (limit != 0) {
                        break;
                    }
                    target = buffer;
                    at = limit;
                }
                step = 1;
                continue;
            }
            if (limit <= pos) {
                String s = new String(buffer).intern();
                LABEL = s;
                break;
            }
            step = 0;
        }
    }
}
