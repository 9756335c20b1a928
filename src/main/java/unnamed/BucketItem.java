/*
 * Places a two-block-tall block of the configured kind when the player uses this item on the top
 * face of a block. useOn checks the clicked face and picks the target position. It then checks the
 * player's permission and the block's own placement rule, and calls placeFluid. placeFluid works
 * out facing and hinge side, writes the lower and upper halves, and notifies neighbours of both.
 * One item is taken from the stack on success.
 */
package unnamed;

public class BucketItem extends Item {

    /**
     * The block kind this item places; placeFluid also compares neighbouring blocks against it to
     * choose the hinge side.
     */
    private Config block;

    public BucketItem(Config block)
    {
        this.block = block;
        setCreativeTab(CreativeTab.REDSTONE);
    }

    @Override
    public boolean useOn(ItemStack stack, PlayerEntity player, World2 world, BlockPos pos, Direction2 side, float hitX, float hitY, float hitZ)
    {
        // Any face other than the top returns false, so nothing is placed or consumed.
        if (side != Direction2.UP)
            return false;
        else
        {
            StateHolder state = world.getBlockState(pos);
            Config target = state.getBlock();

            // A non-replaceable clicked block moves the target up one, because side is UP here; a
            // replaceable one is overwritten in place.
            if (!target.isReplaceable(world, pos)) {
                pos = pos.offsetDirection(side);
            }

            if (!player.canPlaceBlockAt(pos, side, stack)) {
                return false;
            } else if (!this.block.canPlaceAt(world, pos)) {
                return false;
            } else {
                // Facing comes from the player's yaw, so the placed block faces the way the player
                // is looking.
                placeFluid(world, pos, Direction2.fromAngle(player.rotationYaw), block);

                // The count drops even in creative mode; FluidItem skips that case.
                --stack.count;

                return true;
            }
        }
    }

    /**
     * Expects pos to be the lower half; pos.up() is always overwritten as the upper half without a
     * check of its own.
     */
    public static void placeFluid(World2 world, BlockPos pos, Direction2 facing, Config block) {
        BlockPos sidePos = pos.offsetDirection(facing.rotateClockwise());
        BlockPos altPos = pos.offsetDirection(facing.rotateCounterClockwise());
        // Number of solid blocks on each side decides which way the placement is connected
        int solidAlt = (world.getBlockState(altPos).getBlock().isNormalCube() ? 1 : 0) + (world.getBlockState(altPos.up()).getBlock().isNormalCube() ? 1 : 0);
        int solid = (world.getBlockState(sidePos).getBlock().isNormalCube() ? 1 : 0) + (world.getBlockState(sidePos.up()).getBlock().isNormalCube() ? 1 : 0);
        boolean hasAlt = world.getBlockState(altPos).getBlock() == block || world.getBlockState(altPos.up()).getBlock() == block;
        boolean has = world.getBlockState(sidePos).getBlock() == block || world.getBlockState(sidePos.up()).getBlock() == block;
        // Matching blocks on the counter-clockwise side only, or more solid cubes clockwise,
        // select RIGHT. Example: no matching neighbours, solid = 2 and solidAlt = 1 gives flipped
        // = true and a RIGHT hinge.
        boolean flipped = (hasAlt && !has) || solid > solidAlt;


        BlockPos otherPos = pos.up();
        StateHolder state = block.getDefaultState()
                                  .withValue(TripwireHookBlock.facingProperty, facing)
                                  .withValue(TripwireHookBlock.hingeProperty, flipped ? ConnectionSide.RIGHT : ConnectionSide.LEFT);

        // Both halves are written with flag 2 first, and neighbours are notified only afterwards,
        // so each notification sees the complete pair.
        world.setBlockState(pos, state.withValue(TripwireHookBlock.halfProperty, BlockPart.MAIN), 2);
        world.setBlockState(otherPos, state.withValue(TripwireHookBlock.halfProperty, BlockPart.EXTENSION), 2);
        world.notifyNeighbors(pos, block);
        world.notifyNeighbors(otherPos, block);
    }

    private static final String placeKey = decrypt("");

    // Decodes an XOR-encoded string constant
    private static String decrypt(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 20;
                    break;
                case 1:
                    key = 88;
                    break;
                case 2:
                    key = 45;
                    break;
                case 3:
                    key = 67;
                    break;
                default:
                    key = 77;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
