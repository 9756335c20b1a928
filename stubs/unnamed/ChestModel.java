package unnamed;

/** Stand-in for the base game's banner block entity: its base colour, read from a banner item. */
public class ChestModel extends BlockEntity2 {
    public int baseColor;

    /** Takes the colour of the banner item (its damage). */
    public void loadFromItem(ItemStack stack) {
        // The base game's banner also reads the item's patterns.
        this.baseColor = stack.getRawDamage();
    }
}
