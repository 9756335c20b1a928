package unnamed;

/**
 * Stand-in for the base game's world renderer (the game's "entity renderer"): the post-processing shader in use.
 * No shader programs are in this build, so the choice cycles over none and stays off.
 */
public class GameRenderer {
    private static final int SHADER_COUNT = 0;
    private int shaderIndex = SHADER_COUNT;

    /** Takes the next shader of the list (after the last: none). */
    public void activateNextShader() {
        this.shaderIndex = (this.shaderIndex + 1) % (SHADER_COUNT + 1);
    }

    public boolean isShaderActive() {
        return this.shaderIndex < SHADER_COUNT;
    }
}
