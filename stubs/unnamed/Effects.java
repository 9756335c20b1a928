package unnamed;

// Stand-in for the base game's stat list (StatList): per-item use, break and craft stats.
public class Effects {
    /** Registered stats by id. */
    public static final java.util.Map<String, Stat> BY_NAME = new java.util.HashMap<String, Stat>();

    public static Stat getByName(String id) { return BY_NAME.get(id); }

    // general stats (players, fishing, breeding)
    public static final Stat REMOVED = new Stat("stat.leaveGame");
    public static final Stat ANIMALS_BRED = new Stat("stat.animals_bred");
    public static final Stat BOAT_DISTANCE = new Stat("stat.boat_distance");
    public static final Stat TALKED_TO_VILLAGER = new Stat("stat.talkedToVillager");
    public static final Stat CLIMB_DISTANCE = new Stat("stat.climb_distance");
    public static final Stat CROUCH_DISTANCE = new Stat("stat.crouch_distance");
    public static final Stat DAMAGE_DEALT = new Stat("stat.damage_dealt");
    public static final Stat DAMAGE_TAKEN = new Stat("stat.damage_taken");
    public static final Stat DEATHS = new Stat("stat.deaths");
    public static final Stat DIVE_DISTANCE = new Stat("stat.dive_distance");
    public static final Stat FALL_DISTANCE = new Stat("stat.fall_distance");
    public static final Stat FISH = new Stat("stat.fish");
    public static final Stat FLY_DISTANCE = new Stat("stat.fly_distance");
    public static final Stat HORSE_DISTANCE = new Stat("stat.horse_distance");
    public static final Stat ITEMS_DROPPED = new Stat("stat.items_dropped");
    public static final Stat JUMPS = new Stat("stat.jumps");
    public static final Stat JUNK = new Stat("stat.junk");
    public static final Stat MINECART_DISTANCE = new Stat("stat.minecart_distance");
    public static final Stat MOB_KILLS = new Stat("stat.mob_kills");
    public static final Stat PIG_DISTANCE = new Stat("stat.pig_distance");
    public static final Stat PLAYER_KILLS = new Stat("stat.player_kills");
    public static final Stat PLAY_TIME = new Stat("stat.play_time");
    public static final Stat SPRINT_DISTANCE = new Stat("stat.sprint_distance");
    public static final Stat SWIM_DISTANCE = new Stat("stat.swim_distance");
    public static final Stat TIME_SINCE_DEATH = new Stat("stat.time_since_death");
    public static final Stat TREASURE = new Stat("stat.treasure");
    public static final Stat WALK_DISTANCE = new Stat("stat.walk_distance");
    /** The general stats, as the statistics screen's first list shows them. */
    public static final java.util.List<Stat> GENERAL = java.util.Arrays.asList(REMOVED, PLAY_TIME, TIME_SINCE_DEATH, WALK_DISTANCE,
            CROUCH_DISTANCE, SPRINT_DISTANCE, SWIM_DISTANCE, FALL_DISTANCE, CLIMB_DISTANCE, FLY_DISTANCE, DIVE_DISTANCE,
            MINECART_DISTANCE, BOAT_DISTANCE, PIG_DISTANCE, HORSE_DISTANCE, JUMPS, ITEMS_DROPPED, DAMAGE_DEALT, DAMAGE_TAKEN,
            DEATHS, MOB_KILLS, ANIMALS_BRED, PLAYER_KILLS, FISH, JUNK, TREASURE, TALKED_TO_VILLAGER);
    /**
     * Every id from 0 to 31999 gets a use, break and craft stat here, whether or not an item has
     * it. The base game makes use stats only for items that exist, break stats only for damageable
     * ones and craft stats only for craftable ones, and leaves the other slots null.
     */
    public static final Stat[] useStats = new Stat[32000];
    public static final Stat[] breakStats = new Stat[32000];
    public static final Stat[] craftStats = new Stat[32000];
    /** The item list's columns: broken and crafted by item id. */
    public static final Stat[] primaryById = breakStats, secondaryById = craftStats;

    /** The item list's rows: the use stat of each registered item (read when asked: items register after this). */
    public static final java.util.List<Slot> allSlots = new java.util.AbstractList<Slot>() {
        private java.util.List<Slot> now() {
            java.util.List<Slot> rows = new java.util.ArrayList<Slot>();
            for (int i = 0; i < useStats.length; ++i) {
                if (Item.byId(i) != null) rows.add((Slot) useStats[i]);
            }
            return rows;
        }
        public Slot get(int index) { return now().get(index); }
        public int size() { return now().size(); }
        public java.util.Iterator<Slot> iterator() { return now().iterator(); }
    };
    /** Blocks mined, by block id. */
    public static final Stat[] blockMined = new Stat[4096], BLOCK_STATS = blockMined;

    static {
        for (int i = 0; i < useStats.length; ++i) {
            useStats[i] = new Slot("use." + i, i);
            breakStats[i] = new Stat("break." + i);
            craftStats[i] = new Stat("craft." + i);
        }
    }
}
