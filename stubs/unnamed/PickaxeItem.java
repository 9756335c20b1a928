package unnamed;

// Stand-in for the base game's pickaxe.
public class PickaxeItem extends ToolItem {
    public PickaxeItem(ToolMaterial material) {
        super(material);
    }

    /** A pickaxe digs rock and metal at its material's speed, the rest as by hand. */
    @Override
    public float getDestroySpeed(ItemStack stack, Config block) {
        Material m = block.getMaterial();
        // The game's pickaxe also speeds anvil material.
        return m == Material.ROCK || m == Material.IRON ? this.material.getEfficiency() : super.getDestroySpeed(stack, block);
    }
}
