/*
 * Holds an ordered array of layers that renderLayers draws in insertion order, but only while
 * enabled, which is false by default. addLayer replaces the array with a longer one built by
 * GameUtils.append, and getLayers returns the field's own array.
 */
package unnamed;

public class RenderLayers {

    private ModifierRegistry[] layers = new ModifierRegistry[0];
    private boolean enabled = false;

    public void renderLayers(final ModelPlayer model, final HumanoidEntity entity, final float partialTicks, final float scale) {
        if (this.enabled) {
            for (int i = 0; i < this.layers.length; ++i) {
                this.layers[i].render(model, entity, partialTicks, scale);
            }
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public ModifierRegistry[] getLayers() {
        return layers;
    }

    public void addLayer(final ModifierRegistry layer) {
        this.layers = (ModifierRegistry[]) GameUtils.append(layers, layer);
    }

}
