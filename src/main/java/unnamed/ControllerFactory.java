/*
 * Creates a ListedChunkRenderer for the given world, owner, position and index.
 */
package unnamed;

public class ControllerFactory implements
	MenuFactory
{
	@Override
	public ChunkRenderer createMenu(
		World2 world, Owner2 renderList, BlockPos pos, int index
	)
	{
		return new ListedChunkRenderer(world, renderList, pos, index);
	}
}
