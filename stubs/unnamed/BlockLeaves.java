package unnamed;

/** Stand-in for the base game's crop block (carrots, potatoes): it grows through ages 0 to 7 and is ripe at 7. */
public class BlockLeaves extends Config {
    public static final IntegerProperty DISTANCE = IntegerProperty.create("age", 0, 7);

    public BlockLeaves() { super(Material.PLANT); }
}
