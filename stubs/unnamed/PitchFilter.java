package unnamed;

/** Stand-in for the base game's selector filter by pitch, in degrees 0..359 (the range may wrap past 0). */
public class PitchFilter implements com.google.common.base.Predicate {
    private final int min, max;

    public PitchFilter(int min, int max) { this.min = min; this.max = max; }

    public boolean apply(Object entity) { return YawFilter.inRange(SelectorResolver.normalizeAngle(MathHelper.floor(((Entity3) entity).rotationPitch)), this.min, this.max); }
}
