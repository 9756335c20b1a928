/*
 * An inventory with a fixed stack limit of 64 that notifies its owning container whenever it is
 * marked dirty.
 */
package unnamed;

/**
 * An inventory that reports back to its owner.
 */
class OwnedComponent extends Inventory2 {
    private static final String key = "";

    OwnedComponent(final EnchantmentTableContainer owner, final String blockName, final boolean blockType, final int itemStackLimit) {
        super(blockName, blockType, itemStackLimit);
        this.owner = owner;
    }

    final EnchantmentTableContainer owner;

    @Override
    public int getInventoryStackLimit() {
        return 64;
    }

    @Override
    public void markDirty() {
        super.markDirty();
        // Runs after the base dirty handling, so the owner is told only once that has happened.
        owner.onCraftMatrixChanged(this);
    }
}
