/*
 * Draws one key-binding row: the binding's name on the left and a gradient button on the right.
 * The button's caption and colors depend on whether the target is listening for a key, whether the
 * GUI is in keybind mode, and whether the mouse is over or pressing it. Layout switches between
 * compact and normal on target.isCompact(), and isOver hit-tests the button with the same layout.
 * Each text pass is bracketed by enabling texturing and client state 32888 and disabling them
 * again around the untextured shape passes.
 */
package unnamed;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class KeybindRenderer extends AbstractWidget<ActionHandler> {
    /**
     * Filled by the static block below; render uses index 1 as the normal-layout caption and index
     * 0 as the caption while listening.
     */
    private static final String[] decodedStrings;

    static {
        String[] encoded = {"", ""};
        String[] strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            while (position < chars.length) {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 87;
                        break;
                    case 1:
                        key = 75;
                        break;
                    case 2:
                        key = 86;
                        break;
                    case 3:
                        key = 89;
                        break;
                    default:
                        key = 55;
                        break;
                }
                chars[position] = (char) (chars[position] ^ key);
                position++;
            }
            strings[index] = new String(chars).intern();
        }
        decodedStrings = strings;
    }

    @Override
    public void render(final int mouseX, final int mouseY) {
        int debug = Config.flag;
        String value = this.target.isCompact() ? "" : decodedStrings[1];
        int textColor = this.target.isCompact() ? -1778384897 : -3355444;
        int topColor = -2136496217;
        int bottomColor = -2141299106;
        // halfWidth is half the button width around its center, so 16 gives a 32-pixel normal
        // button.
        int halfWidth = this.target.isCompact() ? 13 : 16;
        final boolean over = isOver(mouseX, mouseY);

        // Listening takes precedence: with Config.flag at zero the break skips the keybind-mode
        // branch, so a listening button never shows the bound key name.
        label: {
            if (this.target.isListening()) {
                topColor = 1895563008;
                bottomColor = 1892667136;
                value = decodedStrings[0];
                if (debug == 0) {
                    break label;
                }
            }
            if (Client.getInstance().clickGui.keybindMode) {
                topColor = 1895563008;
                bottomColor = 1892667136;
                value = Keyboard.getKeyName(this.target.getBinding().keyCode);
                // Long key names widen the button: a name reported 80 wide in normal layout
                // exceeds 60, so halfWidth becomes 2 + 80/4 = 22.
                if (Client.getInstance().clickGui.font.getWidth(value) > (this.target.isCompact() ? 26 : 60)) {
                    halfWidth = 2 + Client.getInstance().clickGui.font.getWidth(value) / 4;
                }
            }
        }

        // Hover grows the button by one pixel per side and adds 0x50 to the alpha byte of both
        // colors, turning 0x80A7A7A7 into 0xD0A7A7A7; holding the left button also swaps the
        // gradient ends.
        if (over) {
            ++halfWidth;
            topColor += 1342177280;
            bottomColor += 1342177280;
            if (Mouse.isButtonDown(0)) {
                final int swap = topColor;
                topColor = bottomColor;
                bottomColor = swap;
            }
        }

        GlStateManager.enableTexture2D();
        drawHelper.enableClientState(32888);
        Client.getInstance().clickGui.font.drawString(this.target.getBinding().name, this.target.getX() + (this.target.isCompact() ? 9 : 10), this.target.getY() + 9, textColor,
                this.target.isCompact() ? -15263977 : 0);
        drawHelper.disableClientState(32888);
        GlStateManager.disableTexture2D();

        // The button is centered on x+74 in compact layout and x+88 otherwise; with Config.flag at
        // zero only one rectangle is drawn.
        button: {
            if (this.target.isCompact()) {
                drawHelper.drawGradientRect(7, this.target.getX() + 74 - halfWidth, this.target.getY() + 1, this.target.getX() + 74 + halfWidth, this.target.getY() + 11, topColor, bottomColor);
                if (debug == 0) {
                    break button;
                }
            }
            drawHelper.drawGradientRect(7, this.target.getX() + 88 - halfWidth, this.target.getY(), this.target.getX() + 88 + halfWidth, this.target.getY() + 12, topColor, bottomColor);
        }

        GL11.glLineWidth(1.0f);
        drawHelper.setColor(-7829368);
        drawHelper.begin();
        DrawHelper.buffer.offset = 0.25f;
        DrawHelper.buffer.setMode(2).draw();
        // The outline uses the gradient's center and halfWidth, inset by half a pixel;
        // buffer.offset goes back to 0 afterwards so later draws through the shared buffer are not
        // shifted.
        GL11.glLineWidth(this.target.isCompact() ? 1.0f : 1.4f);
        drawHelper.setColor(-16777216);
        outline: {
            if (this.target.isCompact()) {
                drawHelper.drawRect(2, this.target.getX() + 74.5f - halfWidth, this.target.getY() + 1.5f, this.target.getX() + 73.5f + halfWidth, this.target.getY() + 10.5f);
                if (debug == 0) {
                    break outline;
                }
            }
            drawHelper.drawRect(2, this.target.getX() + 88.5f - halfWidth, this.target.getY() + 0.5f, this.target.getX() + 87.5f + halfWidth, this.target.getY() + 11.5f);
        }
        DrawHelper.buffer.offset = 0.0f;
        DrawHelper.buffer.draw();
        drawHelper.end();
        GlStateManager.enableTexture2D();
        drawHelper.enableClientState(32888);
        // The caption is drawn twice, dark and then light half a pixel lower, and centered by
        // subtracting a quarter of the reported width, the same ratio used when widening
        // halfWidth.
        Client.getInstance().clickGui.font.drawString(value, this.target.getX() + (this.target.isCompact() ? 74 : 88) - Client.getInstance().clickGui.font.getWidth(value) / 4, this.target.getY() + 9.0f, -15263977);
        Client.getInstance().clickGui.font.drawString(value, this.target.getX() + (this.target.isCompact() ? 74 : 88) - Client.getInstance().clickGui.font.getWidth(value) / 4, this.target.getY() + 9.5f, -2236963);
        drawHelper.disableClientState(32888);
        GlStateManager.disableTexture2D();
    }

    @Override
    public boolean isOver(final int mouseX, final int mouseY) {
        // The hit box covers only the button: 26 pixels from x+62 when compact, 31 pixels from
        // x+73 otherwise, both 12 high from the row's top.
        if (this.target.isCompact()) {
            return drawHelper.isInside((mouseX - this.target.getX() - 62), mouseY - this.target.getY(), 0, 0, 26, 12);
        }
        return drawHelper.isInside((mouseX - this.target.getX() - 73), mouseY - this.target.getY(), 0, 0, 31, 12);
    }

    @Override
    public int getWidth() {
        return 110;
    }

    @Override
    public int getHeight() {
        return 15;
    }
}
