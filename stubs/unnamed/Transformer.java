package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the base game's simple key-to-value registry (DefaultValueWrapper, CachedEntryMap extend it). */
public class Transformer {
    protected final Map<Object, Object> registry = this.createMap();

    /** The map the registry keeps its entries in. */
    protected Map createMap() {
        return new HashMap<Object, Object>();
    }

    public Object getObject(Object key) {
        return this.registry.get(key);
    }

    public boolean containsKey(Object key) {
        return this.registry.containsKey(key);
    }

    public java.util.Set<Object> getKeys() {
        return this.registry.keySet();
    }

    /** The value stored under {@code key}, or null. */
    public Object resolve(Object key) {
        return this.registry.get(key);
    }

    public void put(Object key, Object value) {
        this.registry.put(key, value);
    }
}
