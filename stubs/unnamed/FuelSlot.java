package unnamed;

// Stand-in for the base game's furnace fuel slot: takes fuel, or one empty bucket.
public class FuelSlot extends Node2 {
    public FuelSlot(Base inventory, int index, int x, int y) {
        super(inventory, index, x, y);
    }

    @Override
    public boolean canPlace(ItemStack stack) {
        return FurnaceTileEntity.isItemFuel(stack) || isBucket(stack);
    }

    @Override
    public int getItemStackLimit(ItemStack stack) {
        return isBucket(stack) ? 1 : super.getItemStackLimit(stack);
    }

    public static boolean isBucket(ItemStack stack) {
        return stack != null && stack.getItem() != null && stack.getItem() == Items.BUCKET;
    }
}
