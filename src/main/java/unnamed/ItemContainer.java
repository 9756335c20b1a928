/*
 * Contract exposing per-direction slots, items, emptiness, insert/extract permission, owner and
 * position.
 */
package unnamed;

import java.util.List;

public interface ItemContainer {
   List getSlots(Direction2 direction);

   List getItems();

   boolean isEmpty();

   boolean canInsert();

   boolean canExtract();

   Resource getOwner();

   QuadPart getPosition();
}
