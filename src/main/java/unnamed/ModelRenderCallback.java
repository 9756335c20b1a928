/*
 * Callback that receives a living entity and a float, to be run when a model is rendered.
 */
package unnamed;

public interface ModelRenderCallback {
    void render(final LivingEntity livingentity, final float f);
}
