/*
 * Draws an entity as a flat square turned toward the viewer, textured with the sprite of the
 * FIRE_CHARGE item model and sized by the scale given at construction. The quad is built inside a
 * pushed matrix that is popped before the base renderer runs, so its translate, scale and
 * rotations never reach the base class.
 */
package unnamed;

public class BillboardRenderer extends EntityRenderer {
	private float scale;
	
	public BillboardRenderer(RenderManager renderManager, float f) {
		super(renderManager);
		
		this.scale = f;
	}
	
	public void doRender(ThrownProjectile2 entity, double x, double y, double z, float yaw, float partialTicks) {
		GlStateManager.pushMatrix();
		
		bindEntityTexture(entity);
		
		GlStateManager.translate((float)x, (float)y, (float)z);
		GlStateManager.enableRescaleNormal();
		// Dividing by 1.0F leaves the factor unchanged; a scale of 2 makes the one-unit quad two
		// units wide.
		GlStateManager.scale(scale / 1.0F, scale / 1.0F, scale / 1.0F);
		
		Resource textureatlassprite = Game.getInstance().getItemRenderer().getItemModelShaper().getModel(Items.FIRE_CHARGE);
		Tessellator tessellator = Tessellator.getInstance();
		BufferBuilder bufferBuilder = tessellator.getBuffer();
		float f = textureatlassprite.getMinU();
		float f1 = textureatlassprite.getMaxU();
		float f2 = textureatlassprite.getMaxV();
		float f3 = textureatlassprite.getMinV();
		// With these offsets the quad spans x from -0.5 to 0.5 and y from -0.25 to 0.75, so it is
		// centred horizontally on the entity and sits mostly above it.
		float f4 = 1.0F;
		float f5 = 0.5F;
		float f6 = 0.25F;
		// Rotating by 180 minus the viewer's yaw, then by the negated pitch, turns the quad's
		// front toward the camera.
		GlStateManager.rotate(180.0F - this.renderManager.playerViewY, 0.0F, 1.0F, 0.0F);
		GlStateManager.rotate(-this.renderManager.playerViewX, 1.0F, 0.0F, 0.0F);
		
		bufferBuilder.begin();
		bufferBuilder.setNormal(0.0F, 1.0F, 0.0F);
		bufferBuilder.vertexTex(0.0F - f5, 0.0F - f6, 0.0D, f, f3);
		bufferBuilder.vertexTex(f4 - f5, 0.0F - f6, 0.0D, f1, f3);
		bufferBuilder.vertexTex(f4 - f5, 1.0F - f6, 0.0D, f1, f2);
		bufferBuilder.vertexTex(0.0F - f5, 1.0F - f6, 0.0D, f, f2);
		tessellator.draw();
		
		GlStateManager.disableRescaleNormal();
		GlStateManager.popMatrix();
		
		super.doRender(entity, x, y, z, yaw, partialTicks);
	}
	
	protected ResourceLocation getTexture(ThrownProjectile2 entity) {
		return TextureMap.PLACEHOLDER_LOCATION;
	}
	
	// Bridge overrides that forward to the typed methods
	@Override
	protected ResourceLocation getEntityTexture(Entity3 entity) {
		return getTexture((ThrownProjectile2)entity);
	}

	@Override
	public void doRender(Entity3 entity, double x, double y, double z, float yaw, float partialTicks) {
		doRender((ThrownProjectile2)entity, x, y, z, yaw, partialTicks);
	}
}
