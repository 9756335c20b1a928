package unnamed;

/** Stand-in for the base game's experience orb: carries an amount of experience. */
public class ExperienceOrb extends Entity3 {
    private int xpValue;

    public ExperienceOrb(World2 world) { super(world); this.setSize(0.5F, 0.5F); }

    public ExperienceOrb(World2 world, double x, double y, double z, int value) {
        this(world);
        this.setPosition(x, y, z);
        this.xpValue = value;
    }

    @Override
    protected void entityInit() {}

    public int getXpValue() { return this.xpValue; }

    /** The orb's picture (0-10) by its amount of experience. */
    public int getTextureIndex() {
        int[] sizes = {2477, 1237, 617, 307, 149, 73, 37, 17, 7, 3};
        for (int i = 0; i < sizes.length; i++) if (this.xpValue >= sizes[i]) return 10 - i;
        return 0;
    }

    /** The biggest orb size not above the amount. */
    public static int getNearestBucket(int value) {
        int[] sizes = {2477, 1237, 617, 307, 149, 73, 37, 17, 7, 3};
        for (int size : sizes) if (value >= size) return size;
        return 1;
    }
}
