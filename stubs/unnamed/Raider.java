package unnamed;

/** Stand-in for the base game's non-player-character marker interface (villagers). */
public interface Raider {
}
