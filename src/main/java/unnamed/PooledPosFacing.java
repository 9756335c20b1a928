/*
 * Event with position and facing; of() clears cancellation and overwrites one shared instance, so
 * each call replaces the previous event's values.
 */
package unnamed;

public final class PooledPosFacing extends core.event.bus.api.types.Event {

	// reuses one shared instance for every call
	public static PooledPosFacing of(BlockPos pos, Direction2 facing) {
		INSTANCE.setCancelled(false);
		INSTANCE.pos = pos;
		INSTANCE.facing = facing;
		return INSTANCE;
	}

	private static final PooledPosFacing INSTANCE = new PooledPosFacing();

	public BlockPos pos;
	public Direction2 facing;

}
