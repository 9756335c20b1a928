package unnamed;

/** Stand-in for the base game enum whose ordinals EnumOrdinalMap's switch table maps. */
public enum Kind {
    FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH
}
