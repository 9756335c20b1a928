package unnamed;

// Stand-in for the base game's obfuscated planks variant (oak, spruce, birch, jungle, acacia, dark oak) enum; a_4() gives the metadata.
public enum acf {
    a, b, c, d, e, f;

    public int a_4() {
        return this.ordinal();
    }
}
