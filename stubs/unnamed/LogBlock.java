package unnamed;

/** Stand-in for the base game's log base: the log axis property SHAPE; wood material. */
public abstract class LogBlock extends Config {
    public static final PropertyEnum SHAPE = PropertyEnum.create("axis", LogAxis.class);

    public LogBlock() {
        super(Material.WOOD);
        this.setHardness(2.0F);
        this.setStepSound(SoundType.WOOD);
    }
}
