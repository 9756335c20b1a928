package unnamed;

public interface BlockEntityFactory {
	/**
	 * Instantiates a new block entity instance.
	 *
	 * @param level   The world of the new block entity
	 * @param blockId The block ID of the new block entity
	 * @return The instantiated block entity
	 */
	BlockEntity2 createBlockEntity(World2 level, int blockId);
}
