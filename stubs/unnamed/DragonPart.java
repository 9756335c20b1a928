package unnamed;

/** Stand-in for the base game's multipart-entity part: hits go to its parent. */
public class DragonPart extends Entity3 {
    public final Placeable parent;
    public final String partName;

    public DragonPart(Placeable parent, String partName, float width, float height) {
        super(parent.getBounds());
        this.setSize(width, height);
        this.parent = parent;
        this.partName = partName;
    }

    @Override
    protected void entityInit() {}

    @Override
    public boolean canBeCollidedWith() { return true; }

    @Override
    public boolean attackEntityFrom(DamageSource source, float amount) {
        return !this.isEntityInvulnerable(source) && this.parent.canPlace(this, source, amount);
    }
}
