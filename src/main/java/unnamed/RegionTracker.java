/*
 * Tracks a dirty rectangle of cells for one player, starting as the full 0 to 127 square, and
 * turns it into ChunkColumnData packets; expandBounds grows the rectangle and nextBatch sends it
 * once.
 */
package unnamed;

public class RegionTracker {
	
	final ChunkBuffer source;
	public final PlayerEntity owner;
	private boolean dirty;
	private int minX;
	private int minY;
	private int maxX;
	private int maxY;
	private int counter;
	public int sequence;


	public RegionTracker(final ChunkBuffer source, final PlayerEntity owner) {
		this.source = source;
		this.dirty = true;
		this.minX = 0;
		this.minY = 0;
		this.maxX = 127;
		this.maxY = 127;
		this.owner = owner;
	}

	public Packet2<?> nextBatch(final ItemStack stack) {
		if (dirty) {
			this.dirty = false;
			// Width and height are inclusive spans, so minX 3 and maxX 5 give 3, and the initial
			// state gives 128.
			final ChunkColumnData batch = new ChunkColumnData(
					stack.getRawDamage(), 
					source.scale, 
					source.decorations.values(), 
					source.colors, 
					this.minX, 
					this.minY, 
					this.maxX + 1 - this.minX, 
					this.maxY + 1 - this.minY);
			return batch;
		}
		// When clean, every fifth call (counter 0, 5, 10, …) sends an empty rectangle and the
		// other calls return null.
		return (this.counter++ % 5 == 0) ? new ChunkColumnData(
				stack.getRawDamage(), 
				source.scale, 
				source.decorations.values(), 
				source.colors, 0, 0, 0, 0) : null;
	}

	public void expandBounds(final int x, final int y) {
		if (this.dirty) {
			this.minX = Math.min(this.minX, x);
			this.minY = Math.min(this.minY, y);
			this.maxX = Math.max(this.maxX, x);
			this.maxY = Math.max(this.maxY, y);
		} else {
			// The first point after a send replaces the old bounds rather than extending them.
			this.dirty = true;
			this.minX = x;
			this.minY = y;
			this.maxX = x;
			this.maxY = y;
		}
	}
}
