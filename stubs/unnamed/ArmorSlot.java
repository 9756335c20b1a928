package unnamed;

// Stand-in for the base game's armour slot of the player menu: one armour piece of its type.
public class ArmorSlot extends Node2 {
    private final int armorType;

    public ArmorSlot(Container container, Base inventory, int index, int x, int y, int armorType) {
        super(inventory, index, x, y);
        this.armorType = armorType;
    }

    @Override
    public int getMaxStackSize() {
        return 1;
    }

    @Override
    public boolean canPlace(ItemStack stack) {
        // Unlike the base game, a pumpkin or skull is refused in the head slot.
        return stack != null && stack.getItem() instanceof ArmorItem && ((ArmorItem) stack.getItem()).armorType == this.armorType;
    }
}
