package unnamed;

public class SlotPair implements GuiListEntry
{
    private final Game game;
    private final Widget left;
    private final Widget right;
    private Widget lastHit;
    private static final String LABEL;

    public SlotPair(final Widget left, final Widget right) {
        this.game = Game.getInstance();
        this.left = left;
        this.right = right;
    }

    public Widget getLeft() {
        return this.left;
    }

    public Widget getRight() {
        return this.right;
    }

    @Override
    public void updateSides(final int slotIndex, final int x, final int offset, final int listWidth, final int slotHeight, final int mouseX, final int mouseY, final boolean isSelected) {
        this.updateSlot(this.left, offset, mouseX, mouseY, false);
        this.updateSlot(this.right, offset, mouseX, mouseY, false);
    }

    private void updateSlot(final Widget w, final int delay, final int mouseX, final int mouseY, final boolean visible) {
        if (w != null) {
            if (w instanceof Button) {
                this.updateButton((Button)w, delay, mouseX, mouseY, visible);
            }
            else if (w instanceof TextField) {
                this.updateTextField((TextField)w, delay, visible);
            }
            else if (w instanceof Lever) {
                this.updateLever((Lever)w, delay, mouseX, mouseY, visible);
            }
        }
    }
    
    private void updateButton(final Button button, final int y, final int mouseX, final int mouseY, final boolean visible) {
        button.y = y;
        if (!visible) {
            button.drawButton(this.game, mouseX, mouseY);
        }
    }
    
    private void updateTextField(final TextField textField, final int y, final boolean visible) {
        textField.y = y;
        if (!visible) {
            textField.drawTextBox();
        }
    }

    private void updateLever(final Lever lever, final int y, final int mouseX, final int mouseY, final boolean visible) {
        lever.y = y;
        if (!visible) {
            lever.draw(this.game, mouseX, mouseY);
        }
    }
    
    @Override
    public void resetAll(final int slotIndex, final int x, final int y) {
        this.updateSlot(this.left, y, 0, 0, true);
        this.updateSlot(this.right, y, 0, 0, true);
    }

    @Override
    public boolean checkHit(final int slotIndex, final int mouseX, final int mouseY, final int mouseEvent, final int relativeX, final int relativeY) {
        final boolean leftHit = this.checkSlot(this.left, mouseX, mouseY, mouseEvent);
        final boolean rightHit = this.checkSlot(this.right, mouseX, mouseY, mouseEvent);
        return leftHit || rightHit;
    }
    
    private boolean checkSlot(final Widget w, final int mouseX, final int mouseY, final int mouseEvent) {
        if (w != null) {
            if (w instanceof Button) {
                return this.checkButton((Button)w, mouseX, mouseY, mouseEvent);
            }
            if (w instanceof TextField) {
                this.checkTextField((TextField)w, mouseX, mouseY, mouseEvent);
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
    
    private void checkTextField(final TextField textField, final int mouseX, final int mouseY, final int mouseEvent) {
        textField.mouseClicked(mouseX, mouseY, mouseEvent);
        if (textField.getFocused()) {
            this.lastHit = textField;
        }
    }
    
    @Override
    public void tickAll(final int slotIndex, final int x, final int y, final int mouseEvent, final int relativeX, final int relativeY) {
        this.tickSlot(this.left, x, y, mouseEvent);
        this.tickSlot(this.right, x, y, mouseEvent);
    }
    
    private void tickSlot(final Widget w, final int x, final int y, final int mouseEvent) {
        if (w != null && w instanceof Button) {
            this.tickButton((Button)w, x, y, mouseEvent);
        }
    }
    
    private void tickButton(final Button button, final int x, final int y, final int mouseEvent) {
        button.mouseReleased(x, y);
    }
    
    static Widget getCachedSlot(final SlotPair slotPair) {
        return slotPair.lastHit;
    }

    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        int limit = length;
        char[] buffer = chars;
        int step;
        if (length <= 1) {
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
