/*
 * Renders SlimeEntity mobs with one fixed texture and a scale that depends on their squish. The
 * constructor passes a new Model and 0.25F to ArmorLayerRenderer. preRender and the Entity3
 * texture getter cast their argument to SlimeEntity and forward it to the typed methods, so only
 * slime entities may reach this renderer. The texture location is built in the static block from a
 * string run through a position-keyed XOR pass.
 */
package unnamed;

public class MobRenderer2 extends ArmorLayerRenderer {
    private static final ResourceLocation texture;

    public MobRenderer2(RenderManager manager) {
        super(manager, new Model(), 0.25F);
    }

    protected ResourceLocation getEntityTexture(SlimeEntity livingEntity) {
        return texture;
    }

    protected void scale(SlimeEntity livingEntity, float v) {
        int i = livingEntity.getSlimeSize();
        // Interpolates squish between the previous and current tick by the partial-tick fraction
        // v.
        float currentSize = livingEntity.prevSquish + (livingEntity.squish - livingEntity.prevSquish) * v;
        // Example: size 2 and squish 1 give c = 1 / (1 / 2 + 1) = 2/3, so the model scales to 4/3
        // across and 3 tall; squish 0 gives c = 1 and a plain scale of 2.
        float c = 1.0F / (currentSize / (i * 0.5F + 1.0F) + 1.0F);
        GlStateManager.scale(c * i, 1.0F / c * i, c * i);
    }

    @Override
    protected void preRender(LivingEntity livingEntity, float v) {
        scale((SlimeEntity) livingEntity, v);
    }

    @Override
    protected ResourceLocation getEntityTexture(Entity3 entity) {
        return getEntityTexture((SlimeEntity) entity);
    }

    // Obfuscated constants
    private static final String unusedKey;
    private static final String textureKey;
    static {
        String str = "";
        char[] chars = str.toCharArray();
        int len = chars.length;
        int offset = 0, limit = len;
        while (limit > offset) {
            char ch = chars[offset];
            int mask;
            switch (offset % 5) {
                case 0: mask = 88; break;
                case 1: mask = 18; break;
                case 2: mask = 8; break;
                case 3: mask = 43; break;
                default: mask = 16; break;
            }
            chars[offset] = (char) (ch ^ mask);
            offset++;
        }
        textureKey = new String(chars).intern();

        str = "";
        chars = str.toCharArray();
        limit = chars.length; offset = 0;
        while (limit > offset) {
            char ch = chars[offset];
            int mask;
            switch (offset % 5) {
                case 0: mask = 88; break;
                case 1: mask = 18; break;
                case 2: mask = 8; break;
                case 3: mask = 43; break;
                default: mask = 16; break;
            }
            chars[offset] = (char) (ch ^ mask);
            offset++;
        }
        unusedKey = new String(chars).intern();
        texture = new ResourceLocation(textureKey);
    }
}
