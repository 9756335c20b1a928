package unnamed;

import java.util.HashMap;
import java.util.Locale;

/** Stand-in for the base game's case-insensitive string-keyed map (attributes by name). */
public class StringKeyedMap extends HashMap<Object, Object> {
    /**
     * Unlike the base game's map, which keeps its entries in a linked map, this one iterates in
     * hash order, not insertion order.
     */
    private static Object norm(Object key) { return key instanceof String ? ((String) key).toLowerCase(Locale.ROOT) : key; }
    @Override public Object get(Object key) { return super.get(norm(key)); }
    @Override public Object put(Object key, Object value) { return super.put(norm(key), value); }
    @Override public boolean containsKey(Object key) { return super.containsKey(norm(key)); }
    @Override public Object remove(Object key) { return super.remove(norm(key)); }
}
