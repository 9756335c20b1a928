package unnamed;

import java.util.Random;

/** Stand-in for the base game's dragon death layer: while the dragon dies, rays of light fan out from its body, more and longer as it goes. */
public class BossEnergyLayer implements LayerRenderer {
    @Override
    public void render(LivingEntity entity, float swing, float swingAmount, float partialTicks, float age, float yaw, float pitch, float scale) {
        int deathTicks = ((DragonBoss) entity).deathTicks;
        if (deathTicks <= 0) return;
        Tessellator tessellator = Tessellator.getInstance();
        BufferBuilder buffer = tessellator.getBuffer();
        // Length, width and fade follow progress from the first tick; the base game keeps full
        // brightness and base size until 80% of the 200 ticks and ramps them over the rest.
        float progress = ((float) deathTicks + partialTicks) / 200.0F;
        Random random = new Random(432L);
        GlStateManager.disableTexture2D();
        GlStateManager.shadeModel(7425);
        GlStateManager.enableBlend();
        GlStateManager.blendFunc(770, 1);
        GlStateManager.disableAlpha();
        GlStateManager.depthMask(false);
        GlStateManager.pushMatrix();
        GlStateManager.translate(0.0F, -1.0F, -2.0F);
        for (int i = 0; (float) i < (progress + progress * progress) / 2.0F * 60.0F; ++i) {
            GlStateManager.rotate(random.nextFloat() * 360.0F, 1.0F, 0.0F, 0.0F);
            GlStateManager.rotate(random.nextFloat() * 360.0F, 0.0F, 1.0F, 0.0F);
            GlStateManager.rotate(random.nextFloat() * 360.0F + progress * 90.0F, 0.0F, 0.0F, 1.0F);
            float length = random.nextFloat() * 20.0F + 5.0F + progress * 10.0F;
            float width = random.nextFloat() * 2.0F + 1.0F + progress * 2.0F;
            buffer.start(6);
            buffer.setColorAlpha(16777215, (int) (255.0F * (1.0F - progress)));
            buffer.emitVertex(0.0D, 0.0D, 0.0D);
            buffer.setColorAlpha(16711935, 0);
            buffer.emitVertex(-0.866D * width, length, -0.5F * width);
            buffer.emitVertex(0.866D * width, length, -0.5F * width);
            buffer.emitVertex(0.0D, length, width);
            buffer.emitVertex(-0.866D * width, length, -0.5F * width);
            tessellator.draw();
        }
        buffer.setColor(-1);
        GlStateManager.popMatrix();
        GlStateManager.depthMask(true);
        GlStateManager.disableBlend();
        GlStateManager.shadeModel(7424);
        GlStateManager.enableTexture2D();
        GlStateManager.enableAlpha();
    }

    @Override
    public boolean allowsHurtOverlay() {
        return false;
    }
}
