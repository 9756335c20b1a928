package unnamed;

/**
 * Stand-in for the base game's boss status: the boss a renderer last drew, its name and share of health for the boss
 * bar, the time the bar stays shown, and whether the boss darkens the sky.
 */
public final class RenderFlags {
    public static float healthScale;
    public static int statusBarTime;
    public static String bossName;
    public static boolean hasColorModifier;

    private RenderFlags() {
    }

    public static void setNoLabel(LivingEntity boss, boolean darkensSky) {
        healthScale = boss.getHealth() / boss.getMaxHealth();
        statusBarTime = 100;
        bossName = boss.getDisplayName().getUnformattedText();
        hasColorModifier = darkensSky;
    }
}
