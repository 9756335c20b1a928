/*
 * A 20 by 20 button with no label that adds a toggled state and picks one of six ButtonTexture
 * regions when drawn. Toggled states take priority, in the order disabled, hovered, then plain
 * toggled, before the untoggled disabled, hovered and normal cases.
 */
package unnamed;

public class ToggleButton extends Button {
    /**
     * Starts untoggled, and only setToggled changes it.
     */
    private boolean toggled = false;
    private static final String placeholder;

    public ToggleButton(final int id, final int x, final int y) {
        super(id, x, y, 20, 20, "");
    }

    public boolean getToggled() {
        return this.toggled;
    }

    public void setToggled(final boolean toggled) {
        this.toggled = toggled;
    }

    @Override
    public void drawButton(final Game minecraft, final int mouseX, final int mouseY) {
        final int flag = Config.stopFlag;
        if (this.visible) {
            minecraft.getTextureManager().bindTexture(Button.WIDGET_TEXTURE);
            // Resets the colour to opaque white so the widget texture is drawn untinted.
            GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
            // hovered is 1 when the mouse lies inside the half-open box. With xPosition 10 and
            // width 20, mouseX 29 counts and mouseX 30 does not.
            final int hovered = (mouseX < this.xPosition || mouseY < this.yPosition || mouseX >= this.xPosition + this.width || mouseY >= this.yPosition + this.height)
                    ? 0 : 1;
            ButtonTexture texture;
            if (this.toggled) {
                if (!this.enabled) {
                    texture = ButtonTexture.TOGGLED_DISABLED;
                    // Each early draw returns only when the flag is zero. Otherwise selection
                    // falls through to the next case without drawing.
                    if (flag == 0) {
                        this.drawTexture(this.xPosition, this.yPosition, texture.getU(), texture.getV(), this.width, this.height);
                        return;
                    }
                }
                if (hovered != 0) {
                    texture = ButtonTexture.TOGGLED_HOVERED;
                    if (flag == 0) {
                        this.drawTexture(this.xPosition, this.yPosition, texture.getU(), texture.getV(), this.width, this.height);
                        return;
                    }
                }
                texture = ButtonTexture.TOGGLED;
                if (flag == 0) {
                    this.drawTexture(this.xPosition, this.yPosition, texture.getU(), texture.getV(), this.width, this.height);
                    return;
                }
            }
            if (!this.enabled) {
                texture = ButtonTexture.DISABLED;
                if (flag == 0) {
                    this.drawTexture(this.xPosition, this.yPosition, texture.getU(), texture.getV(), this.width, this.height);
                    return;
                }
            }
            if (hovered != 0) {
                texture = ButtonTexture.HOVERED;
                // With a nonzero flag, a hovered button is drawn with NORMAL.
                if (flag != 0) {
                    texture = ButtonTexture.NORMAL;
                }
            }
            else {
                texture = ButtonTexture.NORMAL;
            }
            // This line is reached for untoggled enabled buttons, and on every visible path when
            // the flag is nonzero, in which case the texture is always NORMAL.
            this.drawTexture(this.xPosition, this.yPosition, texture.getU(), texture.getV(), this.width, this.height);
        }
    }

    static {
        // Set once at class initialisation.
        placeholder = unmask("");
    }

    // Stored strings are XOR-masked with a repeating five-value key.
    private static String unmask(final String masked) {
        final char[] chars = masked.toCharArray();
        // Position i uses key i % 5, so index 6 uses the case 1 value, 2. Applying the same key
        // twice returns the input.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: {
                    key = 117;
                    break;
                }
                case 1: {
                    key = 2;
                    break;
                }
                case 2: {
                    key = 24;
                    break;
                }
                case 3: {
                    key = 100;
                    break;
                }
                default: {
                    key = 126;
                    break;
                }
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
