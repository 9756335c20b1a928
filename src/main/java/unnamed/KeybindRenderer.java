package unnamed;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class KeybindRenderer extends ComponentRenderer<ModuleComponent> {
    private static final String[] decodedStrings;

    static {
        String[] encoded = {"", ""};
        String[] strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            do {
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
            } while (position < chars.length);
            strings[index] = new String(chars).intern();
        }
        decodedStrings = strings;
    }

    @Override
    public void render(final int mouseX, final int mouseY) {
        int debug = Block2.flag;
        String value = this.target.isCompact() ? "" : decodedStrings[1];
        int textColor = this.target.isCompact() ? -1778384897 : -3355444;
        int topColor = -2136496217;
        int bottomColor = -2141299106;
        int halfWidth = this.target.isCompact() ? 13 : 16;
        final boolean over = isOver(mouseX, mouseY);

        label: {
            if (this.target.isListening()) {
                topColor = 1895563008;
                bottomColor = 1892667136;
                value = decodedStrings[0];
                if (debug == 0) {
                    break label;
                }
            }
            if (Client.getInstance().gui.keybindMode) {
                topColor = 1895563008;
                bottomColor = 1892667136;
                value = Keyboard.getKeyName(((BindableModule) this.target.getModule()).keyCode);
                if (Client.getInstance().gui.font.getWidth(value) > (this.target.isCompact() ? 26 : 60)) {
                    halfWidth = 2 + Client.getInstance().gui.font.getWidth(value) / 4;
                }
            }
        }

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

        GlState.enableTexture();
        KeybindRenderer.drawer.enableClientState(32888);
        Client.getInstance().gui.font.drawString(this.target.getModule().name, this.target.getX() + (this.target.isCompact() ? 9 : 10), this.target.getY() + 9, textColor,
                this.target.isCompact() ? -15263977 : 0);
        KeybindRenderer.drawer.disableClientState(32888);
        GlState.disableTexture();

        button: {
            if (this.target.isCompact()) {
                KeybindRenderer.drawer.drawGradientRect(7, this.target.getX() + 74 - halfWidth, this.target.getY() + 1, this.target.getX() + 74 + halfWidth, this.target.getY() + 11, topColor, bottomColor);
                if (debug == 0) {
                    break button;
                }
            }
            KeybindRenderer.drawer.drawGradientRect(7, this.target.getX() + 88 - halfWidth, this.target.getY(), this.target.getX() + 88 + halfWidth, this.target.getY() + 12, topColor, bottomColor);
        }

        GL11.glLineWidth(1.0f);
        KeybindRenderer.drawer.setColor(-7829368);
        KeybindRenderer.drawer.begin();
        RenderHelper drawHelper = KeybindRenderer.drawer;
        RenderHelper.buffer.offset = 0.25f;
        RenderHelper drawHelper1 = KeybindRenderer.drawer;
        RenderHelper.buffer.mode(2).draw();
        GL11.glLineWidth(this.target.isCompact() ? 1.0f : 1.4f);
        KeybindRenderer.drawer.setColor(-16777216);
        outline: {
            if (this.target.isCompact()) {
                KeybindRenderer.drawer.drawRect(2, this.target.getX() + 74.5f - halfWidth, this.target.getY() + 1.5f, this.target.getX() + 73.5f + halfWidth, this.target.getY() + 10.5f);
                if (debug == 0) {
                    break outline;
                }
            }
            KeybindRenderer.drawer.drawRect(2, this.target.getX() + 88.5f - halfWidth, this.target.getY() + 0.5f, this.target.getX() + 87.5f + halfWidth, this.target.getY() + 11.5f);
        }
        RenderHelper drawHelper2 = KeybindRenderer.drawer;
        RenderHelper.buffer.offset = 0.0f;
        RenderHelper drawHelper3 = KeybindRenderer.drawer;
        RenderHelper.buffer.draw();
        KeybindRenderer.drawer.end();
        GlState.enableTexture();
        KeybindRenderer.drawer.enableClientState(32888);
        Client.getInstance().gui.font.drawString(value, this.target.getX() + (this.target.isCompact() ? 74 : 88) - Client.getInstance().gui.font.getWidth(value) / 4, this.target.getY() + 9.0f, -15263977);
        Client.getInstance().gui.font.drawString(value, this.target.getX() + (this.target.isCompact() ? 74 : 88) - Client.getInstance().gui.font.getWidth(value) / 4, this.target.getY() + 9.5f, -2236963);
        KeybindRenderer.drawer.disableClientState(32888);
        GlState.disableTexture();
    }

    @Override
    public boolean isOver(final int mouseX, final int mouseY) {
        if (this.target.isCompact()) {
            return drawer.isInside((mouseX - this.target.getX() - 62), mouseY - this.target.getY(), 0, 0, 26, 12);
        }
        return drawer.isInside((mouseX - this.target.getX() - 73), mouseY - this.target.getY(), 0, 0, 31, 12);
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
