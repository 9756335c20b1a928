package unnamed;

/** Stand-in for the base game's selector sort: nearest to a block position first. */
public class EntityDistanceSorter implements java.util.Comparator {
    private final BlockPos origin;

    public EntityDistanceSorter(BlockPos origin) { this.origin = origin; }

    public int compare(Object a, Object b) { return Double.compare(((Entity3) a).getDistanceSq(this.origin), ((Entity3) b).getDistanceSq(this.origin)); }
}
