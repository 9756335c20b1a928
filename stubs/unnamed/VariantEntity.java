package unnamed;

/** Stand-in for the base game's ocelot (a tameable animal that can sit, with its skin type). */
public class VariantEntity extends TameableEntity {
    private int variant;
    private boolean dimmed;

    public VariantEntity(World2 world) {
        super(world);
    }

    /** Its skin type (0 wild, 1-3 the tamed coats). */
    public int getVariant() { return this.variant; }
    public void setVariant(int variant) { this.variant = variant; }

    /** Whether it is drawn a shade darker. */
    public boolean isDimmed() { return this.dimmed; }
    public void setDimmed(boolean dimmed) { this.dimmed = dimmed; }

    @Override
    public AbstractPowerCart createChild(AbstractPowerCart other) { return new VariantEntity(this.world); }
}
