package unnamed;

// Stand-in for the base game's armour stand: a living entity with a held item, four armour slots, and
// head and body poses.
public class ArmorStand extends LivingEntity {
    private final ItemStack[] equipment = new ItemStack[5];
    private Rotations headPose = new Rotations(0.0F, 0.0F, 0.0F);
    private Rotations bodyPose = new Rotations(0.0F, 0.0F, 0.0F);

    public ArmorStand(World2 world) {
        super(world);
        this.setSize(0.5F, 1.975F);
    }

    public ArmorStand(World2 world, double x, double y, double z) {
        this(world);
        this.setPosition(x, y, z);
    }

    public Rotations getMotion() {
        return this.headPose;
    }

    /**
     * Only the field is set here, while the base game's armour stand also writes each new pose to
     * its data watcher.
     */
    public void setMotion(Rotations pose) {
        this.headPose = pose;
    }

    public Rotations getRotation() {
        return this.bodyPose;
    }

    public void setRotation(Rotations pose) {
        this.bodyPose = pose;
    }

    @Override
    public ItemStack getHeldItem() {
        return this.equipment[0];
    }

    @Override
    public ItemStack getEquipmentInSlot(int slot) {
        return this.equipment[slot];
    }

    @Override
    public ItemStack getArmorInSlot(int slot) {
        return this.equipment[slot + 1];
    }

    @Override
    public void setItemInSlot(int slot, ItemStack stack) {
        this.equipment[slot] = stack;
    }

    @Override
    public ItemStack[] getEquipmentAndArmor() {
        return this.equipment;
    }
}
