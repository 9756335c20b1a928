/*
 * Declares a block state: reading property values and the property map, deriving holders with a
 * property set, added or removed, and reaching the owning block.
 */
package unnamed;

import com.google.common.collect.ImmutableMap;

import java.util.Collection;

public interface StateHolder
{
    public Collection getValues();

    public Comparable getValue(StateProperty property);

    public StateHolder withValue(StateProperty property, Comparable value);

    public StateHolder withoutProperty(StateProperty property);

    public StateHolder withProperty(StateProperty property, Comparable value);

    public ImmutableMap getProperties();

    public Config getBlock();

    public Config getOwner();
}
