package unnamed;

/** Stand-in for the base game's chat visibility option: all lines, system lines only, or none. */
public enum ChatVisibility {
    FULL, SYSTEM, HIDDEN
}
