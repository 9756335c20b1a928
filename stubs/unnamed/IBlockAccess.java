package unnamed;

/** Stand-in for the base game's read-only block access (block states, block entities, power). */
public interface IBlockAccess {
    StateHolder getBlockState(BlockPos pos);

    BlockEntity2 getBlockEntity(BlockPos pos);

    boolean isAirBlock(BlockPos pos);

    int getStrongPower(BlockPos pos, Direction2 direction);
}
