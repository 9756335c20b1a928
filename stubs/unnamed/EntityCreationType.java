package unnamed;

/** Stand-in for the base game's block-entity lookup mode of a chunk. */
public enum EntityCreationType {
    IMMEDIATE,
    QUEUED,
    CHECK
}
