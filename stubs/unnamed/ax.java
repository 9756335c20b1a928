package unnamed;

// Stand-in for the base game's obfuscated second stone slab variant (red sandstone) enum; a_4() gives the metadata.
public enum ax {
    a;

    public int a_4() {
        return this.ordinal();
    }
}
