/*
 * Base for opaque block types that keep a block entity at their position. It reports no slot
 * index, removes the block entity after the inherited click handling, and passes block events to
 * that entity. Both overrides run the superclass step first, then act on the world's block entity
 * at the same position.
 */
package unnamed;

public abstract class AbstractContainerHandler extends Config implements BlockEntityFactory {
    private static final String TEXT;

    protected AbstractContainerHandler(Material material) {
        super(material);
        // Sets the opaque flag for every block built on this base; a subclass constructor can
        // still change it after super returns.
        this.opaque = true;
    }

    @Override
    public int getSlotIndex() {
        return -1;
    }

    @Override
    public void onSlotClicked(World2 world, BlockPos blockPos, StateHolder state) {
        super.onSlotClicked(world, blockPos, state);
        // Removal comes after the super call, so the inherited handling runs while the block
        // entity is still present.
        world.removeBlockEntity(blockPos);
    }

    @Override
    public boolean isItemValid(World2 world, BlockPos blockPos, StateHolder state, int eventId, int eventParam) {
        // The superclass result is discarded; the answer comes only from the block entity.
        super.isItemValid(world, blockPos, state, eventId, eventParam);
        BlockEntity2 blockEntity = world.getBlockEntity(blockPos);

        // With no block entity at the position the event counts as not handled (false); otherwise
        // the entity's own receiveEvent result is returned.
        return blockEntity == null ? false : blockEntity.receiveEvent(eventId, eventParam);
    }

    static {
        // XOR-decodes the obfuscated constant; the first character is always read
        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    // Keys cycle through five values by index mod 5, so index 7 uses case 2, key
                    // 109.
                    key = 18;
                    break;
                case 1:
                    key = 26;
                    break;
                case 2:
                    key = 109;
                    break;
                case 3:
                    key = 42;
                    break;
                default:
                    key = 113;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        TEXT = new String(chars).intern();
    }
}
