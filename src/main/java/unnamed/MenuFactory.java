package unnamed;

public interface MenuFactory {
   Chunk createMenu(World world, WorldSource worldSource, BlockPos pos, int index);
}
