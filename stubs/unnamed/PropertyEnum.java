package unnamed;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import java.util.Collection;

/**
 * Stand-in for the base game's enum block-state property. Properties compare by identity: the
 * project hides their names (all empty), so two properties of one block must stay apart.
 */
public class PropertyEnum<T> implements StateProperty {
    private final String name;
    private final Class valueType;
    private final ImmutableSet values;

    protected PropertyEnum(String name, Class valueType, Collection values) {
        this.name = name;
        this.valueType = valueType;
        // The base game also throws here when two values share a name.
        this.values = ImmutableSet.copyOf(values);
    }

    public static PropertyEnum create(String name, Class valueType) {
        return create(name, valueType, Predicates.alwaysTrue());
    }

    public static PropertyEnum create(String name, Class valueType, Predicate filter) {
        return new PropertyEnum(name, valueType, Collections2.filter(Lists.newArrayList(valueType.getEnumConstants()), filter));
    }

    public static PropertyEnum create(String name, Class valueType, Enum... values) {
        return new PropertyEnum(name, valueType, Lists.newArrayList(values));
    }

    @Override public String getName() { return this.name; }
    @Override public Collection getPossibleValues() { return this.values; }
    @Override public Collection getAllowedValues() { return this.values; }
    @Override public Class getValueType() { return this.valueType; }
    /**
     * The base game's values must be named; this stub falls back to toString.
     */
    @Override public String getName(Comparable value) { return value instanceof Named ? ((Named) value).getName() : value.toString(); }
    @Override public String toString() { return this.name + this.values; }
}
