/*
 * Creates a Mob2 at the given position with the given motion; the id and any extra params are
 * ignored.
 */
package unnamed;

public class EntityFactory implements EntityFactory2 {
	@Override
	public Entity createEntity(int id, World2 world, double x, double y, double z, double motionX, double motionY, double motionZ, int... params) {
		return new Mob2(world, x, y, z, motionX, motionY, motionZ);
	}
}
