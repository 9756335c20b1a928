/*
 * Renders an entity that carries a block state by drawing that block's model at the entity's
 * render position. doRender hands off to renderMovingBlock. That method draws nothing when there
 * is no state, when the world already holds the same state at that spot, or when the block's
 * render type is not a model.
 */
package unnamed;

public class MovingBlockRenderer extends EntityRenderer {
	private static final String key;

	public MovingBlockRenderer(RenderManager renderManager) {
		super(renderManager);
		this.shadowSize = 0.5F;
	}

	public void renderMovingBlock(MovingBlock entity, double x, double y, double z, float entityYaw, float partialTicks) {
		if (entity.getBlockState() != null) {
			bindTexture(TextureMap.PLACEHOLDER_LOCATION);
			StateHolder iblockstate = entity.getBlockState();
			Config block = iblockstate.getBlock();
			BlockPos blockpos = new BlockPos(entity);
			World2 world = entity.getWorld();
			if (iblockstate == world.getBlockState(blockpos)) {
				return;
			}
			if (block.getRenderType() == BlockRenderType.INVISIBLE) {
				return;
			}
			if (block.getRenderType() == BlockRenderType.MODEL) {
				GlStateManager.pushMatrix();
				GlStateManager.translate((float) x, (float) y, (float) z);
				GlStateManager.disableLighting();
				Tessellator tessellator = Tessellator.getInstance();
				BufferBuilder worldRenderer = tessellator.getBuffer();
				worldRenderer.begin();
				worldRenderer.setFormat(VertexFormats.BLOCK);
				// The model is built in world coordinates, so this offset moves it onto the
				// entity: for block (10, 64, -3) it is (-10.5, -64, 2.5), which maps the x range
				// 10..11 to -0.5..0.5 around the origin.
				worldRenderer.setOffset(-blockpos.getX() - 0.5F, -blockpos.getY(), -blockpos.getZ() - 0.5F);
				BlockRendererDispatcher blockrendererdispatcher = Game.getMinecraft().getBlockRenderer();
				ItemContainer ibakedmodel = blockrendererdispatcher.getModel(iblockstate, world,
						(BlockPos) null);
				blockrendererdispatcher.getBlockModelRenderer().renderModel(world, ibakedmodel, iblockstate,
						blockpos, worldRenderer, false);
				// Reset before drawing so later users of the shared tessellator buffer are not
				// shifted.
				worldRenderer.setOffset(0.0D, 0.0D, 0.0D);
				tessellator.draw();
				GlStateManager.enableLighting();
				GlStateManager.popMatrix();
				// Reached only for model blocks, so invisible or non-model states get no
				// superclass rendering either.
				super.doRender(entity, x, y, z, entityYaw, partialTicks);
			}
		}
	}

	protected ResourceLocation getBlockTexture(MovingBlock entity) {
		return TextureMap.PLACEHOLDER_LOCATION;
	}

	@Override
	protected ResourceLocation getEntityTexture(Entity3 entity) {
		// The cast means only MovingBlock entities may reach this renderer.
		return getBlockTexture((MovingBlock) entity);
	}

	@Override
	public void doRender(Entity3 entity, double x, double y, double z, float entityYaw, float partialTicks) {
		renderMovingBlock((MovingBlock) entity, x, y, z, entityYaw, partialTicks);
	}

	// Decodes the key string.
	static {
		char[] keyChars = "".toCharArray();
		int tempCounter = 0;
		while (tempCounter < keyChars.length) {
			int t;
			switch (tempCounter % 5) {
			case 0:
				t = 95;
				break;
			case 1:
				t = 108;
				break;
			case 2:
				t = 111;
				break;
			case 3:
				t = 122;
				break;
			default:
				t = 108;
			}

			keyChars[tempCounter] = ((char) (keyChars[tempCounter] ^ t));
			tempCounter++;
		}
		key = new String(keyChars).intern();
	}
}
