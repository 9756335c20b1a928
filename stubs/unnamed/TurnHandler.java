package unnamed;

/** Stand-in for a game type known only from the fragment TimedTurnAction (unclear; ALIASES keeps it empty): the game's handler that it turns. */
public interface TurnHandler {
    void turn(double amount);
}
