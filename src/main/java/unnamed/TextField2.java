package unnamed;

public class TextField2 extends TextField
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
        if (this.isVisible())
        {
            if (this.hasBorder())
            {
                Widget.drawRect(this.x - 1, this.y - 1, this.x + this.width + 1, this.y + this.height + 1, -6250336);
                Widget.drawRect(this.x, this.y, this.x + this.width, this.y + this.height, -16777216);
            }

            int i = this.isEnabled ? this.enabledColor : this.disabledColor;
            int j = this.cursorPosition - this.displayPosition;
            int k = this.selectionEnd - this.displayPosition;
            String s = this.fontRenderer.trimStringToWidth(this.text.substring(this.displayPosition), this.getAvailableWidth());
            if(this.enableColorCodes) s = GameClient.formatter.format(s);
            boolean flag = j >= 0 && j <= s.length();
            boolean flag1 = this.isFocused && this.cursorCounter / 6 % 2 == 0 && flag;
            int l = this.enableBackgroundDrawing ? this.x + 4 : this.x;
            int textY = this.enableBackgroundDrawing ? this.y + (this.height - 8) / 2 : this.y;
            int textEndX = l;

            if (k > s.length())
            {
                k = s.length();
            }

            if (s.length() > 0)
            {
                String visibleText = flag ? s.substring(0, j) : s;
                textEndX = this.fontRenderer.drawString(visibleText, (float)l, (float)textY, i);
            }

            // true unless the cursor sits at the end of text that can still grow
            boolean flag2 = !(this.cursorPosition >= this.text.length() && this.text.length() < this.getMaxLength());
            int cursorX = textEndX;

            if (!flag)
            {
                cursorX = j > 0 ? l + this.width : l;
            }
            else if (flag2)
            {
                cursorX = textEndX - 1;
                --textEndX;
            }

            if (s.length() > 0 && flag && j < s.length())
            {
                this.fontRenderer.drawString(s.substring(j), (float)textEndX, (float)textY, i);
            }

            if (flag1)
            {
                if (flag2)
                {
                    Widget.drawRect(cursorX, textY - 1, cursorX + 1, textY + 1 + this.fontRenderer.fontHeight, -3092272);
                }
                else
                {
                    this.fontRenderer.drawString("_", (float)cursorX, (float)textY, i);
                }
            }

            if (k != j)
            {
                int selectionX = l + this.fontRenderer.getStringWidth(s.substring(0, k));
                this.drawSelectionBox(cursorX, textY - 1, selectionX - 1, textY + 1 + this.fontRenderer.fontHeight);
            }
        }
    }
}
