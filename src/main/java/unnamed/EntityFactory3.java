/*
 * Builds a TintedEntity at the given position and speed; the id and any extra params are ignored.
 */
package unnamed;

public class EntityFactory3 implements EntityFactory2 {
    public EntityFactory3() {
    }

    @Override
    public Entity createEntity( int id, World2 world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params ) {
        return new TintedEntity( world, x, y, z, xSpeed, ySpeed, zSpeed );
    }
}
