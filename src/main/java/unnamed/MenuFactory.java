/*
 * Creates a ChunkRenderer from a world, its source, a position and an index.
 */
package unnamed;

public interface MenuFactory {
   ChunkRenderer createMenu(World2 world, Owner2 worldSource, BlockPos pos, int index);
}
