package unnamed;

/** Stand-in for the base game's creature spawn category. */
public enum CreatureType {
    monster(70),
    creature(10),
    ambient(15),
    waterCreature(5);

    public static final CreatureType MONSTER = monster;
    public static final CreatureType CREATURE = creature;
    /**
     * This stub keeps only the cap; the base game also gives each category its class, material and
     * flags.
     */
    private final int maxCount;

    CreatureType(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return this.maxCount;
    }
}
