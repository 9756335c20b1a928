/*
 * Clickable check box with a text label to its right. The focused field holds whether it is set,
 * mouseClicked flips it and plays a click sound, and render draws it. The hit area from
 * isMouseOver covers the 15-pixel box and the label, so a click on the text also toggles it. The
 * owner must pass clicks and rendering on, as NameEntryScreen does.
 */
package unnamed;

public class TextBox extends Gui {
    public String text;
    public int x, y;
    /**
     * Set state, read by the owner and flipped by mouseClicked.
     */
    public boolean focused;
    private static final String CLICK_SOUND;

    public TextBox(String text, int x, int y, boolean focused) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.focused = focused;
    }


    public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        if (isMouseOver(mouseX, mouseY)) {
            // Any mouse button toggles, since mouseButton is not checked.
            focused = !focused;

            // The click sound plays only when a toggle happened.
            GameClient.game.getSoundHandler().addListener(SoundEvent.create(new ResourceLocation(CLICK_SOUND), 1.0F));
        }
    }

    /**
     * Draws the box border (lighter while hovered), its dark inside and the label,
     * then the mark when the box is set.
     */
    public void render(int mouseX, int mouseY) {
        if (isMouseOver(mouseX, mouseY)) {
            // -6250336 is the grey 0xFFA0A0A0 and -16777216 is opaque black.
            drawRect(x, y, x + 15, y + 15, -6250336);
            // The inner rectangle is inset by one pixel, leaving a 1-pixel border: the box spans 0
            // to 15 and its inside 1 to 14.
            drawRect(x + 1, y + 1, x + 14, y + 14, -16777216);
            GameClient.game.fontRenderer.drawStringWithShadow(text, (float) (x + 18), (float) (y + 4), 16777215);
            // When Config.flag is nonzero, the hovered branch also draws the plain look over
            // itself.
            if (Config.flag != 0) {
                drawRect(x, y, x + 15, y + 15, -8947849);
                drawRect(x + 1, y + 1, x + 14, y + 14, -16777216);
                GameClient.game.fontRenderer.drawStringWithShadow(text, (float) (x + 18), (float) (y + 4), 13421772);
            }
        } else {
            // -8947849 is 0xFF777777, a darker border than the hovered 0xFFA0A0A0, and the label
            // colour 13421772 is 0xCCCCCC.
            drawRect(x, y, x + 15, y + 15, -8947849);
            drawRect(x + 1, y + 1, x + 14, y + 14, -16777216);
            GameClient.game.fontRenderer.drawStringWithShadow(text, (float) (x + 18), (float) (y + 4), 13421772);
        }

        if (focused) {
            // The mark is drawn 4 pixels in from the box's corner, in colour 0xFF00FFFB.
            GameClient.game.fontRenderer.drawStringWithShadow("", (float) (x + 4), (float) (y + 4), -16711685);
        }
    }

    public boolean isMouseOver(int mouseX, int mouseY) {
        // Width is 20 plus the label width, with both bounds inclusive: at x 100 with a 60-pixel
        // label, mouseX 100 to 180 and mouseY y to y+15 count as over.
        return mouseX >= x && mouseX <= x + 20 + GameClient.game.fontRenderer.getStringWidth(text) && mouseY >= y && mouseY <= y + 15;
    }

    static {
        // XOR-decodes the obfuscated constant; the first character is always read
        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length) {
            // Five keys repeat by index mod 5, so index 8 uses case 3, key 27.
            int key;
            switch (i % 5) {
                case 0:
                    key = 71;
                    break;
                case 1:
                    key = 45;
                    break;
                case 2:
                    key = 78;
                    break;
                case 3:
                    key = 27;
                    break;
                default:
                    key = 79;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        CLICK_SOUND = new String(chars).intern();
    }
}
