package unnamed;

// Stand-in for the base game's firework rocket entity: launched upward with the rocket stack it came from.
public class ProjectileEntity extends Entity3 {
    public ItemStack stack;

    public ProjectileEntity(World2 world) {
        super(world);
        this.setSize(0.25F, 0.25F);
    }

    public ProjectileEntity(World2 world, double x, double y, double z, ItemStack stack) {
        this(world);
        this.setPosition(x, y, z);
        this.stack = stack == null ? null : stack.copy();
        this.motionX = this.rand.nextGaussian() * 0.001D;
        this.motionZ = this.rand.nextGaussian() * 0.001D;
        this.motionY = 0.05D;
    }

    /**
     * Empty here; the base game registers a watched slot for the rocket's stack.
     */
    @Override
    protected void entityInit() {
    }
}
