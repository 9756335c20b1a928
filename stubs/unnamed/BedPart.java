package unnamed;

/** Stand-in for the base game's bed half enum (head or foot). */
public enum BedPart implements Named {
    HEAD, FOOT;

    public String getName() { return this == HEAD ? "head" : "foot"; }
}
