/*
 * Draws a 22x22 toggle button: its frame comes from the beacon GUI background texture, and an
 * 18x18 icon from its own texture region is drawn on top. The frame depends on the enabled,
 * toggled and hover states, and toggled changes only through setToggled.
 */
package unnamed;

class ToggleButton2 extends Button {
    private final ResourceLocation icon;
    private final int iconU;
    private final int iconV;
    private boolean toggled;

    protected ToggleButton2(int buttonId, int x, int y, ResourceLocation icon, int iconU, int iconV) {
        super(buttonId, x, y, 22, 22, "");
        this.icon = icon;
        this.iconU = iconU;
        this.iconV = iconV;
    }

    @Override
    public void drawButton(Game mc, int mouseX, int mouseY) {
        if (visible) {
            mc.getTextureManager().bindTexture(BeaconGui.backgroundTexture);
            GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
            // The hover test is half-open, so a point at xPosition + width is already outside.
            hovered = mouseX >= xPosition && mouseY >= yPosition && mouseX < xPosition + width && mouseY < yPosition + height;
            int yOffset = 219;
            int xOffset = 0;
            // Disabled wins over toggled, which wins over hovered; with width 22 the frame x is
            // 44, 22, 66 or 0 on row 219.
            if (!enabled) {
                xOffset += width * 2;
            } else if (toggled) {
                xOffset += width * 1;
            } else if (hovered) {
                xOffset += width * 3;
            }

            drawTexture(xPosition, yPosition, xOffset, yOffset, width, height);
            // Rebinding is skipped when the icon is the background texture already bound above.
            if (!BeaconGui.backgroundTexture.equals(icon)) {
                mc.getTextureManager().bindTexture(icon);
            }

            // A 2-pixel inset on each side centres the 18-pixel icon: 2 + 18 + 2 = 22.
            drawTexture(xPosition + 2, yPosition + 2, iconU, iconV, 18, 18);
        }

    }

    public boolean isToggled() {
        return toggled;
    }

    public void setToggled(boolean toggled) {
        this.toggled = toggled;
    }
}
