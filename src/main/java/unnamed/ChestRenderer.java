/*
 * Draws a chest tile entity as a model. renderChest saves the GL matrix, interpolates yaw with
 * lerpAngle and pitch linearly by partialTicks, then moves and flips the model into place. It
 * binds the texture, renders lidModel, restores the matrix and hands off to the superclass
 * doRender. doRender and getEntityTexture both cast their argument to TileEntityChest, so any
 * other Entity3 passed in throws ClassCastException. The texture is one of two static resource
 * locations built once at class load, large or small according to isLarge.
 */
package unnamed;

public class ChestRenderer extends EntityRenderer
{
    private static final ResourceLocation largeModel;
    private static final ResourceLocation smallModel;
    private static final String name;
    private final ModelChest lidModel;
    
    static {
        name = decode("");
        (names = new String[2])[0] = decode("");
        ChestRenderer.names[1] = decode("");
        // Both locations are created once when the class loads and are shared by every renderer
        // instance.
        largeModel = new ResourceLocation(ChestRenderer.names[0]);
        smallModel = new ResourceLocation(ChestRenderer.names[1]);
    }
    private static final String[] names;
    
    // XOR-decodes an embedded string with a repeating five-value key.
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 61;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 13;
                    break;
                case 3:
                    key = 13;
                    break;
                default:
                    key = 123;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
            ++i;
        }
        return new String(chars).intern();
    }
    
    public ChestRenderer(final RenderManager manager) {
        super(manager);
        this.lidModel = new ModelChest();
    }
    
    /**
     * Interpolates from a toward b the shorter way round: with Config.mode zero the difference is
     * wrapped into [-180, 180) before it is scaled by alpha. Example a=170, b=-170, alpha=0.5: the
     * difference -340 becomes 20, giving 180, so the result itself is not wrapped.
     */
    private float lerpAngle(final float a, final float b, final float alpha) {
        final int mode = Config.mode;
        float differenceA = b - a;
        while (true) {
            if (differenceA < -180.0f) {
                differenceA += 360.0f;
                if (mode != 0) {
                    break;
                }
                continue;
            }
            while (differenceA >= 180.0f) {
                final float wrapped = differenceA - 360.0f;
                if (mode != 0) {
                    return wrapped;
                }
                differenceA = wrapped;
            }
            break;
        }
        return a + alpha * differenceA;
    }
    
    public void renderChest(final TileEntityChest entityChest, final double x, final double y, final double z, final float entityYaw, final float partialTicks) {
        GlStateManager.pushMatrix();
        GlStateManager.disableCull();
        final float f = this.lerpAngle(entityChest.prevRotationYaw, entityChest.rotationYaw, partialTicks);
        // Pitch is interpolated linearly without any wrapping.
        final float f2 = entityChest.prevRotationPitch + (entityChest.rotationPitch - entityChest.prevRotationPitch) * partialTicks;
        GlStateManager.translate((float)x, (float)y, (float)z);
        // Passed as the model's scale argument; 0.0625 is 1/16.
        final float f3 = 0.0625f;
        GlStateManager.enableRescaleNormal();
        // The negative X and Y scale turns the model over. Rescale normal is enabled so that
        // lighting normals stay unit length under this scale.
        GlStateManager.scale(-1.0f, -1.0f, 1.0f);
        GlStateManager.enableAlpha();
        this.bindEntityTexture(entityChest);
        this.lidModel.render(entityChest, 0.0f, 0.0f, 0.0f, f, f2, f3);
        // The matrix is popped before the superclass call, so that rendering uses the caller's
        // transform rather than this translation and flip.
        GlStateManager.popMatrix();
        super.doRender(entityChest, x, y, z, entityYaw, partialTicks);
    }
    
    /**
     * Returns the large resource when chest.isLarge() is true, otherwise the small one.
     */
    protected ResourceLocation getChestModel(final TileEntityChest chest) {
        return chest.isLarge() ? ChestRenderer.largeModel : ChestRenderer.smallModel;
    }
    
    @Override
    protected ResourceLocation getEntityTexture(final Entity3 entitychest) {
        return this.getChestModel((TileEntityChest)entitychest);
    }
    
    @Override
    public void doRender(final Entity3 entitychest, final double x, final double y, final double z, final float entityYaw, final float partialTicks) {
        this.renderChest((TileEntityChest)entitychest, x, y, z, entityYaw, partialTicks);
    }
}
