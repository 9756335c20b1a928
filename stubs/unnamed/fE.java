package unnamed;

// Stand-in for the base game's obfuscated wall variant (cobblestone, mossy) enum; a_4() gives the metadata.
public enum fE {
    a, b;

    public int a_4() {
        return this.ordinal();
    }
}
