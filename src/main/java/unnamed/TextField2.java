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
                drawRect(this.xPosition - 1, this.yPosition - 1, this.xPosition + this.width + 1, this.yPosition + this.height + 1, -6250336);
                drawRect(this.xPosition, this.yPosition, this.xPosition + this.width, this.yPosition + this.height, -16777216);
            }

            int i = this.isEnabled() ? this.getTextColor() : 7368816;
            int j = this.getCursorPosition() - this.getLineScrollOffset();
            int k = this.getSelectionEnd() - this.getLineScrollOffset();
            String s = this.getFontRenderer().trimStringToWidth(this.getText().substring(this.getLineScrollOffset()), this.getWidth());
            if(this.enableColorCodes) s = Client.getInstance().chatFormatter.format(s);
            boolean flag = j >= 0 && j <= s.length();
            boolean flag1 = this.isFocused() && this.getCursorCounter() / 6 % 2 == 0 && flag;
            int l = this.getEnableBackgroundDrawing() ? this.xPosition + 4 : this.xPosition;
            int textY = this.getEnableBackgroundDrawing() ? this.yPosition + (this.height - 8) / 2 : this.yPosition;
            int textEndX = l;

            if (k > s.length())
            {
                k = s.length();
            }

            if (s.length() > 0)
            {
                String visibleText = flag ? s.substring(0, j) : s;
                textEndX = this.getFontRenderer().drawString(visibleText, (float)l, (float)textY, i);
            }

            // true unless the cursor sits at the end of text that can still grow
            boolean flag2 = !(this.getCursorPosition() >= this.getText().length() && this.getText().length() < this.getMaxStringLength());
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
                this.getFontRenderer().drawString(s.substring(j), (float)textEndX, (float)textY, i);
            }

            if (flag1)
            {
                if (flag2)
                {
                    drawRect(cursorX, textY - 1, cursorX + 1, textY + 1 + this.getFontRenderer().fontHeight, -3092272);
                }
                else
                {
                    this.getFontRenderer().drawString("_", (float)cursorX, (float)textY, i);
                }
            }

            if (k != j)
            {
                int selectionX = l + this.getFontRenderer().getStringWidth(s.substring(0, k));
                this.drawSelectionBox(cursorX, textY - 1, selectionX - 1, textY + 1 + this.getFontRenderer().fontHeight);
            }
        }
    }
}
