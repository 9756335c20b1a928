package unnamed;

/**
 * An inventory that reports back to its owner.
 */
class OwnedComponent extends Inventory2 {
    private static final String key = "";

    OwnedComponent(final StructurePiece owner, final String blockName, final boolean blockType, final int itemStackLimit) {
        super(blockName, blockType, itemStackLimit);
        this.owner = owner;
    }

    final StructurePiece owner;

    @Override
    public int getMaxStackSize() {
        return 64;
    }

    @Override
    public void onRemoved() {
        super.onRemoved();
        owner.onComponentRemoved(this);
    }
}
