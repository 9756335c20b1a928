package unnamed;

/**
 * Stand-in for the base game's item renderer. Item models are not baked in this build, so an item's picture is not
 * drawn; the stack's count is.
 */
public class FontRendererBase {
    /** The depth items are drawn at. */
    public float zLevel;
    /** The item's picture at the place (no models: nothing). */
    public void renderItemInGui(ItemStack stack, int x, int y) {
    }

    /** The item's picture with its enchantment glint (no models: nothing, as above). */
    public void renderItemAndEffectIntoGUI(ItemStack stack, int x, int y) {
        this.renderItemInGui(stack, x, y);
    }

    /** The stack's count, bottom right of its slot, when more than one. */
    public void renderOverlay(FontRenderer font, ItemStack stack, int x, int y) {
        if (stack != null && stack.count != 1) {
            String count = String.valueOf(stack.count);
            font.drawStringWithShadow(count, x + 19 - 2 - font.getStringWidth(count), y + 6 + 3, 16777215);
        }
    }
}
