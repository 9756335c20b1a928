package unnamed;

/**
 * Stand-in for the game's in-game HUD while the project's own InGameHud.java is not in the build (it comes with the
 * game's screens, step 14, and then replaces this file; it needs the player, the world and the scoreboard, which
 * are not in the build yet): the chat panel that the mod prints to, drawn each frame, and the HUD's tick count.
 */
public class InGameHud extends Gui {

    private final Game game;
    private final GuiNewChat chatPanel;
    private int ticks;

    public InGameHud(Game game) {
        this.game = game;
        this.chatPanel = new GuiNewChat(game);
    }

    /** One frame of the HUD: the chat lines above the bottom edge. */
    public void render(float partialTicks) {
        GlStateManager.pushMatrix();
        GlStateManager.translate(0.0F, (float) (new ScaledResolution(this.game, this.game.displayWidth, this.game.displayHeight).getHeight() - 48), 0.0F);
        this.chatPanel.drawChat(this.ticks);
        GlStateManager.popMatrix();
    }

    public void tick() {
        ++this.ticks;
    }

    public int getTicks() {
        return this.ticks;
    }

    public GuiNewChat getChatPanel() {
        return chatPanel;
    }
}
