/*
 * Creates a SimpleEntity at the given position and velocity, ignoring the entity id and any extra
 * int arguments. It also holds one static string produced by a per-character XOR pass.
 */
package unnamed;

public class SimpleEntityFactory implements EntityFactory2 {
    @Override
    public Entity2 create(int entityId, World2 world, double x, double y, double z, double xVel, double yVel, double zVel, int... i) {
        // No extra ints are read, so unlike BoxEntityFactory this accepts an empty varargs array.
        return new SimpleEntity(world, x, y, z, xVel, yVel, zVel);
    }

    // Obfuscated constants
    private static final String encodedKey;
    static {
        String str = "";
        char[] chars = str.toCharArray();
        int len = chars.length;
        int offset = 0, limit = len;
        do {
            char ch = chars[offset];
            int mask;
            switch (offset % 5) {
                case 0: mask = 58; break;  // ':'
                case 1: mask = 3; break;   // control char
                case 2: mask = 44; break;  // ','
                case 3: mask = 120; break; // 'x'
                default: mask = 57; break; // '9'
            }
            chars[offset] = (char) (ch ^ mask);
            offset++;
        } while ((limit = limit) > offset);
        encodedKey = new String(chars).intern();
    }
}
