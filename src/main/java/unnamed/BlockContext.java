package unnamed;

public interface BlockContext extends Position
{
    @Override
    double getX();

    @Override
    double getY();

    @Override
    double getZ();

    BlockPos getPos();

    Block2 getBlockState();

    int getMetadata();

    BlockEntity2 getBiome();
}
