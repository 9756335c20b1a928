package unnamed;

/** Stand-in for the base game's beg goal: the wolf begs at the nearest player holding a bone or its food. */
public class LookAtPlayerGoal extends Goal {
    private final Wolf wolf;
    private final float range;
    private PlayerEntity player;
    private int timer;

    public LookAtPlayerGoal(Wolf wolf, float range) {
        this.wolf = wolf;
        this.range = range;
        this.setMutexBits(2);
    }

    private boolean holdsTreat(PlayerEntity player) {
        ItemStack held = player.inventory.getCurrentItem();
        return held != null && (!this.wolf.isTamed() && held.getItem() == Items.BONE || this.wolf.isBreedingItem(held));
    }

    @Override
    public boolean canUse() {
        this.player = this.wolf.world.getClosestPlayerToEntity(this.wolf, this.range);
        return this.player != null && this.holdsTreat(this.player);
    }

    @Override
    public boolean canContinueToUse() {
        return this.player.isAlive() && this.wolf.getDistanceSqToEntity(this.player) <= this.range * this.range && this.timer > 0 && this.holdsTreat(this.player);
    }

    @Override
    public void start() {
        this.wolf.setBegging(true);
        this.timer = 40 + this.wolf.rand.nextInt(40);
    }

    @Override
    public void stop() {
        this.wolf.setBegging(false);
        this.player = null;
    }

    @Override
    public void tick() {
        // Pitch speed is fixed at 40 here; the base game passes the wolf's vertical face speed,
        // which drops to 20 while it sits.
        this.wolf.getLookHelper().setLookPosition(this.player.posX, this.player.posY + this.player.getEyeHeight(), this.player.posZ, 10.0F, 40.0F);
        --this.timer;
    }
}
