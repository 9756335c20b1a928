package unnamed;

/** Stand-in for the base game's ocelot (skeleton: a tameable animal that can sit; the entity area fills it in). */
public abstract class VariantEntity extends TameableEntity {
    public VariantEntity(World2 world) {
        super(world);
    }
}
