package unnamed;

/** Stand-in for the base game's metadata section marker interface. */
public interface Io {
}
