package unnamed;

/** Stand-in for the base game enum whose ordinals OrdinalLookup's switch table maps. */
public enum LookupType {
    FIRST, SECOND, THIRD, FOURTH, FIFTH
}
