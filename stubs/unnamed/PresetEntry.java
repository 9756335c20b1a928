package unnamed;

/** Stand-in for the base game's superflat preset (ConfigScreen's preset table names it Entry): icon item, name, layers text. */
public class PresetEntry {
    public final Item item;
    public final int meta;
    public final String name;
    public final String value;

    public PresetEntry(Item item, int meta, String name, String value) {
        this.item = item;
        this.meta = meta;
        this.name = name;
        this.value = value;
    }
}
