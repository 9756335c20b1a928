/*
 * Converts a chunk-local block position to world coordinates and formats it with Coords.describe.
 * call() returns that same string.
 */
package unnamed;

import java.util.concurrent.Callable;

class ChunkReportTask implements Callable {
	final int localX;
	final int y;
	final int localZ;
	final Chunk3 chunk;

	ChunkReportTask(Chunk3 chunk, int localX, int y, int localZ) {
		this.chunk = chunk;
		this.localX = localX;
		this.y = y;
		this.localZ = localZ;
	}

	public String describePosition() {
		// World x = chunk x * 16 + local x, e.g. chunk 2, local 5 gives 37.
		return Coords.describe(new BlockPos(this.chunk.x * 16 + this.localX, this.y, this.chunk.z * 16 + this.localZ));
	}

	@Override
	public Object call() throws Exception {
		return this.describePosition();
	}
}
