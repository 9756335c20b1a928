/*
 * Holds an owner and a three-part position given at construction. When called, it returns that
 * position as text from Coords.format, so the formatting waits until a caller actually asks for
 * it.
 */
package unnamed;

import java.util.concurrent.Callable;

class CoordinateStringCallable implements Callable {
   final double posX;
   final double posY;
   final double posZ;
   final Owner2 owner;

   CoordinateStringCallable(Owner2 owner, double posX, double posY, double posZ) {
      this.owner = owner;
      this.posX = posX;
      this.posY = posY;
      this.posZ = posZ;
   }

   public String formatPosition() {
      return Coords.format(this.posX, this.posY, this.posZ);
   }

   @Override
   public Object call() throws Exception {
      return this.formatPosition();
   }
}
