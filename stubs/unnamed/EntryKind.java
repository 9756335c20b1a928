package unnamed;

/** Stand-in for the base game's score packet action: the score changed (FULL) or was removed (NAME_ONLY). */
public enum EntryKind {
    FULL,
    NAME_ONLY
}
