/*
 * A motionless particle that draws one textured flat quad at its position and fades near the end
 * of a 200-tick life. The tick method advances the age and kills the entity when it reaches the
 * lifetime. The render method derives alpha from the age plus the partial tick, and restores
 * lighting and blending around the draw.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class ParticleEffect extends Entity {
    private int age;
    private int lifetime;
    private ResourceManager2 renderEngine;
    private static final String resourceKey = "";
    private static final String textureName = "";
    private static final ResourceLocation texture = new ResourceLocation(textureName);

    protected ParticleEffect(ResourceManager2 renderEngineIn, World2 worldIn, double x, double y, double z) {
        super(worldIn, x, y, z, 0, 0, 0);
        renderEngine = renderEngineIn;
        motionX = motionY = motionZ = 0.0;
        lifetime = 200;
    }

    @Override
    public void render(BufferBuilder buffer, Entity3 entityIn, float partialTicks, float rotX, float rotZ, float rotYZ, float rotXY, float rotXZ) {
        // Fades out towards the end of the lifetime.
        float f5 = ((float) age + partialTicks) / (float) lifetime;
        // Alpha is 2 - 2f², clamped to 1: full until f reaches about 0.71 (age near 141 of 200),
        // then falling to 0 at f = 1.
        float alpha1 = 2f - f5 * f5 * 2.0F;

        if (alpha1 > 1.0f) {
            alpha1 = 1.0f;
        }

        // Even at full strength the particle is drawn at 20% opacity.
        alpha1 *= 0.2f;
        GlStateManager.disableLighting();
        // The quad is a quarter block wide, centred on the particle and lying flat in the XZ plane
        // at its height.
        float quadRadius = 1f / 8f;
        float x = (float) (posX - interpPosX);
        float y = (float) (posY - interpPosY);
        float z = (float) (posZ - interpPosZ);
        float bright = world.getLightBrightness(new BlockPos(posX, posY, posZ));
        renderEngine.bindTexture(texture);
        GlStateManager.enableBlend();
        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        buffer.begin();
        buffer.setColorRgbaF(bright, bright, bright, alpha1);
        buffer.vertexTex(x - quadRadius, y, z + quadRadius, 0, 1);
        buffer.vertexTex(x + quadRadius, y, z + quadRadius, 1, 1);
        buffer.vertexTex(x + quadRadius, y, z - quadRadius, 1, 0);
        buffer.vertexTex(x - quadRadius, y, z - quadRadius, 0, 0);
        Tessellator.getInstance().draw();
        GlStateManager.disableBlend();
        GlStateManager.enableLighting();
    }

    @Override
    public int getRenderPass() {
        return 3;
    }

    @Override
    public void tick() {
        age++;
        // An equality check is enough because age starts at zero and rises by exactly one per
        // tick.
        if (age == lifetime) {
            setDead();
        }
    }
}
