package unnamed;

/** Stand-in for the base game's shared block properties (also PistonProperties): the piston's facing, extension and type. */
public class BlockProperties {
    public static final EnumSelection FACING = PistonBlock.FACING;
    public static final BooleanProperty EXTENDED = PistonBlock.EXTENDED;
    public static final PropertyEnum TYPE = PistonHeadBlock.TYPE;
}
