package unnamed;

/** Stand-in for the base game's coloured block statics (wool, stained clay): the dye colour property. */
public class ColoredBlock {
    public static final PropertyEnum COLOR = PropertyEnum.create("color", Enchantments.class);
}
