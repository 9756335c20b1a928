/*
 * Builds a TintedEntity at the given position with the given velocity and sets its alpha to 144;
 * the id and the extra int arguments are ignored.
 */
package unnamed;

public class ShapeFactory implements EntityFactory2 {
   private static final String value = decode("");

   // XOR-decodes an obfuscated string constant.
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         // Each character is XORed with one of five keys chosen by its index modulo 5, so the keys
         // repeat every five characters.
         switch (i % 5) {
            case 0:
               key = 6;
               break;
            case 1:
               key = 17;
               break;
            case 2:
               key = 113;
               break;
            case 3:
               key = 95;
               break;
            default:
               key = 109;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   @Override
   public Entity create(int id, World2 world, double x, double y, double z, double vX, double vY, double vZ, int... args) {
      TintedEntity entity = new TintedEntity(world, x, y, z, vX, vY, vZ);
      entity.setAlpha(144);
      return entity;
   }
}
