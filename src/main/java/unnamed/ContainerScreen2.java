/*
 * Container screen that pairs the player's inventory with a Base inventory. The constructor wraps
 * both in a ContainerInventory for the parent class and keeps them for drawing. The foreground
 * pass draws the Base inventory's name centred at the top and the player inventory's name near the
 * bottom. The background pass binds one texture, built once in the static block from a decoded
 * path, and draws it centred on screen.
 */
package unnamed;

public class ContainerScreen2
        extends GuiContainer {

    private static final ResourceLocation backgroundTexture;
    private final Inventory playerInventory;
    public Base tileInventory;
    private static final String RESERVED_TEXT;
    private static final String TEXTURE_PATH;

    static {
        TEXTURE_PATH = decode("");
        RESERVED_TEXT = decode("");
        // The path must be decoded before the ResourceLocation is built, so the order of these
        // static assignments matters.
        backgroundTexture = new ResourceLocation(ContainerScreen2.TEXTURE_PATH);
    }

    // XOR-decodes an obfuscated string constant
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 5;
                    break;
                case 1:
                    key = 108;
                    break;
                case 2:
                    key = 86;
                    break;
                case 3:
                    key = 57;
                    break;
                default:
                    key = 68;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    public ContainerScreen2(Inventory playerInventoryIn, Base tileInventoryIn) {
        super(new ContainerInventory(playerInventoryIn, tileInventoryIn));
        this.playerInventory = playerInventoryIn;
        this.tileInventory = tileInventoryIn;
    }

    @Override
    protected void drawGuiContainerForegroundLayer(int mouseX, int mouseY) {
        String s = this.tileInventory.getName();
        // The start x is half the panel width minus half the text width: with xSize 176 and a
        // 40-pixel name, x is 88 - 20 = 68, and 0x404040 is the grey text colour.
        this.fontRenderer.drawString(s, this.xSize / 2 - this.fontRenderer.getStringWidth(s) / 2, 6, 0x404040);
        // The player label sits 94 pixels above the panel's bottom edge (ySize - 96 + 2).
        this.fontRenderer.drawString(this.playerInventory.getName(), 8, this.ySize - 96 + 2, 0x404040);
    }

    @Override
    protected void drawGuiContainerBackgroundLayer(float partialTicks, int mouseX, int mouseY) {
        // Resets the tint to opaque white so the texture is drawn in its own colours.
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
        this.minecraft.getTextureManager().bindTexture(backgroundTexture);
        // Centres the panel on screen: a width of 320 with xSize 176 gives k = 72.
        int k = (this.width - this.xSize) / 2;
        int l = (this.height - this.ySize) / 2;
        this.drawTexturedModalRect(k, l, 0, 0, this.xSize, this.ySize);
    }
}
