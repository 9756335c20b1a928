package unnamed;

import java.util.ArrayDeque;
import java.util.BitSet;
import java.util.EnumSet;
import java.util.Set;

/**
 * A visibility graph for a 16x16x16 chunk section, computed using a flood-fill
 * that starts from the blocks on the edge of the section and traverses blocks
 * that are not marked opaque, to find which faces of the section are connected.
 *
 * <p>
 * The graph is built on a {@link BitSet} representing the section that marks
 * opaque and already visited blocks as {@code true} and all other blocks as
 * {@code false}. Next, an area fill is applied from a given starting position.
 * This allows us to calculate the faces that may be reachable from that position.
 * </p>
 */
public class ChunkVisibilityGraph {

    /**
     * Index strides of the bit-packed cartesian coordinates. The index is packed as {@code y_z_x}.
     *
     * @see #toIndex(BlockPos)
     */
    private static final int STRIDE_LOW = (int) Math.pow(16.0, 0.0D);
    private static final int STRIDE_MID = (int) Math.pow(16.0, 1.0D);
    private static final int STRIDE_HIGH = (int) Math.pow(16.0, 2.0D);

    /**
     * The bit-set tracking block positions as traversable or non-traversable. Each bit
     * represents a block in this chunk, orientated using the bit-packed cartesian indices.
     */
    private final BitSet visited = new BitSet(4096);

    /**
     * A collection of indices to identify blocks on the edge of this chunk.
     *
     * <p>
     * They are pre-computed to cache this information whenever this class is loaded.
     * </p>
     */
    private static final int[] edgeIndices = new int[1352];

    /**
     * The number of blocks in the chunk that have not been marked opaque.
     */
    private int remaining = 4096;

    /**
     * Pre-computes the edge indices. Leverages {@link ChunkVisibilityGraph#packIndex(int, int, int)} to convert
     * the current x, y, z coordinates to an index.
     */
    static {
        int index = 0;

        // Iterate over x, y, z to cache each block location on the edge
        for (int x = 0; x < 16; ++x) {
            for (int y = 0; y < 16; ++y) {
                for (int z = 0; z < 16; ++z) {
                    // Only keep block locations on the edge
                    if (x == 0 || x == 15 || y == 0 || y == 15 || z == 0 || z == 15) {
                        // Convert block location to integer and cache it in edgeIndices
                        edgeIndices[index++] = packIndex(x, y, z);
                    }
                }

            }
        }
    }

    /**
     * Marks a given block location as opaque by setting its index in the visited bit-set,
     * and decrements the number of remaining blocks.
     *
     * @param pos the block location
     */
    public void markOpaque(BlockPos pos) {
        this.visited.set(toIndex(pos), true);
        --this.remaining;
    }

    /**
     * Returns an integer representation of a block location, a chunks block location bit-packed.
     *
     * @param pos the block location
     * @return an integer representing the block location to be used as an index
     */
    private static int toIndex(BlockPos pos) {
        return packIndex(pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15);
    }

    /**
     * Pack a coordinate {@code (x|y|z)} into a {@link BitSet} index.
     *
     * @param x the x-axis coordinate
     * @param y the y-axis coordinate
     * @param z the z-axis coordinate
     * @return the packed index
     */
    private static int packIndex(int x, int y, int z) {
        return x << 0 | y << 8 | z << 4;
    }

    /**
     * Retrieves the visibility implied by blocks located along the perimeter of the chunk.
     * These blocks are the origin blocks of the flood-fill.
     *
     * @return the visibility set for the instanced chunk
     * @see #edgeIndices
     * @see #floodFill(int)
     */
    public VisibilitySet getVisibility() {
        VisibilitySet visibilityset = new VisibilitySet();

        // Fewer than 256 opaque blocks
        if (4096 - this.remaining < 256) {
            visibilityset.setAll(true);
        }

        // Every block is opaque
        else if (this.remaining == 0) {
            visibilityset.setAll(false);
        } else {
            for (int i : edgeIndices) {
                // If the block location is traversable
                if (!this.visited.get(i)) {
                    // Fill from this block location
                    visibilityset.addFaces(floodFill(i));
                }
            }
        }

        return visibilityset;
    }

    /**
     * Get faces that are connected based on a traversable starting location. This
     * leverages the pre-computed traversable {@link BitSet} to determine block
     * visibility.
     *
     * @param pos the initial block location representable as an index
     * @return all visible faces
     */
    public Set getConnectedFaces(BlockPos pos) {
        return floodFill(toIndex(pos));
    }

    /**
     * Flood-fill over a starting location collecting all possibly visited {@link Direction2}s.
     *
     * @param index the starting location
     * @return all possible faces reachable
     */
    private Set floodFill(int index) {
        Set<Direction2> faces = EnumSet.noneOf(Direction2.class);
        ArrayDeque<Integer> blockQueue = new ArrayDeque<>(384);

        // Add index to the tail of the queue and mark it visited
        blockQueue.add(IntegerCache.valueOf(index));
        this.visited.set(index, true);

        // Iterate the queue until empty
        while (!blockQueue.isEmpty()) {
            // Remove head of the queue and collect faces
            index = blockQueue.poll();
            collectFaces(index, faces);

            // Find neighbor in all directions
            for (Direction2 direction : Direction2.DIRECTIONS) {
                // Convert neighbor index to block location
                int neighbor = neighborIndex(index, direction);

                // If the neighbor location is in bounds and traversable
                if (neighbor >= 0 && !this.visited.get(neighbor)) {
                    // Mark visited and collect as a potential node
                    this.visited.set(neighbor, true);
                    blockQueue.add(IntegerCache.valueOf(neighbor));
                }
            }
        }

        return faces;
    }

    /**
     * Adds the faces of the chunk that a given block location ({@code index}), represented as
     * bit-packed cartesian coordinate, lies on.
     *
     * @param index the block location represented as an integer
     * @param faces the set the touched faces are added to
     */
    private void collectFaces(int index, Set<Direction2> faces) {
        int x = index >> 0 & 15;
        if (x == 0) {
            faces.add(Direction2.WEST);
        }
        if (x == 15) {
            faces.add(Direction2.EAST);
        }
        int y = index >> 8 & 15;
        if (y == 0) {
            faces.add(Direction2.DOWN);
        }
        if (y == 15) {
            faces.add(Direction2.UP);
        }
        int z = index >> 4 & 15;
        if ((z == 0)) {
            faces.add(Direction2.NORTH);
        }
        if (z == 15) {
            faces.add(Direction2.SOUTH);
        }
    }

    /**
     * Calculate the neighboring block index to a center given a block location and a {@link Direction2}.
     *
     * @param index the base block location represented as an integer
     * @param direction the direction to access the neighbor
     * @return the neighboring block location represented as an integer, or -1 if it lies outside the chunk
     */
    private int neighborIndex(int index, Direction2 direction) {
        switch (direction) {
            case DOWN:
                return (index >> 8 & 15) == 0 ? -1 : index - STRIDE_HIGH;
            case UP:
                return (index >> 8 & 15) == 15 ? -1 : index + STRIDE_HIGH;
            case NORTH:
                return (index >> 4 & 15) == 0 ? -1 : index - STRIDE_MID;
            case SOUTH:
                return (index >> 4 & 15) == 15 ? -1 : index + STRIDE_MID;
            case WEST:
                return (index >> 0 & 15) == 0 ? -1 : index - STRIDE_LOW;
            case EAST:
                return (index >> 0 & 15) == 15 ? -1 : index + STRIDE_LOW;
            default:
                return -1;
        }
    }
}
