package unnamed;

/** Stand-in for the base game's birch tree: the oak's shape with birch wood and leaves (a tall one three blocks taller). */
public class SimpleTreeFeature extends LargeTreeFeature {
    public SimpleTreeFeature(boolean notify, boolean tall) {
        super(notify, tall ? 8 : 5, 2, 2, false);
    }
}
