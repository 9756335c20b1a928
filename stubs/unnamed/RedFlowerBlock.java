package unnamed;

/** Stand-in for the base game's red flower block (the secondary colour group of the flower base). */
public class RedFlowerBlock extends EnumPropertyBlock2 {
    @Override
    public Orientation getOrientation() { return Orientation.SECONDARY; }
}
