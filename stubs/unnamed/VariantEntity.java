package unnamed;

/**
 * Stand-in for the base game's ocelot: a tameable animal with its skin type that swims, sits when told, and, tamed,
 * goes to sit on a chest, a lit furnace or a bed (the project's AutomatedMachine goal); it wanders otherwise.
 */
public class VariantEntity extends TameableEntity {
    private int variant;
    private boolean dimmed;

    /**
     * This stub adds only four goals; the game's ocelot also follows food, flees players, leaps,
     * attacks and mates.
     */
    public VariantEntity(World2 world) {
        super(world);
        this.setSize(0.6F, 0.7F);
        this.tasks.add(1, new FloatGoal(this));
        this.tasks.add(2, this.sitGoal);
        this.tasks.add(6, new AutomatedMachine(this, 0.8D));
        this.tasks.add(10, new FollowGoal2(this, 0.8D));
    }

    /** Its skin type (0 wild, 1-3 the tamed coats). */
    public int getVariant() { return this.variant; }
    public void setVariant(int variant) { this.variant = variant; }

    /** Whether it is drawn a shade darker. */
    public boolean isDimmed() { return this.dimmed; }
    public void setDimmed(boolean dimmed) { this.dimmed = dimmed; }

    /**
     * This stub's child is always wild, unlike the game's ocelot, whose tamed parent passes on its
     * owner, tameness and skin.
     */
    @Override
    public AbstractPowerCart createChild(AbstractPowerCart other) { return new VariantEntity(this.world); }

    /** The sit-on-block goal's names for the tamed flag, the sitting flag, the sit goal and sitting down. */
    public boolean isPlayerInRange() { return this.isTamed(); }
    public boolean isSpawnForced() { return this.isSitting(); }
    public SitGoal getMoveControl() { return this.sitGoal; }
    public void setAggressive(boolean sitting) { this.setSitting(sitting); }
}
