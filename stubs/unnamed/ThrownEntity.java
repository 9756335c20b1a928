package unnamed;

// Stand-in for the base game's thrown experience bottle: starts at the thrower's eyes.
public class ThrownEntity extends Entity3 {
    public LivingEntity thrower;

    public ThrownEntity(World2 world) {
        super(world);
        this.setSize(0.25F, 0.25F);
    }

    public ThrownEntity(World2 world, LivingEntity thrower) {
        this(world);
        this.thrower = thrower;
        this.setLocationAndAngles(thrower.posX, thrower.posY + (double) thrower.getEyeHeight(), thrower.posZ, thrower.rotationYaw, thrower.rotationPitch);
    }

    @Override
    protected void entityInit() {
    }
}
