package unnamed;

/** Stand-in for the base game's server-side player interaction manager: the player's game mode. */
public class PlayerInteractionManager {
    private InteractionMode gameMode = InteractionMode.SURVIVAL;

    public InteractionMode getGameMode() { return this.gameMode; }
    public void setGameMode(InteractionMode gameMode) { this.gameMode = gameMode; }
    public InteractionMode getState() { return this.gameMode; }
    public void setState(InteractionMode gameMode) { this.gameMode = gameMode; }
    /** Takes the world's default mode when none is set yet. */
    public void updateState(InteractionMode gameMode) { if (this.gameMode == InteractionMode.NONE) this.gameMode = gameMode; }
}
