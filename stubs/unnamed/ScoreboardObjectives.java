package unnamed;

/** Stand-in for the base game's command result stats (skeleton; the command area fills it in). */
public class ScoreboardObjectives {
}
