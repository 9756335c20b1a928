package unnamed;

/** Stand-in for the base game's sound list entry read from a sound JSON map (MapParameterizedType, ResourceReloader2). */
public class Entry {
}
