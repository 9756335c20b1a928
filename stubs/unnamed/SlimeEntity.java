package unnamed;

/** Stand-in for the base game's slime (the swamp spawns it): a mob of a size (1, 2 or 4) whose body squishes when it lands and eases back. */
public class SlimeEntity extends ArmedMob {
    public float squish;
    public float prevSquish;
    private int slimeSize = 1;
    private boolean wasOnGround;

    public SlimeEntity(World2 world) {
        super(world);
        this.setSlimeSize(1 << this.rand.nextInt(3));
    }

    public void setSlimeSize(int size) {
        this.slimeSize = size;
        this.setSize(0.51000005F * size, 0.51000005F * size);
    }

    public int getSlimeSize() { return this.slimeSize; }

    @Override
    public void onUpdate() {
        this.prevSquish = this.squish;
        super.onUpdate();
        if (this.onGround && !this.wasOnGround) {
            this.squish = -0.5F;
        } else {
            // In the base game, leaving the ground stretches the body (squish 1); here squish only
            // eases toward zero.
            this.squish *= 0.6F;
        }
        this.wasOnGround = this.onGround;
    }
}
