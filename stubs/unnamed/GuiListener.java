package unnamed;

/** Stand-in for the base game's statistics writer of the client player (the stat file writer). */
public class GuiListener {
}
