package unnamed;

/** Stand-in for the base game's difficulty setting (id 0-3). */
public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD;

    public static final Difficulty peaceful = PEACEFUL, easy = EASY, normal = NORMAL, hard = HARD;

    public int getId() { return this.ordinal(); }
    public String getTranslationKey() { return "options.difficulty." + this.name().toLowerCase(); }
    public int getDifficultyId() { return this.ordinal(); }
    public static Difficulty getDifficultyEnum(int id) { return values()[id % values().length]; }
}
