package unnamed;

// Stand-in for the base game's obfuscated stone variant (stone first) enum; a_4() gives the metadata.
public enum il {
    /**
     * Only the first variant is here; the real stone enum has seven, with metadata 0 to 6.
     */
    a;

    public int a_4() {
        return this.ordinal();
    }
}
