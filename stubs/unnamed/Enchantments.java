package unnamed;

// Stand-in for the base game's dye colour enum: wool metadata, dye damage (15 - meta), name, map colour.
public enum Enchantments {
    WHITE("white"), ORANGE("orange"), MAGENTA("magenta"), LIGHT_BLUE("light_blue"), YELLOW("yellow"), LIME("lime"),
    PINK("pink"), GRAY("gray"), SILVER("silver"), CYAN("cyan"), PURPLE("purple"), BLUE("blue"), BROWN("brown"),
    GREEN("green"), RED("red"), BLACK("black");

    public static final Enchantments LIGHT_GRAY = SILVER, brown = BROWN, blue = BLUE, green = GREEN, DEFAULT = RED;

    private final String name;

    Enchantments(String name) {
        this.name = name;
    }

    /** The dye's map colour. */
    public ColorTable getColorTable() {
        return ColorTable.forDye(this.getMetadata());
    }

    public int getMetadata() {
        return this.ordinal();
    }

    public int getId() {
        return this.getMetadata();
    }

    public int getIndex() {
        return this.getDyeDamage();
    }

    public int getDyeDamage() {
        return 15 - this.ordinal();
    }

    public String getName() {
        return this.name;
    }

    public static Enchantments byId(int meta) {
        return byMetadata(meta);
    }

    public static Enchantments byIdChecked(int meta) {
        return meta >= 0 && meta < 16 ? values()[meta] : WHITE;
    }

    public static Enchantments byMetadata(int meta) {
        // Masks to the low four bits, so 17 gives ORANGE and fromDamage(17) gives RED; the base
        // game maps any out-of-range value to index 0 instead.
        return values()[(meta & 15)];
    }

    public static Enchantments fromDamage(int dyeDamage) {
        return values()[15 - (dyeDamage & 15)];
    }

    public static Enchantments fromDamage(ColorOrder order, int value) {
        return order == ColorOrder.DYE ? fromDamage(value) : byMetadata(value);
    }
}
