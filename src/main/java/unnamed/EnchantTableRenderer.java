/*
 * Draws an extra saddle layer on pig entities. The renderer hands each entity to render, which
 * casts it to Pig and passes everything on to renderSaddle. That method draws nothing unless the
 * pig is saddled; otherwise it binds the class's saddle texture through the supplied manager,
 * gives the manager's current texture to its own PigModel and draws that model.
 */
package unnamed;

public class EnchantTableRenderer implements LayerRenderer
{
    private static final String TEXTURE_KEY;

    private static final String TEXTURE_KEY_2;

    private static final ResourceLocation SADDLE_TEXTURE;

    static
    {
        TEXTURE_KEY = decode("");
        TEXTURE_KEY_2 = decode("");
        // Must follow the TEXTURE_KEY assignment, since the location is built from that decoded
        // value.
        SADDLE_TEXTURE = new ResourceLocation(TEXTURE_KEY);
    }

    /**
     * XORs each character with a repeating five-value key.
     */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();

        for (int i = 0; i < chars.length; ++i)
        {
            int key;

            switch (i % 5)
            {
                case 0:
                    key = 21;
                    break;
                case 1:
                    key = 41;
                    break;
                case 2:
                    key = 69;
                    break;
                case 3:
                    key = 94;
                    break;
                default:
                    key = 32;
                    break;
            }

            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    private final ResourceManager2 renderer;
    private final PigModel saddleModel = new PigModel(0.5F);

    public EnchantTableRenderer(ResourceManager2 manager)
    {
        this.renderer = manager;
    }

    public void renderSaddle(Pig entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        if (entity.getSaddled())
        {
            // Binding comes first because the next line reads back whatever texture the manager
            // has bound.
            this.renderer.bindTexture(SADDLE_TEXTURE);
            this.saddleModel.setTexture(this.renderer.getTexture());
            this.saddleModel.render(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
        }
    }

    @Override
    public boolean allowsHurtOverlay()
    {
        // Opts this layer out of the hurt overlay.
        return false;
    }

    @Override
    public void render(LivingEntity entitylivingbaseIn, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        // Precondition: the entity must be a Pig; any other LivingEntity makes this cast throw
        // ClassCastException.
        this.renderSaddle((Pig) entitylivingbaseIn, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, scale);
    }
}
