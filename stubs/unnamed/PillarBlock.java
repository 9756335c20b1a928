package unnamed;

/** Stand-in for the base game's pillar block base: the axis property (X, Y, Z). */
public abstract class PillarBlock extends Config {
    public static final PropertyEnum axisProperty = PropertyEnum.create("axis", VariantType.class);

    protected PillarBlock(Material material) {
        super(material);
    }
}
