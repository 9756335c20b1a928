package unnamed;

import java.util.Random;

/**
 * Stand-in for the base game's moving-piston block: the block in motion lives in its block entity
 * (PistonMoveTask); when the move ends the block entity puts the moved state back.
 */
public class MovingBlock2 extends Config {
    public static final EnumSelection facingProperty = PistonHeadBlock.FACING;
    public static final PropertyEnum extendedProperty = PistonHeadBlock.TYPE;

    public MovingBlock2() {
        super(Material.PISTON);
        this.setDefaultState(this.blockState.getBaseState().withValue(facingProperty, Direction2.NORTH).withValue(extendedProperty, PistonType.DEFAULT));
        this.setHardness(-1.0F);
    }

    public static BlockEntity2 createMovingPiece(StateHolder state, Direction2 facing, boolean extending, boolean renderHead) {
        return new PistonMoveTask(state, facing, extending, renderHead);
    }

    @Override public boolean isOpaqueCube() { return false; }
    @Override public boolean isFullCube() { return false; }
    @Override public boolean canPlaceBlockAt(World2 world, BlockPos pos) { return false; }
    @Override public int quantityDropped(Random random) { return 0; }

    @Override
    public void breakBlock(World2 world, BlockPos pos, StateHolder state) {
        BlockEntity2 be = world.getBlockEntity(pos);
        if (be instanceof PistonMoveTask) ((PistonMoveTask) be).finish();
        else super.breakBlock(world, pos, state);
    }

    /** The moved block's box, shifted back along the move by the part not yet done. */
    public BoundingBox getMovingBounds(World2 world, BlockPos pos, StateHolder moved, float progress, Direction2 facing) {
        if (moved.getBlock() == this || moved.getBlock().getMaterial() == Material.AIR) return null;
        BoundingBox box = moved.getBlock().getCollisionBoundingBox(world, pos, moved);
        if (box == null) return null;
        return box.offset(-facing.getOffsetX() * progress, -facing.getOffsetY() * progress, -facing.getOffsetZ() * progress);
    }

    @Override
    public BoundingBox getCollisionBoundingBox(World2 world, BlockPos pos, StateHolder state) {
        BlockEntity2 be = world.getBlockEntity(pos);
        if (!(be instanceof PistonMoveTask)) return null;
        PistonMoveTask task = (PistonMoveTask) be;
        float progress = task.interpolate(0.0F);
        if (task.isExtending()) progress = 1.0F - progress;
        return this.getMovingBounds(world, pos, task.getMovedState(), progress, task.getMovement());
    }

    @Override
    public StateHolder getStateFromMeta(int meta) {
        return this.getDefaultState().withValue(facingProperty, Direction2.byIndex(meta & 7)).withValue(extendedProperty, (meta & 8) > 0 ? PistonType.STICKY : PistonType.DEFAULT);
    }

    @Override
    public int getMetaFromState(StateHolder state) {
        return ((Direction2) state.getValue(facingProperty)).getIndex() | (state.getValue(extendedProperty) == PistonType.STICKY ? 8 : 0);
    }

    @Override
    protected BlockStateContainer createBlockState() { return new BlockStateContainer(this, facingProperty, extendedProperty); }
}
