/*
 * Draws a pumpkin block item on a RangedMob's head as an extra render layer, skipped while the mob
 * is invisible. It attaches to the head part of the SnowGolemRenderer's main model so the pumpkin
 * follows the head's rotation. It then shifts, turns and scales the pumpkin inside a pushed matrix
 * that is popped afterwards.
 */
package unnamed;

public class ItemModelRenderer implements LayerRenderer
{
    private final SnowGolemRenderer renderer;

    private static final String unusedString;

    /** Decodes a string constant stored in scrambled form */
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 76;
                    break;
                case 2:
                    key = 70;
                    break;
                case 3:
                    key = 125;
                    break;
                default:
                    key = 5;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static
    {
        unusedString = decode("");
    }

    public ItemModelRenderer(SnowGolemRenderer rendererIn)
    {
        this.renderer = rendererIn;
    }

    public void renderModel(RangedMob entitylivingbaseIn, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        if (!entitylivingbaseIn.isInvisible())
        {
            GlStateManager.pushMatrix();
            // Applies the head part's rotation and position at a scale of 1/16.
            this.renderer.getMainModel().head.postRender(0.0625F);
            float f = 0.625F;
            GlStateManager.translate(0.0F, -0.34375F, 0.0F);
            GlStateManager.rotate(180.0F, 0.0F, 1.0F, 0.0F);
            // Scaling by 0.625 with y and z negated flips the item upside down and front to back,
            // on top of the 180-degree turn about the y axis.
            GlStateManager.scale(f, -f, -f);
            Game.getMinecraft().getItemRenderer().renderItem(entitylivingbaseIn, new ItemStack(Blocks.PUMPKIN, 1), TransformType.HEAD);
            // Popping restores the matrix, so later layers are not moved by these transforms.
            GlStateManager.popMatrix();
        }
    }

    @Override
    public boolean allowsHurtOverlay()
    {
        return true;
    }

    @Override
    public void render(LivingEntity entitylivingbaseIn, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        // This layer only accepts RangedMob entities; any other entity makes the cast throw
        // ClassCastException.
        this.renderModel((RangedMob)entitylivingbaseIn, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, scale);
    }
}
