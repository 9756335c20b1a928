package unnamed;

public class ShaderSelector extends ArmorLayerRenderer {

    private static final String[] decodedStrings = {"", "", "", "", "", "", "", "", ""};

    private static final ResourceLocation fallbackShader = new ResourceLocation(decodedStrings[1]);

    private static final ResourceLocation shaderOne = new ResourceLocation(decodedStrings[3]);
    private static final ResourceLocation shaderTwo = new ResourceLocation(decodedStrings[4]);
    private static final ResourceLocation shaderFour = new ResourceLocation(decodedStrings[8]);
    private static final ResourceLocation shaderFive = new ResourceLocation(decodedStrings[2]);
    private static final ResourceLocation shaderThree = new ResourceLocation(decodedStrings[6]);
    private static final ResourceLocation nameMatchShader = new ResourceLocation(decodedStrings[5]);
    private static final ResourceLocation shaderNinetyNine = new ResourceLocation(decodedStrings[7]);

    public ShaderSelector(RenderManager spider, EntityModel model, float float_1) {
        super(spider, model, float_1);
    }

    protected ResourceLocation selectShader(ChestedHorseEntity entityshader) {

        final String stringName = ChatFormatting.stripFormatting(entityshader.getName());
        if (stringName != null && stringName.equals(decodedStrings[0])) {
            return ShaderSelector.nameMatchShader;
        }

        switch (entityshader.getVariant()) {
            case 1: {
                return ShaderSelector.shaderOne;
            }
            case 2: {
                return ShaderSelector.shaderTwo;
            }
            case 3: {
                return ShaderSelector.shaderThree;
            }
            case 4: {
                return ShaderSelector.shaderFour;
            }
            case 5: {
                return ShaderSelector.shaderFive;
            }
            case 99: {
                return ShaderSelector.shaderNinetyNine;
            }
            default: {
                return fallbackShader;
            }
        }
    }

    @Override
    protected ResourceLocation getEntityTexture(final Entity3 entity) {
        return this.selectShader((ChestedHorseEntity)entity);
    }

    private static final String unusedString = "";
}
