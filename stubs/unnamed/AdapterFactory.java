package unnamed;

/** Stand-in for the base game's Gson adapter factory that writes a value as its lookup key. */
public interface AdapterFactory {
    String getKey(Object value);
}
