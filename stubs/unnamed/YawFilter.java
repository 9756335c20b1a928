package unnamed;

/** Stand-in for the base game's selector filter by yaw, in degrees 0..359 (the range may wrap past 0). */
public class YawFilter implements com.google.common.base.Predicate {
    private final int min, max;

    public YawFilter(int min, int max) { this.min = min; this.max = max; }

    public boolean apply(Object entity) { return inRange(SelectorResolver.normalizeAngle(MathHelper.floor(((Entity3) entity).rotationYaw)), this.min, this.max); }

    static boolean inRange(int angle, int min, int max) { return min > max ? angle >= min || angle <= max : angle >= min && angle <= max; }
}
