/*
 * Pairs a model part with a mode number and a scale factor: applyTo looks up the player model's
 * part for that mode, transforms it if one exists, then renders the attached part.
 */
package unnamed;

public class ModifierEntry
{
    private int mode = 0;
    private float scale = 0.0F;
    private ModelPart modifier = null;

    public ModifierEntry(int mode, float scale, ModelPart modifier)
    {
        this.mode = mode;
        this.scale = scale;
        this.modifier = modifier;
    }

    public ModelPart getModifier() { return modifier; }

    public void applyTo(ModelPlayer model, float scale)
    {
        ModelPart part = ModifierRegistry.getModelPart(model, mode);
        if(part != null) part.applyTransform(scale);
        // The stored scale multiplies the caller's, so 0.0625 with a stored 2.0 renders at 0.125.
        modifier.render(scale * this.scale);
    }
}
