package unnamed;

/** Stand-in for the base game's way an objective's scores are shown: as numbers or as hearts. */
public enum ValueParser {
    INTEGER("integer"), HEARTS("hearts");

    private final String name;

    ValueParser(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public String getKey() { return this.name; }

    /** The kind of that name (numbers when unknown). */
    public static ValueParser parse(String name) {
        for (ValueParser type : values()) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        return INTEGER;
    }
}
