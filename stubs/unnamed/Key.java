package unnamed;

/** Stand-in for the base game's attribute definition (name, default, range, optional parent). */
public class Key {
    private final Key parent;
    private final String name;
    private final double defaultValue;
    private final double minimum;
    private final double maximum;
    private boolean shouldWatch;

    /**
     * Unlike the base game's attribute, no check here rejects a minimum above the maximum or a
     * default outside the range.
     */
    public Key(Key parent, String name, double defaultValue, double minimum, double maximum) {
        this.parent = parent;
        this.name = name;
        this.defaultValue = defaultValue;
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public String getName() { return this.name; }
    public Key getParent() { return this.parent; }
    public double getDefaultValue() { return this.defaultValue; }
    public boolean getShouldWatch() { return this.shouldWatch; }
    private String description;
    public Key setDescription(String description) { this.description = description; return this; }
    public Key setShouldWatch(boolean watch) { this.shouldWatch = watch; return this; }
    public double clampValue(double value) { return MathHelper.clamp(value, this.minimum, this.maximum); }
}
