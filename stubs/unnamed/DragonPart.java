package unnamed;

/** Stand-in for the base game's multipart-entity part: hits go to its parent. */
public class DragonPart extends Entity3 {
    public final Placeable parent;
    public final String partName;
    /** The size its parent sets each tick; it takes it when it is placed. */
    public float partWidth, partHeight;

    public DragonPart(Placeable parent, String partName, float width, float height) {
        super(parent.getBounds());
        this.setSize(width, height);
        this.parent = parent;
        this.partName = partName;
    }

    @Override
    protected void entityInit() {}

    @Override
    public void setPosition(double x, double y, double z) {
        if (this.partWidth > 0.0F) { this.width = this.partWidth; this.height = this.partHeight; }
        super.setPosition(x, y, z);
    }

    @Override
    public boolean canBeCollidedWith() { return true; }

    @Override
    public boolean attackEntityFrom(DamageSource source, float amount) {
        return !this.isEntityInvulnerable(source) && this.parent.canPlace(this, source, amount);
    }
}
