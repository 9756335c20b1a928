package unnamed;

/** Stand-in for the base game's vertex element usage (what a vertex element holds). */
public enum ComponentType {
    PRIMARY, NONE, COLOR, NORMAL, PADDING;

    public String getName() { return name(); }
}
