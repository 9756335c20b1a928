package unnamed;

/** Stand-in for the base game's render chunk drawn through display lists (the plain chunk here). */
public class ListedChunkRenderer extends ChunkRenderer {
    /**
     * Allocates no display lists, unlike the base game's listed chunk.
     */
    public ListedChunkRenderer(World2 world, Owner2 owner, BlockPos pos, int index) {
        super(world, owner, pos, index);
    }
}
