package unnamed;

import org.lwjgl.input.Keyboard;

/**
 * Stand-in for the base game's one-line text field: its text (up to a maximum length), the cursor, focus; typed
 * characters go in at the cursor, backspace/delete/arrows/home/end edit and move; a click focuses it.
 */
public class GuiTextField extends Gui {
    public final int id;
    public int xPosition;
    public int yPosition;
    public int width;
    public int height;
    private final FontRenderer font;
    private String text = "";
    private int maxStringLength = 32;
    private int cursorPosition;
    private int cursorCounter;
    private boolean focused;
    private boolean canLoseFocus = true;
    private boolean enabled = true;
    private boolean visible = true;
    private boolean backgroundDrawn = true;
    private int textColor = 14737632;

    public GuiTextField(int id, FontRenderer font, int x, int y, int width, int height) {
        this.id = id;
        this.font = font;
        this.xPosition = x;
        this.yPosition = y;
        this.width = width;
        this.height = height;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text.length() > this.maxStringLength ? text.substring(0, this.maxStringLength) : text;
        this.cursorPosition = this.text.length();
    }

    public void setMaxStringLength(int length) {
        this.maxStringLength = length;
        if (this.text.length() > length) {
            this.text = this.text.substring(0, length);
            this.cursorPosition = Math.min(this.cursorPosition, length);
        }
    }

    public void setMaxLength(int length) {
        setMaxStringLength(length);
    }

    public int getCursorPosition() {
        return this.cursorPosition;
    }

    public void setCursorPosition(int position) {
        this.cursorPosition = Math.max(0, Math.min(position, this.text.length()));
    }

    public void moveCursorBy(int amount) {
        setCursorPosition(this.cursorPosition + amount);
    }

    /** Puts the text in at the cursor (as far as the maximum length allows). */
    public void writeText(String added) {
        int room = this.maxStringLength - this.text.length();
        if (added.length() > room) {
            added = added.substring(0, Math.max(0, room));
        }
        // No selection is replaced and no characters are filtered, while the base game's version
        // drops characters it does not allow and overwrites the selected text.
        this.text = this.text.substring(0, this.cursorPosition) + added + this.text.substring(this.cursorPosition);
        this.cursorPosition += added.length();
    }

    /** Removes characters before (negative) or after the cursor. */
    public void deleteFromCursor(int amount) {
        int from = Math.max(0, Math.min(this.cursorPosition, this.cursorPosition + amount));
        int to = Math.min(this.text.length(), Math.max(this.cursorPosition, this.cursorPosition + amount));
        this.text = this.text.substring(0, from) + this.text.substring(to);
        this.cursorPosition = from;
    }

    /** Where the n-th word from the position starts (negative n: backwards). */
    public int getNthWordFromPos(int n, int position) {
        int i = position;
        for (int k = 0; k < Math.abs(n); ++k) {
            if (n < 0) {
                while (i > 0 && this.text.charAt(i - 1) == ' ') --i;
                while (i > 0 && this.text.charAt(i - 1) != ' ') --i;
            } else {
                while (i < this.text.length() && this.text.charAt(i) != ' ') ++i;
                while (i < this.text.length() && this.text.charAt(i) == ' ') ++i;
            }
        }
        return i;
    }

    public int getNthWordFromPos(int n, int position, boolean skipSpaces) {
        return getNthWordFromPos(n, position);
    }

    /** A typed key: true when the field took it. */
    public boolean textboxKeyTyped(char typedChar, int keyCode) {
        if (!this.focused) {
            return false;
        }
        // Only single-character edits are handled, while the base game's version also takes Ctrl
        // with A, C, V and X for select all, copy, paste and cut, and Ctrl with backspace or the
        // arrows for whole words.
        switch (keyCode) {
            case Keyboard.KEY_BACK:
                if (this.enabled) deleteFromCursor(-1);
                return true;
            case Keyboard.KEY_DELETE:
                if (this.enabled) deleteFromCursor(1);
                return true;
            case Keyboard.KEY_LEFT:
                moveCursorBy(-1);
                return true;
            case Keyboard.KEY_RIGHT:
                moveCursorBy(1);
                return true;
            case Keyboard.KEY_HOME:
                setCursorPosition(0);
                return true;
            case Keyboard.KEY_END:
                setCursorPosition(this.text.length());
                return true;
            default:
                if (typedChar >= ' ' && typedChar != 127 && typedChar != '\u00a7') {
                    if (this.enabled) writeText(Character.toString(typedChar));
                    return true;
                }
                return false;
        }
    }

    public boolean keyTyped(char typedChar, int keyCode) {
        return textboxKeyTyped(typedChar, keyCode);
    }

    /** A click inside focuses the field (outside unfocuses it when it may lose focus). */
    public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
        boolean inside = this.visible && mouseX >= this.xPosition && mouseX < this.xPosition + this.width
                && mouseY >= this.yPosition && mouseY < this.yPosition + this.height;
        if (this.canLoseFocus) {
            setFocused(inside);
        }
        return inside;
    }

    public void updateCursorCounter() {
        ++this.cursorCounter;
    }

    public void tick() {
        updateCursorCounter();
    }

    public void drawTextBox() {
        if (!this.visible) {
            return;
        }
        if (this.backgroundDrawn) {
            drawRect(this.xPosition - 1, this.yPosition - 1, this.xPosition + this.width + 1, this.yPosition + this.height + 1, -6250336);
            drawRect(this.xPosition, this.yPosition, this.xPosition + this.width, this.yPosition + this.height, -16777216);
        }
        // Only the text is drawn, from its start, while the base game's version also draws the
        // blinking cursor and the selection and scrolls long text to keep the cursor in view.
        this.font.drawStringWithShadow(this.text, this.xPosition + 4, this.yPosition + (this.height - 8) / 2, this.textColor);
    }

    public void draw() {
        drawTextBox();
    }

    public boolean isFocused() {
        return this.focused;
    }

    public boolean getFocused() {
        return this.focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public void setCanLoseFocus(boolean canLoseFocus) {
        this.canLoseFocus = canLoseFocus;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return this.visible;
    }

    public void setEnableBackgroundDrawing(boolean drawn) {
        this.backgroundDrawn = drawn;
    }

    public void setBackgroundDrawn(boolean drawn) {
        this.backgroundDrawn = drawn;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    /** What the mod's text field draws with: the stand-in neither scrolls nor selects (the shown text starts at the
     * start, and the selection ends at the cursor). */
    public int getLineScrollOffset() { return 0; }
    public int getSelectionEnd() { return this.cursorPosition; }
    public int getMaxStringLength() { return this.maxStringLength; }
    public boolean getEnableBackgroundDrawing() { return this.backgroundDrawn; }
    public boolean isEnabled() { return this.enabled; }
    public int getTextColor() { return this.textColor; }
    public int getCursorCounter() { return this.cursorCounter; }
    public FontRenderer getFontRenderer() { return this.font; }
    /** The width the text may use inside the box. */
    public int getWidth() { return this.backgroundDrawn ? this.width - 8 : this.width; }

    /** Marks the selected part between two corners (inverted colours). */
    protected void drawSelectionBox(int left, int top, int right, int bottom) {
        org.lwjgl.opengl.GL11.glEnable(org.lwjgl.opengl.GL11.GL_COLOR_LOGIC_OP);
        org.lwjgl.opengl.GL11.glLogicOp(org.lwjgl.opengl.GL11.GL_OR_REVERSE);
        drawRect(Math.min(left, right), Math.min(top, bottom), Math.max(left, right), Math.max(top, bottom), -16776961);
        org.lwjgl.opengl.GL11.glDisable(org.lwjgl.opengl.GL11.GL_COLOR_LOGIC_OP);
    }
}
