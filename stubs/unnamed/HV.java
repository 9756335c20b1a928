package unnamed;

// Stand-in for the base game's map extending recipe: a filled map ringed by paper gives the map one scale up.
public class HV extends ShapedRecipe {
    public HV() {
        super(3, 3, new ItemStack[]{new ItemStack(Items.PAPER), new ItemStack(Items.PAPER), new ItemStack(Items.PAPER),
                new ItemStack(Items.PAPER), new ItemStack(Items.FILLED_MAP, 0, 32767), new ItemStack(Items.PAPER),
                new ItemStack(Items.PAPER), new ItemStack(Items.PAPER), new ItemStack(Items.PAPER)}, new ItemStack(Items.MAP));
    }

    /**
     * No matches override appears here, so the map's scale is not checked, unlike the base game,
     * which refuses a map already at its largest scale.
     */
    @Override
    public ItemStack assemble(CraftingInventory inventory) {
        ItemStack map = inventory.getStackInSlot(4).copy();
        map.count = 1;
        map.getSubTag("map", true).putBoolean("scaling", true);
        return map;
    }
}
