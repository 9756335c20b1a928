package unnamed;

import java.awt.Dimension;

/**
 * Stand-in for the render add-on's player cosmetic: its texture size, whether it is drawn blended, and its layers, each
 * drawn on the part of the player model its attach mode names.
 */
public class ModifierRegistry {
    private final Dimension textureSize;
    private final boolean transparent;
    private final ModifierEntry[] layers;

    public ModifierRegistry(Dimension textureSize, boolean transparent, ModifierEntry[] layers) {
        this.textureSize = textureSize;
        this.transparent = transparent;
        this.layers = layers;
    }

    public Dimension getTextureSize() { return this.textureSize; }
    public ModifierEntry[] getLayers() { return this.layers; }

    /** Draws each layer on the player's model (blended when transparent). */
    public void render(ModelPlayer model, HumanoidEntity entity, float partialTicks, float scale) {
        if (this.transparent) {
            GlStateManager.enableBlend();
            GlStateManager.blendFunc(770, 771);
        }
        for (ModifierEntry layer : this.layers) {
            GlStateManager.pushMatrix();
            layer.applyTo(model, scale);
            GlStateManager.popMatrix();
        }
        if (this.transparent) GlStateManager.disableBlend();
    }

    /** The model part a layer attaches to by its mode: 1 head, 2 left arm, 3 right arm, 4 left leg, 5 right leg, 6 cape, else the body. */
    public static ModelPart getModelPart(ModelPlayer model, int mode) {
        switch (mode) {
            case 1: return model.head;
            case 2: return model.leftArm;
            case 3: return model.rightArm;
            case 4: return model.leftLeg;
            case 5: return model.rightLeg;
            case 6: return model.cape;
            default: return model.body;
        }
    }
}
