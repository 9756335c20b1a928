/*
 * Exposes a block's coordinates, position, state, world, metadata and a further lookup,
 * redeclaring the three coordinate getters inherited from EntityType.
 */
package unnamed;

public interface BlockContext extends EntityType
{
    @Override
    double getX();

    @Override
    double getY();

    @Override
    double getZ();

    BlockPos getPos();

    Config getBlockState();

    World2 getWorld();

    int getMetadata();

    BlockEntity2 getBiome();
}
