package unnamed;

/** Stand-in for the base game's operating-system kinds. */
public enum OperatingSystem {
    LINUX, SOLARIS, WINDOWS, OSX, UNKNOWN
}
