package unnamed;

/** Stand-in for the base game's "has a serialized name" interface. */
public interface Named {
    String getName();
}
