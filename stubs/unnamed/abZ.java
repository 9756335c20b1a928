package unnamed;

// Stand-in for the base game's obfuscated stone slab variant (stone, sandstone, wood, cobblestone, brick, stone brick, nether brick, quartz) enum; a_4() gives the metadata.
public enum abZ {
    a, b, c, d, e, f, g, h;

    public int a_4() {
        return this.ordinal();
    }
}
