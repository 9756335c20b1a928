package unnamed;

/** Stand-in for the base game's vine sides: a side property each, and each side's bit in the vine's meta. */
public class Properties2 {
    public static final BooleanProperty NORTH = BooleanProperty.create("north");
    public static final BooleanProperty EAST = BooleanProperty.create("east");
    public static final BooleanProperty SOUTH = BooleanProperty.create("south");
    /**
     * The base game's vine also has an up property; none here.
     */
    public static final BooleanProperty WEST = BooleanProperty.create("west");
    public static final int SOUTH_FLAG = 1, WEST_FLAG = 2, NORTH_FLAG = 4, EAST_FLAG = 8;
    public static final int southSide = SOUTH_FLAG, westSide = WEST_FLAG, northSide = NORTH_FLAG, eastSide = EAST_FLAG;
}
