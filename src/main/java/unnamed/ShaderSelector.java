package unnamed;

/**
 * Chooses the texture for an entity drawn by this renderer. A name match overrides everything
 * else; otherwise the variant number picks one of the fixed textures, and any other value gets a
 * fallback.
 */
public class ShaderSelector extends ArmorLayerRenderer {

    private static final String[] decodedStrings = {"", "", "", "", "", "", "", "", ""};

    /**
     * Each texture is built once, when the class loads, from its decodedStrings entry.
     */
    private static final ResourceLocation fallbackTexture = new ResourceLocation(decodedStrings[1]);

    private static final ResourceLocation textureOne = new ResourceLocation(decodedStrings[3]);
    private static final ResourceLocation textureTwo = new ResourceLocation(decodedStrings[4]);
    private static final ResourceLocation textureFour = new ResourceLocation(decodedStrings[8]);
    private static final ResourceLocation textureFive = new ResourceLocation(decodedStrings[2]);
    private static final ResourceLocation textureThree = new ResourceLocation(decodedStrings[6]);
    private static final ResourceLocation nameMatchTexture = new ResourceLocation(decodedStrings[5]);
    private static final ResourceLocation textureNinetyNine = new ResourceLocation(decodedStrings[7]);

    public ShaderSelector(RenderManager renderManager, EntityModel model, float shadowSize) {
        super(renderManager, model, shadowSize);
    }

    protected ResourceLocation selectTexture(ChestedHorseEntity rabbit) {

        // Formatting codes are stripped first, so a coloured or styled name still matches. A null
        // name skips the check and falls through to the variant.
        final String stringName = ChatFormatting.stripFormatting(rabbit.getName());
        if (stringName != null && stringName.equals(decodedStrings[0])) {
            return ShaderSelector.nameMatchTexture;
        }

        // Variants 1 to 5 and 99 have their own texture. Variant 0, 6 or any other number gets
        // fallbackTexture.
        switch (rabbit.getVariant()) {
            case 1: {
                return ShaderSelector.textureOne;
            }
            case 2: {
                return ShaderSelector.textureTwo;
            }
            case 3: {
                return ShaderSelector.textureThree;
            }
            case 4: {
                return ShaderSelector.textureFour;
            }
            case 5: {
                return ShaderSelector.textureFive;
            }
            case 99: {
                return ShaderSelector.textureNinetyNine;
            }
            default: {
                return fallbackTexture;
            }
        }
    }

    /**
     * The cast to ChestedHorseEntity means any other entity type passed here throws
     * ClassCastException.
     */
    @Override
    protected ResourceLocation getEntityTexture(final Entity3 entity) {
        return this.selectTexture((ChestedHorseEntity)entity);
    }

    private static final String unusedString = "";
}
