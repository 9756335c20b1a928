package unnamed;

/** Stand-in for the base game's jukebox block: used with a record in hand, the empty jukebox's block entity takes it. */
public class JukeboxBlock extends TileBlock {
    public JukeboxBlock() {
        super(Material.WOOD, ItemHolder::new);
    }

    /** A record is an item of the records' id range (the range the creeper's drop is picked from). */
    @Override
    public boolean onUse(World2 world, BlockPos pos, StateHolder state, PlayerEntity player, Direction2 side, float hitX, float hitY, float hitZ) {
        ItemStack held = player.getHeldItem();
        BlockEntity2 jukebox = world.getBlockEntity(pos);
        int id = held == null ? 0 : Item.getId(held.getItem());
        // Used while it already holds a record, the base game's jukebox ejects that record; this
        // stub returns false instead.
        if (id < Item.getId(Items.DROP_RANGE_START) || id > Item.getId(Items.DROP_RANGE_END) || !(jukebox instanceof ItemHolder) || ((ItemHolder) jukebox).getItem() != null) {
            return false;
        }
        ((ItemHolder) jukebox).setItem(player.abilities.creativeMode ? held.copy().split(1) : player.inventory.decrStackSize(player.inventory.currentItem, 1));
        return true;
    }
}
