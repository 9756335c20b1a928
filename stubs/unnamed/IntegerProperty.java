/*
 * Holds each integer from min through max, so create(name, 0, 3) gives 0, 1, 2 and 3.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;

import java.util.Collection;

/** Stand-in for the base game's integer block-state property min..max (identity-compared, see PropertyEnum). */
public class IntegerProperty implements StateProperty {
    private final String name;
    private final ImmutableSet values;

    protected IntegerProperty(String name, int min, int max) {
        if (min < 0 || max <= min) throw new IllegalArgumentException(name);
        ImmutableSet.Builder builder = ImmutableSet.builder();
        for (int i = min; i <= max; i++) builder.add(i);
        this.name = name;
        this.values = builder.build();
    }

    public static IntegerProperty create(String name, int min, int max) {
        return new IntegerProperty(name, min, max);
    }

    @Override public String getName() { return this.name; }
    @Override public Collection getPossibleValues() { return this.values; }
    @Override public Collection getAllowedValues() { return this.values; }
    @Override public Class getValueType() { return Integer.class; }
    @Override public String getName(Comparable value) { return value.toString(); }
    @Override public String toString() { return this.name + this.values; }
}
