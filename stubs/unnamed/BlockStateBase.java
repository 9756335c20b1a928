package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/** Stand-in for the base game's block-state base: cycling, and the StateHolder names over the subclass's. */
public abstract class BlockStateBase implements StateHolder {

    public abstract Collection getPropertyKeys();

    @Override
    public Collection getValues() { return this.getPropertyKeys(); }

    @Override
    public StateHolder withValue(StateProperty property, Comparable value) { return this.withProperty(property, value); }

    /** Cycles the property to its next allowed value (wrapping round). */
    @Override
    public StateHolder withoutProperty(StateProperty property) {
        return this.withProperty(property, (Comparable) cycle(property.getPossibleValues(), this.getValue(property)));
    }

    @Override
    public Config getOwner() { return this.getBlock(); }

    protected static Object cycle(Collection values, Object current) {
        Iterator iterator = values.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().equals(current)) return iterator.hasNext() ? iterator.next() : values.iterator().next();
        }
        return iterator.next();
    }

    @Override
    public String toString() {
        // The base game writes the registry name, then prop=value pairs in brackets. This writes
        // getId's result, then each value alone after a comma, with no property names or brackets.
        StringBuilder b = new StringBuilder(String.valueOf(Config.REGISTRY.getId(this.getBlock())));
        for (Object o : this.getProperties().entrySet()) {
            Map.Entry e = (Map.Entry) o;
            b.append(',').append(((StateProperty) e.getKey()).getName((Comparable) e.getValue()));
        }
        return b.toString();
    }
}
