package unnamed;

/**
 * Stand-in for the base game's command result stats: for each result type, the score holder name and objective
 * that a command's result count is written to.
 */
public class ScoreboardObjectives {
    private final String[] entries = new String[ChatType.values().length];
    private final String[] objectives = new String[ChatType.values().length];

    /** Writes the type's result into that holder's score (null names: stop writing it). */
    public static void setStat(ScoreboardObjectives stats, ChatType type, String entry, String objective) {
        stats.entries[type.ordinal()] = entry;
        stats.objectives[type.ordinal()] = objective;
    }

    /** Sets the score the type is written to, when it is set and its objective exists in the world's scoreboard. */
    public void set(World2 world, ChatType type, int value) {
        String entry = this.entries[type.ordinal()], objective = this.objectives[type.ordinal()];
        if (entry == null || objective == null || world == null) return;
        ScoreHolder holder = world.getScoreboard().getHolder(objective);
        if (holder != null) world.getScoreboard().getOrCreateScore(entry, holder).setCount(value);
    }

    /** A command run by the sender reported its result. */
    public void handle(CommandSender sender, ChatType type, int value) { this.set(sender.getWorld(), type, value); }
}
