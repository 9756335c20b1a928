/*
 * Creates a SimpleEntity at the given position and motion, ignoring the id and any extra params.
 */
package unnamed;

public class StructureFactory implements EntityFactory2 {
    private static final String encodedText = "".intern();

    @Override
    public Entity create(int id, World2 world, double x, double y, double z,
                         double dx, double dy, double dz, int... params) {

        return new SimpleEntity(world, x, y, z, dx, dy, dz);
    }
}
