/*
 * Declares a bounds accessor and a placement check taking location, source and radius.
 */
package unnamed;

public interface Placeable {
    World2 getBounds();

    boolean canPlace(DragonPart location, DamageSource source, float blockRadius);
}
