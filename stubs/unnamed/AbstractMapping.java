package unnamed;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

// Stand-in for the base game's namespaced registry (entries by numeric id and by key).
public class AbstractMapping implements Iterable {
    /**
     * getKeys returns this map's live key set, so a caller can remove entries through it; the base
     * game's registry hands out an unmodifiable set instead.
     */
    private final Map<Object, Object> byKey = new HashMap<Object, Object>();
    private final Map<Integer, Object> byId = new HashMap<Integer, Object>();
    private final Map<Object, Object> keyOf = new IdentityHashMap<Object, Object>();
    private final Map<Object, Integer> idOf = new IdentityHashMap<Object, Integer>();

    public void put(int id, Object key, Object value) {
        byKey.put(key, value);
        byId.put(id, value);
        keyOf.put(value, key);
        idOf.put(value, id);
    }

    public Object get(Object key) {
        return byKey.get(key);
    }

    public Object get(int id) {
        return byId.get(id);
    }

    public Object getNameForObject(Object value) {
        return keyOf.get(value);
    }

    public Object getKey(Object value) {
        return getNameForObject(value);
    }

    /** The registered values by id. */
    public java.util.Iterator iterator() { return new java.util.TreeMap<Integer, Object>(byId).values().iterator(); }

    /** Every key (the registered names). */
    public java.util.Set<Object> getKeys() { return this.byKey.keySet(); }

    public int getId(Object value) {
        Integer id = idOf.get(value);
        return id == null ? -1 : id;
    }

    public java.util.Collection<Object> values() {
        return new java.util.TreeMap<Integer, Object>(byId).values();
    }

    public boolean containsKey(Object key) {
        return byKey.containsKey(key);
    }
}
