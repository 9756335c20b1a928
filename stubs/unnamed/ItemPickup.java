package unnamed;

/** Stand-in for the base game's item entity: a stack lying in the world, with a pickup delay and age. */
public class ItemPickup extends Entity3 {
    private ItemStack stack;
    private int pickupDelay;
    private int age;
    private String thrower;
    public float hoverStart = (float) (Math.random() * Math.PI * 2.0);

    public ItemPickup(World2 world) { super(world); this.setSize(0.25F, 0.25F); }

    public ItemPickup(World2 world, double x, double y, double z, ItemStack stack) {
        this(world);
        this.setPosition(x, y, z);
        this.rotationYaw = (float) (Math.random() * 360.0);
        this.motionX = Math.random() * 0.2 - 0.1;
        this.motionY = 0.2;
        this.motionZ = Math.random() * 0.2 - 0.1;
        this.stack = stack;
    }

    @Override
    protected void entityInit() {}

    public ItemStack getStack() { return this.stack; }
    /**
     * Gives null when no stack is set, where the base game falls back to a stone stack.
     */
    public ItemStack getEntityItem() { return this.stack; }
    public ItemStack getItemStack() { return this.stack; }
    public void setStack(ItemStack stack) { this.stack = stack; }
    public void setPickupDelay(int ticks) { this.pickupDelay = ticks; }
    public void setDefaultPickupDelay() { this.pickupDelay = 10; }
    public void setNoPickupDelay() { this.pickupDelay = 0; }
    /** A stand-in for an item given straight into the inventory: never picked up, gone after a second. */
    /** Five more minutes before it despawns. */
    public void setNeverDespawn() { this.age = -6000; }
    public void makeFakeItem() { this.pickupDelay = 32767; this.age = 5999; }
    /** The player the item is meant for. */
    private String owner;
    public void setOwner(String owner) { this.owner = owner; }
    public String getOwner() { return this.owner; }
    public boolean cannotPickup() { return this.pickupDelay > 0; }
    public String getThrower() { return this.thrower; }
    public void setThrower(String thrower) { this.thrower = thrower; }
    public int getAge() { return this.age; }

    @Override
    public void onUpdate() {
        super.onUpdate();
        if (this.pickupDelay > 0 && this.pickupDelay != 32767) --this.pickupDelay;
        this.motionY -= 0.04;
        this.moveEntity(this.motionX, this.motionY, this.motionZ);
        this.motionX *= 0.98;
        this.motionY *= 0.98;
        this.motionZ *= 0.98;
        if (this.onGround) this.motionY *= -0.5;
        if (++this.age >= 6000 || this.stack == null || this.stack.count <= 0) this.setDead();
    }
}
