/*
 * Interface for a view over nodes addressed by x and z or by BlockPos, with bounds checks, copying
 * and placing nodes between views, status queries, lookups and reset.
 */
package unnamed;

import java.util.List;

public interface WorldView {
   boolean isInBounds(int x, int z);

   Chunk3 getNodeAt(int x, int z);

   Chunk3 getNodeFor(BlockPos pos);

   void copyTo(WorldView target, int x, int z);

   boolean canPlaceAt(WorldView target, Chunk3 node, int x, int z);

   boolean applyChange(boolean all, GameType type);

   boolean isFinished();

   boolean isReady();

   String getStatusText();

   List collectMatches(CreatureType matcher, BlockPos pos);

   BlockPos lookupEntry(World2 world, String name, BlockPos pos);

   int getSize();

   void placeNode(Chunk3 node, int x, int z);

   void reset();
}
