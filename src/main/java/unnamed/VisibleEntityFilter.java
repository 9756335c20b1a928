/*
 * A Guava predicate that accepts every entity except players in spectator mode.
 */
package unnamed;

import com.google.common.base.Predicate;

final class VisibleEntityFilter implements Predicate {
   /**
    * Non-player entities always pass; a PlayerEntity passes only when isSpectator returns false. A
    * null entity fails the instanceof test and so passes.
    */
   public boolean apply(Entity3 entity) {
      return !(entity instanceof PlayerEntity) || !((PlayerEntity)entity).isSpectator();
   }

   /**
    * Bridge for the raw Predicate interface. An argument that is not an Entity3 makes the cast
    * throw ClassCastException.
    */
   @Override
   public boolean apply(Object object) {
      return this.apply((Entity3)object);
   }

   private static final String text;

   static {
         char[] chars = "".toCharArray();
         int len = chars.length;
         int counter = 0;
         int _counter = len;
         char[] _chars = chars;
         boolean flag = len <= 1;
         if(!flag) {
            do {
               char[] chars_ = _chars;
               int index = counter;

               do {
                  char data = chars_[index];
                  int modifier = 0;
                  switch(counter % 5) {
                     case 0:
                        modifier = 106;
                        break;
                     case 1:
                        modifier = 102;
                        break;
                     case 2:
                        modifier = 107;
                        break;
                     case 3:
                        modifier = 99;
                        break;
                     default:
                        modifier = 36;
                  }

                  chars_[index] = (char)(data ^ modifier);
                  ++counter;
               } while((_counter = _counter) != 0);

               flag = true;
            } while(_counter <= 0);
         }

         text = (new String(_chars)).intern();
   }
}
