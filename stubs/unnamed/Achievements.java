package unnamed;

// Stand-in for the base game's achievement list (statics; each an achievement stat).
public class Achievements {
    /** The registered achievements, and the bounds of their columns and rows on the achievement page. */
    public static final java.util.List<Achievement> achievements = new java.util.ArrayList<Achievement>();
    public static int minColumn, minRow, maxColumn, maxRow;

    /** The first achievement (the page is centred on it) and the one that follows it. */
    public static final Achievement openInventory = new Achievement("achievement.openInventory", "openInventory", 0, 0, Items.BOOK, null).setIndependent().register();
    public static final Achievement mineWood = new Achievement("achievement.mineWood", "mineWood", 2, 1, Blocks.LOG, openInventory).register();

    /**
     * These are plain stats with no page position, icon or parent, and they are never added to
     * achievements, unlike the base game's list, where every entry is a registered achievement.
     */
    public static final Stat BREED_BONUS = new Stat("achievement.BREED_BONUS");
    public static final Stat KILL_ENEMY = new Stat("achievement.KILL_ENEMY");
    public static final Stat MINECART_JOURNEY = new Stat("achievement.MINECART_JOURNEY");
    public static final Stat OVERKILL = new Stat("achievement.OVERKILL");
    public static final Stat KILL_WITHER = new Stat("achievement.killWither");
    public static final Stat LONG_SHOT = new Stat("achievement.snipeSkeleton");
    public static final Stat receivedThrownItem = new Stat("achievement.receivedThrownItem");
    public static final Stat buildWorkbench = new Stat("achievement.buildWorkBench");
    public static final Stat buildPickaxe = new Stat("achievement.buildPickaxe");
    public static final Stat buildFurnace = new Stat("achievement.buildFurnace");
    public static final Stat acquireIron = new Stat("achievement.acquireIron");
    public static final Stat buildHoe = new Stat("achievement.buildHoe");
    public static final Stat makeBread = new Stat("achievement.makeBread");
    public static final Stat bakeCake = new Stat("achievement.bakeCake");
    public static final Stat buildBetterPickaxe = new Stat("achievement.buildBetterPickaxe");
    public static final Stat cookFish = new Stat("achievement.cookFish");
    public static final Stat buildSword = new Stat("achievement.buildSword");
    public static final Stat enchantments = new Stat("achievement.enchantments");
    public static final Stat bookcase = new Stat("achievement.bookcase");
    public static final Stat overpowered = new Stat("achievement.overpowered");
}
