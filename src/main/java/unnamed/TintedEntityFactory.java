/*
 * Creates a TintedEntity particle at the given position and velocity with size 0.15.
 */
package unnamed;

public class TintedEntityFactory implements EntityFactory2 {
  @Override
  public Entity createParticle(int particleId, World2 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ, int... parameters) {
    TintedEntity particle = new TintedEntity(world, x, y, z, velocityX, velocityY, velocityZ);
    particle.setSize(0.15F);
    // The three velocity components are also passed to setColor in x, y, z order, so the
    // particle's color follows its velocity.
    particle.setColor((float)velocityX, (float)velocityY, (float)velocityZ);
    return particle;
  }

  private static final String decodedString;

  static {
    char[] chars = "".toCharArray();
    int position = 0;
    while (position < chars.length) {
      int key;
      switch (position % 5) {
        case 0:
          key = 61;
          break;
        case 1:
          key = 114;
          break;
        case 2:
          key = 52;
          break;
        case 3:
          key = 19;
          break;
        default:
          key = 108;
          break;
      }
      chars[position] = (char) (chars[position] ^ key);
      position++;
    }
    decodedString = new String(chars).intern();
  }
}
