package unnamed;

/** Stand-in for the base game's command result stat types (what a command reports as its count). */
public enum ChatType {
    SUCCESS_COUNT("SuccessCount"), AFFECTED_BLOCKS("AffectedBlocks"), AFFECTED_ENTITIES("AffectedEntities"),
    AFFECTED_ITEMS("AffectedItems"), QUERY_RESULT("QueryResult");

    private final String name;

    ChatType(String name) { this.name = name; }

    public String getName() { return this.name; }

    public static String[] getNames() {
        String[] names = new String[values().length];
        for (ChatType type : values()) names[type.ordinal()] = type.name;
        return names;
    }

    public static ChatType byName(String name) {
        for (ChatType type : values()) if (type.name.equals(name)) return type;
        return null;
    }
}
