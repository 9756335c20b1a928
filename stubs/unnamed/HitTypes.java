package unnamed;

/** Stand-in for the base game's ray-trace result kind. */
public enum HitTypes {
    MISS,
    BLOCK,
    ENTITY
}
