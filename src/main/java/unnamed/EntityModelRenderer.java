/*
 * Renders a placed trap entity by drawing a HeadModel with one fixed texture. doRender casts the
 * entity and hands off to renderAt. renderAt pushes a GL matrix, translates, flips and scales,
 * binds the texture through getEntityTexture and getTexture, and draws the model. It then pops the
 * matrix before calling the superclass doRender.
 */
package unnamed;

public class EntityModelRenderer extends EntityRenderer {

    private static final ResourceLocation TEXTURE = new ResourceLocation(decode(""));
    private HeadModel boxRenderer = new HeadModel();

	public EntityModelRenderer(RenderManager renderManager) {
		super(renderManager);
	}
	
	// Strings are stored masked by XOR with a repeating five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for(int i = 0; i < chars.length; i++) {
			int mask;
			switch(i % 5) {
				case 0:
					mask = 41;
					break;
				case 1:
					mask = 40;
					break;
				case 2:
					mask = 72;
					break;
				case 3:
					mask = 22;
					break;
				default:
					mask = 61;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
	
    public void renderAt(PlacedTrapEntity trap, double x, double y, double z, float yaw, float partialTicks) {
    	GlStateManager.pushMatrix();
    	GlStateManager.disableCull();
    	GlStateManager.translate((float) x, (float) y, (float) z);
        // 0.0625 is one sixteenth; it is passed as the model's render scale.
        float f2 = 0.0625F;
        GlStateManager.enableRescaleNormal();
        // A scale of -1 on x and y mirrors the model across both axes before drawing.
        GlStateManager.scale(-1.0F, -1.0F, 1.0F);
        GlStateManager.enableAlpha();
        // Resolves through getEntityTexture to getTexture, which always returns TEXTURE.
        bindEntityTexture(trap);
        boxRenderer.render(trap, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, f2);
        // Popping before super.doRender means the superclass draws with the matrix from before the
        // translate and flip.
        GlStateManager.popMatrix();
        super.doRender(trap, x, y, z, yaw, partialTicks);
    }

	protected ResourceLocation getTexture(PlacedTrapEntity trap) {
		return TEXTURE;
	}

	@Override
	protected ResourceLocation getEntityTexture(Entity3 entity) {
		// The cast throws ClassCastException for any entity that is not a PlacedTrapEntity.
		return getTexture((PlacedTrapEntity) entity);
	}
    
    @Override
    public void doRender(Entity3 trap, double x, double y, double z, float yaw, float partialTicks) {
    	renderAt((PlacedTrapEntity) trap, x, y, z, yaw, partialTicks);
    }
    
}
