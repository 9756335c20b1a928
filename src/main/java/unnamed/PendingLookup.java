/*
 * Holds an owner, a ChunkRenderer, a direction and an index in final fields, plus a set of
 * Direction2 values that starts empty.
 */
package unnamed;

import java.util.EnumSet;
import java.util.Set;

class PendingLookup {
   private PendingLookup(Owner2 owner, ChunkRenderer chunkRenderer, Direction2 direction, int index) {
      this.owner = owner;
      this.directions = EnumSet.noneOf(Direction2.class);
      this.chunkRenderer = chunkRenderer;
      this.direction = direction;
      this.index = index;
   }

   /**
    * Its last argument is never read.
    */
   PendingLookup(Owner2 owner, ChunkRenderer chunkRenderer, Direction2 direction, int index, Object ignored) {
      this(owner, chunkRenderer, direction, index);
   }

   final ChunkRenderer chunkRenderer;
   final Set directions;
   final Owner2 owner;
   final Direction2 direction;
   final int index;
}
