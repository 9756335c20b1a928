package unnamed;

// Stand-in for the base game's statistic (a counted player stat, keyed by id).
public class Stat {
    public final String id;

    /** The id, as the stats file keys it. */
    public final String name;
    private final ChatComponent displayName;
    /** Counted without a parent (achievements). */
    public boolean independent;
    private Class type;

    public Stat(String id) {
        this(id, new BookText(id));
    }

    public Stat(String id, ChatComponent displayName) {
        this.id = id;
        this.name = id;
        this.displayName = displayName;
    }

    public String getName() { return this.id; }

    public ChatComponent getDisplayName() { return this.displayName; }

    public Stat setIndependent() { this.independent = true; return this; }

    /** Adds the stat to the list of stats by id. */
    public Stat register() { Effects.BY_NAME.put(this.id, this); return this; }

    public boolean isAchievement() { return false; }

    /** A count of this stat as the statistics screen shows it. */
    public String format(int value) { return java.text.NumberFormat.getIntegerInstance(java.util.Locale.US).format(value); }

    /** Whether the stat is counted once (an achievement): the stats file announces its first count. */
    public boolean isCounter() { return this.isAchievement(); }

    /** The class of the JSON value kept with the count (null: a plain count). */
    public Stat setType(Class type) { this.type = type; return this; }

    public Class getFormatterClass() { return this.type; }
}
