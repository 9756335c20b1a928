/*
 * Accumulates a running total through add and throws a RuntimeException once that total exceeds
 * the limit given at construction.
 */
package unnamed;

public class ByteCounter {
	public static final ByteCounter DEFAULT = new UnboundedByteCounter(0L);
	
	private final long limit;
	private long used;
	
	public ByteCounter(long maxBytes) {
		limit = maxBytes;
	}
	
	public void add(long bytes) {
		// Integer division: add(15) adds 1 and add(7) adds nothing.
		used += bytes / 8;
		
		if (used > limit)
			throw new RuntimeException(messages[0] + used + messages[1] + limit);
	}
	
	private static final String label = "";
	private static final String[] messages = new String[2];
	static {
		messages[0] = "";
		messages[1] = "";
	}
}
