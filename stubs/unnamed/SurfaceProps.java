package unnamed;

/** Stand-in for the base game's sand block statics: its variant property. */
public class SurfaceProps {
    public static final PropertyEnum VARIANT = PropertyEnum.create("variant", SurfaceVariant.class);
}
