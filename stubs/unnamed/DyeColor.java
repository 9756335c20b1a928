package unnamed;

// Stand-in for the base game's flower type enum (yellow flower first, then the red-flower kinds).
public enum DyeColor implements Named {
    DANDELION(0), POPPY(0), BLUE_ORCHID(1), ALLIUM(2), HOUSTONIA(3), RED_TULIP(4), ORANGE_TULIP(5), WHITE_TULIP(6), PINK_TULIP(7), OXEYE_DAISY(8);

    private final int meta;

    DyeColor(int meta) {
        this.meta = meta;
    }

    public static final DyeColor PRIMARY_DEFAULT = DANDELION, SECONDARY_DEFAULT = POPPY;

    /** The flower types of one colour group. */
    public static DyeColor[] valuesFor(Orientation group) {
        java.util.List<DyeColor> list = new java.util.ArrayList<DyeColor>();
        for (DyeColor c : values()) if (c.getOrientation() == group) list.add(c);
        return list.toArray(new DyeColor[0]);
    }

    public static DyeColor fromMeta(Orientation group, int meta) {
        DyeColor[] types = valuesFor(group);
        return meta >= 0 && meta < types.length ? types[meta] : types[0];
    }

    public Orientation getBlockType() { return this.getOrientation(); }

    /** Colour group: the dandelion is yellow (primary), the rest red (secondary). */
    public Orientation getOrientation() { return this == DANDELION ? Orientation.PRIMARY : Orientation.SECONDARY; }

    @Override
    public String getName() { return this.name().toLowerCase(); }

    public int getMeta() {
        return this.meta;
    }
}
