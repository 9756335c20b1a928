/*
 * Draws a text field from the base class's stored text, cursor and selection, with optional colour
 * codes applied through the client's chat formatter. Only the visible slice after the scroll
 * offset, trimmed to the field width, is drawn. Drawing goes in this order: the text up to the
 * cursor, the caret, the rest of the text, then a selection box between the cursor and the
 * selection end. enableColorCodes is public and starts true.
 */
package unnamed;

public class TextField2 extends GuiTextField
{
    public boolean enableColorCodes;

    public TextField2(int id, FontRenderer fontRenderer, int x, int y, int width, int height)
    {
        super(id, fontRenderer, x, y, width, height);
        this.enableColorCodes = true;
    }

    @Override
    public void drawTextBox()
    {
        if (this.getVisible())
        {
            if (this.getEnableBackgroundDrawing())
            {
                // The outer rectangle is one pixel larger on every side, so the inner fill drawn
                // over it leaves a one-pixel border.
                drawRect(this.xPosition - 1, this.yPosition - 1, this.xPosition + this.width + 1, this.yPosition + this.height + 1, -6250336);
                drawRect(this.xPosition, this.yPosition, this.xPosition + this.width, this.yPosition + this.height, -16777216);
            }

            int color = this.isEnabled() ? this.getTextColor() : 7368816;
            // Cursor and selection are made relative to the scroll offset so they index into the
            // visible string s.
            int cursorOffset = this.getCursorPosition() - this.getLineScrollOffset();
            int selectionOffset = this.getSelectionEnd() - this.getLineScrollOffset();
            String s = this.getFontRenderer().trimStringToWidth(this.getText().substring(this.getLineScrollOffset()), this.getWidth());
            // Formatting runs after trimming, so the width check uses the raw text while the
            // cursor checks below use the formatted length.
            if(this.enableColorCodes) s = Client.getInstance().chatFormatter.format(s);
            boolean cursorInView = cursorOffset >= 0 && cursorOffset <= s.length();
            // Dividing the counter by 6 toggles every six counts: counts 0 to 5 show the caret and
            // 6 to 11 hide it.
            boolean cursorBlinkOn = this.isFocused() && this.getCursorCounter() / 6 % 2 == 0 && cursorInView;
            int textX = this.getEnableBackgroundDrawing() ? this.xPosition + 4 : this.xPosition;
            // With a background, text is inset 4 pixels and centred for an 8-pixel line; a height
            // of 20 places it 6 below yPosition.
            int textY = this.getEnableBackgroundDrawing() ? this.yPosition + (this.height - 8) / 2 : this.yPosition;
            int textEndX = textX;

            if (selectionOffset > s.length())
            {
                // Clamped so the selection substring never runs past the visible text.
                selectionOffset = s.length();
            }

            if (s.length() > 0)
            {
                // When the cursor is in view, only the part before it is drawn here; the rest
                // follows once the caret position is known.
                String visibleText = cursorInView ? s.substring(0, cursorOffset) : s;
                textEndX = this.getFontRenderer().drawString(visibleText, (float)textX, (float)textY, color);
            }

            // true unless the cursor sits at the end of text that can still grow
            boolean cursorInText = !(this.getCursorPosition() >= this.getText().length() && this.getText().length() < this.getMaxStringLength());
            int cursorX = textEndX;

            if (!cursorInView)
            {
                // An off-screen cursor is pinned to the right edge when it lies past the visible
                // text, otherwise to the left edge.
                cursorX = cursorOffset > 0 ? textX + this.width : textX;
            }
            else if (cursorInText)
            {
                // The bar caret sits one pixel left of the text end, and the rest of the text is
                // drawn starting there.
                cursorX = textEndX - 1;
                --textEndX;
            }

            if (s.length() > 0 && cursorInView && cursorOffset < s.length())
            {
                this.getFontRenderer().drawString(s.substring(cursorOffset), (float)textEndX, (float)textY, color);
            }

            if (cursorBlinkOn)
            {
                if (cursorInText)
                {
                    // The bar spans the font height plus one pixel above and below; at the end of
                    // text that can still grow, an underscore is drawn instead.
                    drawRect(cursorX, textY - 1, cursorX + 1, textY + 1 + this.getFontRenderer().fontHeight, -3092272);
                }
                else
                {
                    this.getFontRenderer().drawString("_", (float)cursorX, (float)textY, color);
                }
            }

            if (selectionOffset != cursorOffset)
            {
                int selectionX = textX + this.getFontRenderer().getStringWidth(s.substring(0, selectionOffset));
                // The box runs from the caret to one pixel before the selection end's x position.
                this.drawSelectionBox(cursorX, textY - 1, selectionX - 1, textY + 1 + this.getFontRenderer().fontHeight);
            }
        }
    }
}
