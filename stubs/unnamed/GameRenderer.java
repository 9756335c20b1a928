package unnamed;

/**
 * Stand-in for the base game's world renderer (the game's "entity renderer"): the post-processing shader in use.
 * No shader programs are in this build, so the choice cycles over none and stays off.
 */
public class GameRenderer {
    private static final int SHADER_COUNT = 0;
    private int shaderIndex = SHADER_COUNT;
    private TrackerManager mapRenderer;

    /** The map textures, drawn on held and framed maps. */
    public TrackerManager getMapRenderer() {
        if (mapRenderer == null) mapRenderer = new TrackerManager(Game.getInstance().getTextureManager());
        return mapRenderer;
    }

    /** Takes the next shader of the list (after the last: none). */
    public void activateNextShader() {
        this.shaderIndex = (this.shaderIndex + 1) % (SHADER_COUNT + 1);
    }

    /** Sets up drawing in the scaled screen size (the 2-D part of a frame). */
    public void setupOverlayRendering() {
        Game game = Game.getInstance();
        ScaledResolution resolution = new ScaledResolution(game, game.displayWidth, game.displayHeight);
        GlStateManager.clear(org.lwjgl.opengl.GL11.GL_DEPTH_BUFFER_BIT);
        GlStateManager.matrixMode(org.lwjgl.opengl.GL11.GL_PROJECTION);
        GlStateManager.loadIdentity();
        GlStateManager.ortho(0.0D, resolution.getScaledWidth(), resolution.getScaledHeight(), 0.0D, 1000.0D, 3000.0D);
        GlStateManager.matrixMode(org.lwjgl.opengl.GL11.GL_MODELVIEW);
        GlStateManager.loadIdentity();
        GlStateManager.translate(0.0F, 0.0F, -2000.0F);
    }

    public boolean isShaderActive() {
        return this.shaderIndex < SHADER_COUNT;
    }
}
