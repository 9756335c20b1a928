/*
 * Builds a BoxEntity at the given position and velocity, using the first extra int argument as a
 * block id looked up through Config.blockById. It also holds one static string, built by XORing
 * each character with a mask picked by its position.
 */
package unnamed;

public class BoxEntityFactory implements EntityFactory2 {
    @Override
    public Entity2 create(int entityId, World2 world, double x, double y, double z, double xVel, double yVel, double zVel, int... i) {
        // Only i[0] is read, so callers must pass at least one extra int; an empty varargs array
        // makes this index throw ArrayIndexOutOfBoundsException.
        return new BoxEntity(world, x, y, z, xVel, yVel, zVel, Config.blockById(i[0])).build();
    }

    // Obfuscated constants
    private static final String encodedName;
    static {
        String str = "";
        char[] chars = str.toCharArray();
        int len = chars.length;
        int offset = 0, limit = len;
        do {
            char ch = chars[offset];
            int mask;
            switch (offset % 5) {
                case 0: mask = 62; break;  // '>'
                case 1: mask = 25; break;  // control char
                case 2: mask = 56; break;  // '8'
                case 3: mask = 77; break;  // 'M'
                default: mask = 18; break; // control char
            }
            chars[offset] = (char) (ch ^ mask);
            offset++;
        } while ((limit = limit) > offset);
        encodedName = new String(chars).intern();
    }
}
