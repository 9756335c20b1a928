package unnamed;

/** Stand-in for the base game's stream indicator on the HUD: a mark at the given place while the game streams. */
public class AirOverlay {
    private final Game game;
    private int ticks;

    public AirOverlay(Game game) {
        this.game = game;
    }

    public void render(int x, int y) {
        if (this.game.getBroadcastService().isStreaming() && this.ticks / 10 % 2 == 0) {
            // Draws a plain red square that blinks, where the base game's indicator draws textured
            // icons with a fading pulse.
            Gui.drawRect(x - 8, y, x, y + 8, 0xFFFF0000);
        }
    }

    /** Blinks each half second. */
    public void tick() {
        ++this.ticks;
    }
}
