/*
 * An entity renderer that picks one of four textures by the entity's variant and tints dimmed
 * entities grey. The static block decodes string constants in a fixed order. Each pass XORs one
 * string with a five-value cycle, and a switch on the step counter chooses where the result goes
 * and which step runs next. The four array entries then become the ResourceLocations. preRender
 * and getEntityTexture cast to VariantEntity, so this renderer only works for such entities.
 */
package unnamed;

public class ShapeModelRenderer extends ArmorLayerRenderer {
    private static final ResourceLocation modelOne;
    private static final ResourceLocation modelDefault;
    private static final ResourceLocation modelTwo;
    private static final ResourceLocation modelThree;

    private static final String registryKey;
    private static final String[] lookupKeys;

    static {
        String[] stringArray = new String[4];
        String[] target = stringArray;
        int slot = 0;
        String s = "";
        int i = 3;
        String key = null;
        String[] keys;
        // decode the string constants

        outer:
        while(true) {
            int j = i;
            char[] data = s.toCharArray();
            int length = data.length;
            int idx = 0;
            int end = length;
            char[] array = data;
            int mode;
            if(length == 1)
                mode = 0;
            else
                mode = 1;

            while(true) {
                if(mode == 0) {
                    array[idx] = (char) (array[idx] ^ (idx % 5 == 0 ? 115 :
                            idx % 5 == 1 ? 96 :
                            idx % 5 == 2 ? 14 : idx % 5 == 3 ? 122 : 119));
                    idx++;
                    mode = 1;
                    continue;
                }
                if(end <= idx) {
                    String result = new String(array).intern();
                    int endCopy = end;

                    switch(j) {
                        case 0:
                            target[slot] = result;
                            target = stringArray;
                            slot = 2;
                            s = "";
                            i = 1;
                            break;

                        case 1:
                            target[slot] = result;
                            target = stringArray;
                            slot = 3;
                            s = "";
                            i = 2;
                            break;

                        case 2:
                            target[slot] = result;
                            keys = stringArray;
                            break outer;

                        case 3:
                            key = result;
                            s = "";
                            i = -1;
                            break;

                        default:
                            target[slot] = result;
                            target = stringArray;
                            slot = 1;
                            s = "";
                            i = 0;
                            break;
                    }
                    // Leaves the inner loop after each string, so the outer loop restarts with the
                    // next string and step.
                    break;
                }
                mode = 0;
            }
        }
        registryKey = key;
        lookupKeys = keys;
        // Variant 1 uses slot 1, variant 2 uses slot 2 and variant 3 uses slot 0. Slot 3 is the
        // default for every other variant.
        modelOne = new ResourceLocation(ShapeModelRenderer.lookupKeys[1]);
        modelDefault = new ResourceLocation(ShapeModelRenderer.lookupKeys[3]);
        modelTwo = new ResourceLocation(ShapeModelRenderer.lookupKeys[2]);
        modelThree = new ResourceLocation(ShapeModelRenderer.lookupKeys[0]);
    }

    public ShapeModelRenderer(RenderManager manager, EntityModel model, float shadowSize) {
        super(manager, model, shadowSize);
    }

    protected ResourceLocation modelFor(VariantEntity entity) {
        // Any variant outside 1 to 3, including 0 and negative values, falls through to
        // modelDefault.
        switch(entity.getVariant()) {
            case 1:
                return modelOne;

            case 2:
                return modelTwo;

            case 3:
                return modelThree;

            default:
                return modelDefault;
        }
    }

    protected void renderTinted(VariantEntity entity, float partialTicks) {
        // The parent's preRender runs first, so the 0.8 grey is set after anything that call does.
        // Entities that are not dimmed get no colour call here.
        super.preRender(entity, partialTicks);

        if(entity.isDimmed())
            GlStateManager.color(0.8F, 0.8F, 0.8F);
    }

    @Override
    protected void preRender(LivingEntity entity, float partialTicks) {
        this.renderTinted((VariantEntity) entity, partialTicks);
    }

    @Override
    protected ResourceLocation getEntityTexture(Entity3 entity) {
        return modelFor((VariantEntity) entity);
    }
}
