package unnamed;

import java.util.Random;

/** Stand-in for the base game's stuck-arrows layer: each arrow in the entity a short shaft at a fixed random spot of its model. */
public class RandomParticleEmitter implements LayerRenderer {
    private final LivingRenderer2 renderer;

    public RandomParticleEmitter(LivingRenderer2 renderer) {
        this.renderer = renderer;
    }

    @Override
    public void render(LivingEntity entity, float swing, float swingAmount, float partialTicks, float age, float yaw, float pitch, float scale) {
        int arrows = entity.getArrowCount();
        if (arrows <= 0 || this.renderer.getModel().parts.isEmpty()) return;
        Random random = new Random(entity.getEntityId());
        GlStateManager.disableTexture2D();
        for (int i = 0; i < arrows; i++) {
            GlStateManager.pushMatrix();
            ModelPart part = this.renderer.getModel().parts.get(random.nextInt(this.renderer.getModel().parts.size()));
            part.postRender(0.0625F);
            GlStateManager.translate(random.nextFloat() * 0.5F - 0.25F, random.nextFloat() * 0.5F, random.nextFloat() * 0.5F - 0.25F);
            GlStateManager.rotate(random.nextFloat() * 360.0F, 0.0F, 1.0F, 0.0F);
            // A flat quad drawn without texture stands in for each arrow, where the base game
            // picks a point inside one of the part's boxes and draws a real arrow entity there.
            BufferBuilder b = Tessellator.getInstance().getBuffer();
            b.begin();
            b.emitVertex(-0.02D, 0.0D, 0.0D);
            b.emitVertex(0.02D, 0.0D, 0.0D);
            b.emitVertex(0.02D, 0.0D, -0.5D);
            b.emitVertex(-0.02D, 0.0D, -0.5D);
            Tessellator.getInstance().draw();
            GlStateManager.popMatrix();
        }
        GlStateManager.enableTexture2D();
    }

    @Override
    public boolean allowsHurtOverlay() {
        return false;
    }
}
