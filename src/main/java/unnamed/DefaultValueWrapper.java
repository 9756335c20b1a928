/*
 * Returns a fixed fallback object whenever the inherited resolve gives null, and otherwise passes
 * the resolved value through unchanged.
 */
package unnamed;

public class DefaultValueWrapper extends Transformer {
    private final Object fallback;

    public DefaultValueWrapper(Object fallback) {
        this.fallback = fallback;
    }

    @Override
    public Object resolve(Object o) {
        Object resolved = super.resolve(o);
        return resolved == null ? this.fallback : resolved;
    }
}
