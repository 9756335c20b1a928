package unnamed;

public class ControllerFactory implements
	MenuFactory
{
	@Override
	public ChunkRenderer createMenu(
		World2 world, Owner2 plyr, BlockPos x, int y
	)
	{
		return new ListedChunkRenderer(world, plyr, x, y);
	}
}
