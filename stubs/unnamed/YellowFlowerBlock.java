package unnamed;

/** Stand-in for the base game's yellow flower block (the primary colour group of the flower base). */
public class YellowFlowerBlock extends EnumPropertyBlock2 {
    @Override
    public Orientation getOrientation() { return Orientation.PRIMARY; }
}
