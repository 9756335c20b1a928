package unnamed;

/** Stand-in for the base game's player abilities (flying, creative, invulnerable, speeds), saved under one compound. */
public class PlayerAbilities {
    public boolean invulnerable;
    public boolean flying;
    public boolean allowFlying;
    public boolean creativeMode;
    public boolean allowEdit = true;
    private float flySpeed = 0.05F;
    private float walkSpeed = 0.1F;

    public void writeToNbt(CompoundTag tag) {
        CompoundTag abilities = new CompoundTag();
        abilities.putBoolean("invulnerable", this.invulnerable);
        abilities.putBoolean("flying", this.flying);
        abilities.putBoolean("mayfly", this.allowFlying);
        abilities.putBoolean("instabuild", this.creativeMode);
        abilities.putBoolean("mayBuild", this.allowEdit);
        abilities.putFloat("flySpeed", this.flySpeed);
        abilities.putFloat("walkSpeed", this.walkSpeed);
        tag.put("abilities", abilities);
    }

    public void readFromNbt(CompoundTag tag) {
        if (tag.hasKey("abilities", 10)) {
            CompoundTag abilities = tag.getCompound("abilities");
            this.invulnerable = abilities.getBoolean("invulnerable");
            this.flying = abilities.getBoolean("flying");
            this.allowFlying = abilities.getBoolean("mayfly");
            this.creativeMode = abilities.getBoolean("instabuild");
            // These keys and the two speeds are read unconditionally, while the base game keeps
            // the current mayBuild and speeds when their keys are missing.
            this.allowEdit = abilities.getBoolean("mayBuild");
            this.flySpeed = abilities.getFloat("flySpeed");
            this.walkSpeed = abilities.getFloat("walkSpeed");
        }
    }

    public float getFlySpeed() { return this.flySpeed; }
    public void setFlySpeed(float speed) { this.flySpeed = speed; }
    public float getWalkSpeed() { return this.walkSpeed; }
}
