/*
 * Builds a smoke particle entity at the given position and velocity, then replaces its velocity
 * with the particle's own next speeds scaled by 0.3 on x and 0.8 on y, with z unscaled, before
 * calling init. The particle id and extra int arguments are not read.
 */
package unnamed;

public class MagicCritFactory implements EntityFactory2 {

    private static final String label;

    static {
        // Each character is XORed with a key picked by its position mod 5: 1, 116, 5, 103 or 20.
        String data = "" ;
        char[] inBytes = data.toCharArray();
        for (int i = 0, n = inBytes.length; i < n; i++) {
            switch (i % 5) {
                case 0:
                    inBytes[i] = (char) (inBytes[i] ^ 1);
                    break;
                case 1:
                    inBytes[i] = (char) (inBytes[i] ^ 116);
                    break;
                case 2:
                    inBytes[i] = (char) (inBytes[i] ^ 5);
                    break;
                case 3:
                    inBytes[i] = (char) (inBytes[i] ^ 103);
                    break;
                default:
                    inBytes[i] = (char) (inBytes[i] ^ 20);
                    break;
            }
        }
        label = new String(inBytes).intern();
    }

    @Override
    public Entity create(int particleId, World2 world, double x, double y, double z, double vx, double vy, double vz, int... args) {
        ParticleSmoke entity = new ParticleSmoke(world, x, y, z, vx, vy, vz);
        // The passed velocity is overwritten; a next y speed of 0.1 becomes 0.08.
        entity.setVelocity(entity.nextSpeedX() * 0.3f, entity.nextSpeedY() * 0.8f, entity.nextSpeedZ());
        entity.init();
        return entity;
    }

}
