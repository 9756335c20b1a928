package unnamed;

import java.util.Arrays;

/** Stand-in for the base game's flower pot block: used with a plant in hand, the empty pot's block entity takes one. */
public class FlowerPotBlock extends TileBlock {
    public FlowerPotBlock() {
        super(Material.CIRCUITS, BlockEntityTag::new);
    }

    /** The plants that fit: flowers, sapling, mushrooms, cactus, dead bush and the fern (held with its variant). */
    @Override
    public boolean onUse(World2 world, BlockPos pos, StateHolder state, PlayerEntity player, Direction2 side, float hitX, float hitY, float hitZ) {
        ItemStack held = player.getHeldItem();
        BlockEntity2 pot = world.getBlockEntity(pos);
        Config plant = held == null ? null : Config.getBlockFromItem(held.getItem());
        boolean fits = Arrays.asList(Blocks.YELLOW_FLOWER, Blocks.RED_FLOWER, Blocks.SAPLING, Blocks.BROWN_MUSHROOM, Blocks.RED_MUSHROOM, Blocks.CACTUS, Blocks.DEAD_BUSH).contains(plant)
                || plant == Blocks.TALL_GRASS && held.getMetadata() == TallGrassType.FERN.getMeta();
        if (!fits || !(pot instanceof BlockEntityTag) || ((BlockEntityTag) pot).getTypeKey() != null) {
            return false;
        }
        ((BlockEntityTag) pot).set(held.getItem(), held.getMetadata());
        // Unlike the base game's pot, no block update goes to clients and no potting statistic is
        // counted once the plant is set.
        pot.markDirty();
        if (!player.abilities.creativeMode) {
            player.inventory.decrStackSize(player.inventory.currentItem, 1);
        }
        return true;
    }
}
