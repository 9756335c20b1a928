package unnamed;

import com.google.common.collect.ImmutableSet;

import java.util.Collection;

/** Stand-in for the base game's boolean block-state property (identity-compared, see PropertyEnum). */
public class BooleanProperty implements StateProperty {
    private static final ImmutableSet VALUES = ImmutableSet.of(Boolean.TRUE, Boolean.FALSE);
    /**
     * Without an equals override, two properties with the same name are different keys here; the
     * base game's properties are equal by name and value type.
     */
    private final String name;

    protected BooleanProperty(String name) {
        this.name = name;
    }

    public static BooleanProperty create(String name) {
        return new BooleanProperty(name);
    }

    @Override public String getName() { return this.name; }
    @Override public Collection getPossibleValues() { return VALUES; }
    @Override public Collection getAllowedValues() { return VALUES; }
    @Override public Class getValueType() { return Boolean.class; }
    @Override public String getName(Comparable value) { return value.toString(); }
    @Override public String toString() { return this.name + VALUES; }
}
