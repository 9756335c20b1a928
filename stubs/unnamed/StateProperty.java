package unnamed;

import java.util.Collection;

/** Stand-in for the base game's block-state property interface (name, value class, allowed values). */
public interface StateProperty {
    String getName();

    Collection getPossibleValues();

    Collection getAllowedValues();

    Class getValueType();

    /** Name of one value of this property. */
    String getName(Comparable value);
}
