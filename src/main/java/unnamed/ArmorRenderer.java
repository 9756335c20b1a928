package unnamed;

/**
 * A renderer that always uses one fixed texture.
 */
public class ArmorRenderer extends ArmorLayerRenderer {

    private static final ResourceLocation DEFAULT_MODEL;

    private static final String UNUSED_STRING;

    private static final String TEXTURE_PATH;

    static {
        String[] decoded = new String[2];
        String[] encoded = {"", ""};
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int i = 0;
            // Each character is XORed with a repeating five-value key.
            while (i < chars.length) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 95;
                        break;
                    case 1:
                        key = 17;
                        break;
                    case 2:
                        key = 6;
                        break;
                    case 3:
                        key = 11;
                        break;
                    default:
                        key = 93;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
            }
            decoded[n] = new String(chars).intern();
        }
        TEXTURE_PATH = decoded[0];
        UNUSED_STRING = decoded[1];
        DEFAULT_MODEL = new ResourceLocation(TEXTURE_PATH);
    }

    /**
     * Creates a new renderer for the given parameters and adds one extra layer to it.
     *
     * @param renderManager the renderer for this layer
     * @param model         the model of the renderer
     * @param renderScale   the scale of the model
     */
    public ArmorRenderer(RenderManager renderManager, EntityModel model, float renderScale) {
        super(renderManager, model, renderScale);
        this.addLayer(new TexturedEntityRenderer2(this));
    }

    protected ResourceLocation getDefaultModel(SlimeEntity slime) {
        return DEFAULT_MODEL;
    }

    @Override
    protected ResourceLocation getEntityTexture(Entity3 entity) {
        return getDefaultModel((SlimeEntity) entity);
    }

}
