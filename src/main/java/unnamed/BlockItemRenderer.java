/*
 * Renders an ItemFrame in three steps: the frame block model, centred on the block the frame hangs
 * on and turned to its yaw; then the held item, pushed onto the frame face; then, outside that
 * matrix, an optional name label. Filled maps choose a different frame model, are drawn as a flat
 * map texture and rotate only in quarter turns. Compasses have their animated sprite rendered at
 * the frame's facing. Each GL matrix push is matched by a pop, and lighting and normalization are
 * enabled only around the item draw.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class BlockItemRenderer extends EntityRenderer {
	// Model and texture names, decoded at class load
	private static final String[] RESOURCE_NAMES = {decode(""), decode(""), decode(""), decode("")};
	private final Game game = Game.getInstance();
	private final Packet itemModel = new Packet(RESOURCE_NAMES[2], RESOURCE_NAMES[1]);
	private final Packet blockModel = new Packet(RESOURCE_NAMES[2], RESOURCE_NAMES[0]);
	private FontRendererBase itemRenderer;
	private static final ResourceLocation MAP_BACKGROUND = new ResourceLocation(RESOURCE_NAMES[3]);
	
	public BlockItemRenderer(RenderManager renderManager, FontRendererBase itemRenderer) {
		super(renderManager);
		this.itemRenderer = itemRenderer;
	}
	
	// Decodes a string stored XOR-masked with a five-step key
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		
		for(int i = 0; i < chars.length; ++i) {
			int key;
			
			switch(i % 5) {
			case 0:
				key = 54;
				break;
			case 1:
				key = 126;
				break;
			case 2:
				key = 93;
				break;
			case 3:
				key = 25;
				break;
			default:
				key = 95;
				break;
			}
			
			chars[i] = (char)(chars[i] ^ key);
		}
		
		return new String(chars).intern();
	}
	
	public void doRender(ItemFrame entity, double x, double y, double z, float yaw, float partialTicks) {
		GlStateManager.pushMatrix();
		BlockPos blockpos = entity.getBlockPos();
		// Moves the origin from the entity's render position to the centre of its block: for
		// blockpos X 10, posX 10.03 and x 1.0, the X offset is 10 - 10.03 + 1.0 + 0.5 = 1.47.
		GlStateManager.translate((double)blockpos.getX() - entity.posX + x + 0.5D, (double)blockpos.getY() - entity.posY + y + 0.5D, (double)blockpos.getZ() - entity.posZ + z + 0.5D);
		GlStateManager.rotate(180.0F - entity.rotationYaw, 0.0F, 1.0F, 0.0F);
		this.renderManager.textureManager.bindTexture(TextureMap.PLACEHOLDER_LOCATION);
		BlockRendererDispatcher blockRenderer = this.game.getBlockRenderer();
	    ModelMesher modelManager = blockRenderer.getBlockModelShaper().getModelManager();
	    ItemContainer model;
		boolean flag = Config.guard != 0;
		
		// A frame holding a filled map uses blockModel; any other frame, or any frame while
		// Config.guard is non-zero, uses itemModel.
		if(entity.getItem() != null && entity.getItem().getItem() == Items.FILLED_MAP) {
			model = modelManager.getModel(this.blockModel);
			
			if(flag) {
				model = modelManager.getModel(this.itemModel);
			}
		} else {
			model = modelManager.getModel(this.itemModel);
		}
		
		GlStateManager.pushMatrix();
		// The block model is laid out from 0 to 1, so shifting by half a block centres it on the
		// origin set above.
		GlStateManager.translate(-0.5F, -0.5F, -0.5F);
		blockRenderer.getBlockModelRenderer().renderModel(model, 1.0F, 1.0F, 1.0F, 1.0F);
		GlStateManager.popMatrix();
		// 0.4375 is 7/16 of a block, moving the item from the frame centre toward its face along
		// the local Z axis.
		GlStateManager.translate(0.0F, 0.0F, 0.4375F);
		this.renderHeldItem(entity);
		GlStateManager.popMatrix();
		// The label is placed after the final pop, 0.3 out along the facing's X and Z and 0.25
		// below the entity position.
		this.renderName(entity, x + (double)((float)entity.facing.getOffsetX() * 0.3F), y - 0.25D, z + (double)((float)entity.facing.getOffsetZ() * 0.3F));
	}
	
	protected ResourceLocation getTexture(ItemFrame entity) {
		return null;
	}
	
	private void renderHeldItem(ItemFrame entity) {
		boolean flag = Config.guard != 0;
		ItemStack itemstack = entity.getItem();
		
		if(itemstack != null) {
			ItemPickup entityitem = new ItemPickup(entity.world, 0.0D, 0.0D, 0.0D, itemstack);
			Item item = entityitem.getItemStack().getItem();
			entityitem.getItemStack().count = 1;
			entityitem.hoverStart = 0.0F;
			GlStateManager.pushMatrix();
			GlStateManager.enableNormalize();
			// Rotation steps are eighths of a turn, 45 degrees each; for maps the value is wrapped
			// to 0-3 and doubled, so a rotation of 5 becomes 1, then 2, giving 90 degrees.
			int i = entity.getItemRotation();
			
			if(item == Items.FILLED_MAP) {
				i %= 4;
				i *= 2;
			}
			
			GlStateManager.rotate((float)i * 360.0F / 8.0F, 0.0F, 0.0F, 1.0F);
			
			render: {
				if(item == Items.FILLED_MAP) {
					this.renderManager.textureManager.bindTexture(MAP_BACKGROUND);
					GlStateManager.rotate(180.0F, 0.0F, 0.0F, 1.0F);
					// 0.0078125 is 1/128, so the 128-unit map drawn from -64 to 64 after the next
					// translate fills one unit centred on the frame.
					float f = 0.0078125F;
					GlStateManager.scale(f, f, f);
					GlStateManager.translate(-64.0F, -64.0F, 0.0F);
					ChunkBuffer mapdata = Items.FILLED_MAP.getMapData(entityitem.getItemStack(), entity.world);
					GlStateManager.translate(0.0F, 0.0F, -1.0F);
					
					if(mapdata != null) {
						this.game.entityRenderer.getMapRenderer().trackEntity(mapdata);
						this.game.entityRenderer.getMapRenderer().trackEntityWithFlag(mapdata, true);
					}
					
					// When Config.guard is zero, a map leaves the block here, skipping the generic
					// item draw and going straight to the matrix cleanup.
					if(!flag) {
						break render;
					}
				}
				
				Resource texutreatlassprite = null;
				
				if(item == Items.COMPASS) {
					texutreatlassprite = this.game.getTextureMap().getSprite(AnimatedBannerRenderer.instanceName);
					this.game.getTextureManager().bindTexture(TextureMap.PLACEHOLDER_LOCATION);
					
					if(texutreatlassprite instanceof AnimatedBannerRenderer) {
						AnimatedBannerRenderer bannerrenderer = (AnimatedBannerRenderer)texutreatlassprite;
						// The sprite's angle and angular velocity are saved, zeroed for this
						// render and restored afterward, so drawing a compass in a frame leaves
						// those fields as they were.
						double d0 = bannerrenderer.angle;
						double d1 = bannerrenderer.angularVelocity;
						bannerrenderer.angle = 0.0D;
						bannerrenderer.angularVelocity = 0.0D;
						// The angle argument is 180 plus 90 per horizontal facing step, passed
						// through wrapDegrees; facing index 1 gives 270 before wrapping.
						bannerrenderer.render(entity.world, entity.posX, entity.posZ, MathHelper.wrapDegrees(180 + entity.facing.getHorizontalIndex() * 90), false, true);
						bannerrenderer.angle = d0;
						bannerrenderer.angularVelocity = d1;
						
						if(flag) {
							texutreatlassprite = null;
						}
					} else {
						texutreatlassprite = null;
					}
				}
				
				GlStateManager.scale(0.5F, 0.5F, 0.5F);
				
				// Items that are not rendered as models, and every BlockPlacingItem, are turned
				// half a turn about Y.
				if(!this.itemRenderer.isModelRendered(entityitem.getItemStack()) || item instanceof BlockPlacingItem) {
					GlStateManager.rotate(180.0F, 0.0F, 1.0F, 0.0F);
				}
				
				GlStateManager.enableLighting();
				GlStateHelper.enableStandardItemLighting();
				this.itemRenderer.renderItemStack(entityitem.getItemStack());
				GlStateHelper.disableStandardItemLighting();
				GlStateManager.disableLighting();
				
				// Only a compass whose sprite is an AnimatedBannerRenderer leaves
				// texutreatlassprite set, and only while Config.guard is zero; its upload runs
				// after the item has been drawn.
				if(texutreatlassprite != null && texutreatlassprite.getFrameCount() > 0) {
					texutreatlassprite.upload();
				}
			}
			
			GlStateManager.disableNormalize();
			GlStateManager.popMatrix();
		}
	}
	
	protected void renderName(ItemFrame entity, double x, double y, double z) {
		boolean flag = Config.guard != 0;
		
		// A label is drawn only with debug enabled, for a frame whose item has a display name and
		// that is the entity the render manager points at.
		if(Game.isDebugEnabled() && entity.getItem() != null && entity.getItem().hasDisplayName() && this.renderManager.pointedEntity == entity) {
			// f is 1.6 sixtieths, about 0.0267, the scale applied to the text below.
			float f = 0.016666668F * 1.6F;
			double d0 = entity.getDistanceSqToEntity(this.renderManager.renderViewEntity);
			// The range is compared squared: an invisible frame shows its label within 32 units
			// (1024), a visible one within 64 (4096).
			float f1 = entity.isInvisible() ? 32.0F : 64.0F;
			
			if(d0 < (double)(f1 * f1)) {
				String s = entity.getItem().getDisplayName();
				
				// Invisible frames draw their own label here and return, unless Config.guard is
				// non-zero, in which case renderLabel runs as well; visible frames go straight to
				// renderLabel with range 64.
				if(entity.isInvisible()) {
					FontRenderer fontrenderer = this.getFontRenderer();
					GlStateManager.pushMatrix();
					GlStateManager.translate((float)x + 0.0F, (float)y + entity.height + 0.5F, (float)z);
					GL11.glNormal3f(0.0F, 1.0F, 0.0F);
					GlStateManager.rotate(-this.renderManager.playerViewY, 0.0F, 1.0F, 0.0F);
					GlStateManager.rotate(this.renderManager.playerViewX, 1.0F, 0.0F, 0.0F);
					GlStateManager.scale(-f, -f, f);
					GlStateManager.enableNormalize();
					// 0.25 / f in the scaled space equals 0.25 world units, lifting the text a
					// quarter unit.
					GlStateManager.translate(0.0F, 0.25F / f, 0.0F);
					// Depth writes are off while the translucent background quad is drawn and are
					// turned back on before the text.
					GlStateManager.setDepthMask(false);
					GlStateManager.enableBlend();
					GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
					Tessellator tessellator = Tessellator.getInstance();
					BufferBuilder worldrenderer = tessellator.getBuffer();
					GlStateManager.disableTexture2D();
					worldrenderer.begin();
					// i is half the string width; the background runs from -i-1 to i+1 and from -1
					// to 8, so a width of 40 gives a quad from -21 to 21.
					int i = fontrenderer.getStringWidth(s) / 2;
					worldrenderer.setColorRgbaF(0.0F, 0.0F, 0.0F, 0.25F);
					worldrenderer.emitVertex(-i - 1, -1.0D, 0.0D);
					worldrenderer.emitVertex(-i - 1, 8.0D, 0.0D);
					worldrenderer.emitVertex(i + 1, 8.0D, 0.0D);
					worldrenderer.emitVertex(i + 1, -1.0D, 0.0D);
					tessellator.draw();
					GlStateManager.enableTexture2D();
					GlStateManager.setDepthMask(true);
					fontrenderer.drawString(s, -fontrenderer.getStringWidth(s) / 2, 0, 553648127);
					GlStateManager.disableNormalize();
					GlStateManager.disableBlend();
					GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
					GlStateManager.popMatrix();
					
					if(!flag) {
						return;
					}
				}
				
				this.renderLabel(entity, s, x, y, z, 64);
			}
		}
	}
	
	// Bridge overrides that forward to the typed methods
	@Override
	protected ResourceLocation getEntityTexture(Entity3 entity) {
		// Each cast throws ClassCastException when given anything other than an ItemFrame.
		return this.getTexture((ItemFrame)entity);
	}
	
	@Override
	protected void renderName(Entity3 entity, double x, double y, double z) {
		this.renderName((ItemFrame)entity, x, y, z);
	}

	@Override
	public void doRender(Entity3 entity, double x, double y, double z, float yaw, float partialTicks) {
		this.doRender((ItemFrame)entity, x, y, z, yaw, partialTicks);
	}
}
