package unnamed;

/** Stand-in for the base game's horizontally facing block base (FACING). */
public abstract class RotatableBlock extends Config {
    public static final EnumSelection FACING = EnumSelection.ofFiltered("facing", Directions.HORIZONTAL);

    protected RotatableBlock(Material material) {
        super(material);
    }
}
