package unnamed;

/** Stand-in for the base game's tameable animal base: tamed flag, owner and sitting. */
public abstract class TameableEntity extends AnimalEntity {
    private boolean tamed;
    private boolean sitting;
    private String ownerId = "";

    public TameableEntity(World2 world) { super(world); }

    /** Slot 16: the tameable flags byte (2 = sitting), slot 17: the owner's id. */
    @Override
    protected void entityInit() {
        super.entityInit();
        this.dataWatcher.set(16, Byte.valueOf((byte) 0));
        this.dataWatcher.set(17, "");
    }

    /**
     * Plain fields here; the game keeps tamed, sitting and owner in data slots 16 and 17 so
     * clients see them, while here those slots keep their entityInit values.
     */
    public boolean isTamed() { return this.tamed; }
    public void setTamed(boolean tamed) { this.tamed = tamed; }
    public boolean isSitting() { return this.sitting; }
    public void setSitting(boolean sitting) { this.sitting = sitting; }
    public String getOwnerId() { return this.ownerId; }
    public void setOwnerId(String id) { this.ownerId = id; }
    public boolean isOwner(LivingEntity entity) { return entity.getEntityString().equals(this.ownerId); }

    /** The owning player while it is in the world, else null. */
    public LivingEntity getOwnerEntity() {
        for (Object o : this.world.playerEntities) if (this.isOwner((LivingEntity) o)) return (LivingEntity) o;
        return null;
    }

    /** The sit goal the owner's clicks switch. */
    protected final SitGoal sitGoal = new SitGoal(this);

    private boolean angry;
    public boolean isAngry() { return this.angry; }
    public void setAngry(boolean angry) { this.angry = angry; }

    /** Whether the pet may attack the target for its owner (the wolf narrows this). */
    public boolean canAttackEntity(LivingEntity target, LivingEntity owner) { return true; }

    /** Hearts on a successful taming, smoke on a failed one. */
    protected void playTameEffect(boolean tamed) {
        EnumParticleTypes type = tamed ? EnumParticleTypes.HEART : EnumParticleTypes.SMOKE_NORMAL;
        for (int i = 0; i < 7; ++i) {
            this.world.spawnParticle(type, this.posX + (this.rand.nextFloat() * this.width * 2.0F) - this.width, this.posY + 0.5D + (this.rand.nextFloat() * this.height),
                    this.posZ + (this.rand.nextFloat() * this.width * 2.0F) - this.width, this.rand.nextGaussian() * 0.02D, this.rand.nextGaussian() * 0.02D, this.rand.nextGaussian() * 0.02D);
        }
    }
}
