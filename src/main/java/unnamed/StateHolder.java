package unnamed;

import com.google.common.collect.ImmutableMap;

import java.util.Collection;

public interface StateHolder
{
    public Collection getValues();

    public Comparable getValue(ItemStack property);

    public StateHolder withValue(ItemStack property, Comparable value);

    public StateHolder withoutProperty(ItemStack property);

    public ImmutableMap getProperties();

    public Config getBlock();
}
