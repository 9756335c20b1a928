package unnamed;

/** Stand-in for the base game's selector filter by experience level (-1: no bound); players only. */
public class IntRangeFilter implements com.google.common.base.Predicate {
    private final int min, max;

    public IntRangeFilter(int min, int max) { this.min = min; this.max = max; }

    public boolean apply(Object entity) {
        if (!(entity instanceof PlayerEntity)) return false;
        int level = ((PlayerEntity) entity).experienceLevel;
        return (this.min < 0 || level >= this.min) && (this.max < 0 || level <= this.max);
    }
}
