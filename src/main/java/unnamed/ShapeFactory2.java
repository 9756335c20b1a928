/*
 * Creates a tinted entity at the given position and motion, then reuses those same motion values
 * as its color; kind and args are not read.
 */
package unnamed;

public class ShapeFactory2 implements EntityFactory2
{
   private static final String label;

   @Override
   public Entity createShape(int kind, World2 world, double x, double y, double z, double dx, double dy, double dz, int... args)
   {
      TintedEntity entity = new TintedEntity(world, x, y, z, dx, dy, dz);
      // The dx, dy, dz values serve twice, as motion in the constructor and, narrowed to float, as
      // the three color components, so dx=1.0, dy=0.5, dz=0.0 yields color (1.0, 0.5, 0.0).
      entity.setColor((float)dx, (float)dy, (float)dz);
      return entity;
   }

   static
   {
      label = x("");
   }

   // Decodes a string obfuscated with a repeating five-key XOR.
   private static <T> T x(String icon)
   {
      // Each character is XORed with one of five keys picked by its index modulo 5, and the result
      // is interned.
      char[] name = icon.toCharArray();

      for (int k = 0; k < name.length; k++)
      {
         char c = name[k];
         char key;
         switch (k % 5)
         {
            case 0:
               key = '\u0012';
               break;
            case 1:
               key = 'D';
               break;
            case 2:
               key = '{';
               break;
            case 3:
               key = '?';
               break;
            default:
               key = '-';
         }

         name[k] = (char)(c ^ key);
      }

      return (T)new String(name).intern();
   }
}
