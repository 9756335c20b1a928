package unnamed;

/** Stand-in for the base game's debug overlay: the game's title and the player's position, top left. */
public class ScoreboardOverlay {
    private final Game game;

    public ScoreboardOverlay(Game game) {
        this.game = game;
    }

    /**
     * Draws only these two lines; the base game's debug screen shows many more.
     */
    public void render(ScaledResolution resolution) {
        this.game.fontRenderer.drawStringWithShadow(Game.TITLE, 2, 2, 14737632);
        if (this.game.player != null) {
            this.game.fontRenderer.drawStringWithShadow(String.format("%.3f / %.3f / %.3f", this.game.player.posX, this.game.player.posY, this.game.player.posZ), 2, 12, 14737632);
        }
    }
}
