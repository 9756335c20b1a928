package unnamed;

/** Stand-in for the base game's furnace block statics: its horizontal facing. */
public class FurnaceBlock {
    public static final EnumSelection FACING = EnumSelection.ofFiltered("facing", Directions.HORIZONTAL);
}
