package unnamed;

// Stand-in for the base game's flower type enum (yellow flower first, then the red-flower kinds).
public enum DyeColor {
    DANDELION(0), POPPY(0), BLUE_ORCHID(1), ALLIUM(2), HOUSTONIA(3), RED_TULIP(4), ORANGE_TULIP(5), WHITE_TULIP(6), PINK_TULIP(7), OXEYE_DAISY(8);

    private final int meta;

    DyeColor(int meta) {
        this.meta = meta;
    }

    public int getMeta() {
        return this.meta;
    }
}
