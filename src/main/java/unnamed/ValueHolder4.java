/*
 * Holds up to three HeldValue references; both constructors set first and third to the same value
 * and leave second null until it is assigned.
 */
package unnamed;

final class ValueHolder4
{
   public final HeldValue first;
   public HeldValue second;
   final HeldValue third;
   private static final String KEY;

   private ValueHolder4(HeldValue value)
   {
      first = value;
      third = value;
   }

   static
   {
      byte i = 0;

      // Runs the same per-index XOR loop with its own five-value key and stores the result in KEY.
      char[] chars = "".toCharArray();

      for(; chars.length > i; ++i) {
         char c0 = chars[i];
         switch(i % 5) {
         case 0:
            c0 = (char)(c0 ^ 79);
            break;
         case 1:
            c0 = (char)(c0 ^ 112);
            break;
         case 2:
            c0 = (char)(c0 ^ 39);
            break;
         case 3:
            c0 = (char)(c0 ^ 73);
            break;
         default:
            c0 = (char)(c0 ^ 103);
         }

         chars[i] = c0;
      }

      KEY = (new String(chars)).intern();
   }

   /**
    * The keys argument is ignored; construction is delegated to the one-argument constructor.
    */
   ValueHolder4(HeldValue key, Object keys)
   {
      this(key);
   }
}
