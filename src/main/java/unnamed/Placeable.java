package unnamed;

public interface Placeable {
    World2 getBounds();

    boolean canPlace(EntityPart location, DamageSource source, float blockRadius);
}
