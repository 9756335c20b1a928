package unnamed;

/** Stand-in for the base game's sit goal: a tamed pet told to sit stays put (unless in water or its owner is hurt nearby). */
public class SitGoal extends Goal {
    private final TameableEntity pet;
    private boolean sitting;

    public SitGoal(TameableEntity pet) {
        this.pet = pet;
        this.setMutexBits(5);
    }

    @Override
    public boolean canUse() {
        if (!this.pet.isTamed() || this.pet.isInWater() || !this.pet.onGround) return false;
        LivingEntity owner = this.pet.getOwnerEntity();
        if (owner == null) return true;
        return (this.pet.getDistanceSqToEntity(owner) >= 144.0D || owner.getRevengeTarget() == null) && this.sitting;
    }

    @Override
    public void start() {
        this.pet.getNavigator().stop();
        this.pet.setSitting(true);
    }

    @Override
    public void stop() { this.pet.setSitting(false); }

    public void setSitting(boolean sitting) { this.sitting = sitting; }
    public boolean isSitting() { return this.sitting; }
    public void setEnabled(boolean sitting) { this.setSitting(sitting); }
}
