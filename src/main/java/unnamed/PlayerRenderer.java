/*
 * Draws the floating book of an enchanting table each frame. It centres the model on the block,
 * bobs it with the table's tick count, turns it toward the table's interpolated yaw and tilts it.
 * It also derives two page positions and a rock amount from the table's current and previous
 * values, blending each by partialTicks.
 */
package unnamed;

public class PlayerRenderer extends TileEntitySpecialRenderer 
{
	private static final String texturePath;
	private static final String auxiliaryName;
	private static final ResourceLocation textureLocation;
	private BookModel model = new BookModel();
	
	public void renderTable(EnchantingTableBlockEntity table, double x, double y, double z, float partialTicks, int breakStage) 
	{
		GlStateManager.pushMatrix();
		// Moves to the horizontal centre of the block, 0.75 above its base.
		GlStateManager.translate((float)x + 0.5F, (float)y + 0.75F, (float)z + 0.5F);
		float f = (float)table.ticksAlive + partialTicks;
		// Bob of plus or minus 0.01 around 0.1, driven by age plus partialTicks.
		GlStateManager.translate(0.0F, 0.1F + MathHelper.sin(f * 0.1F) * 0.01F, 0.0F);

		float f1;

		// Wraps the yaw change into [-π, π) so interpolation takes the short way round; for
		// example a change of 4 becomes 4 − 2π ≈ −2.28.
		for (f1 = table.yRot - table.prevYRot; f1 >= (float)Math.PI; f1 -= ((float)Math.PI * 2F)) { }

		while (f1 < -(float)Math.PI) 
		{
			f1 += ((float)Math.PI * 2F);
		}

		f1 = table.prevYRot + f1 * partialTicks;
		// Radians to degrees, negated for the Y rotation, followed by an 80° tilt about Z.
		GlStateManager.rotate(-f1 * 180.0F / (float)Math.PI, 0.0F, 1.0F, 0.0F);
		GlStateManager.rotate(80.0F, 0.0F, 0.0F, 1.0F);
		this.bindTexture(textureLocation);

		float f4 = table.prevPaddleAngle + (table.paddleAngle - table.prevPaddleAngle) * partialTicks + .25F;
		float f5 = table.prevPaddleAngle + (table.paddleAngle - table.prevPaddleAngle) * partialTicks + .75F;
		// The two page positions are a quarter and three quarters out of phase; for a blended
		// paddle angle of 0.1, f4 = 0.35 gives 0.26 and f5 = 0.85 gives 1.06, clamped below to
		// 1.0.
		float f2 = (f4 - (float)MathHelper.floor(f4)) * 1.6F - 0.3F;
		float f3 = (f5 - (float)MathHelper.floor(f5)) * 1.6F - 0.3F;

		if (f2 < 0.0F) 
		{
			f2 = 0.0F;
		}

		if (f3 < 0.0F) 
		{
			f3 = 0.0F;
		}

		if (f2 > 1.0F) 
		{
			f2 = 1.0F;
		}

		if (f3 > 1.0F) 
		{
			f3 = 1.0F;
		}

		float f6 = table.prevRock + (table.rock - table.prevRock) * partialTicks;
		GlStateManager.enableRescaleNormal();
		// No entity is passed; 0.0625 is one sixteenth, the per-unit model scale.
		model.render((Entity3) null, f, f2, f3, f6, 0.0F, 0.0625F);
		GlStateManager.popMatrix();
	}
	
	@Override
	public void renderTileEntityAt(BlockEntity2 blockEntity, double x, double y, double z, float partialTicks, int breakStage) 
	{	
		// The cast throws ClassCastException if this renderer is bound to any other block entity
		// type.
		renderTable((EnchantingTableBlockEntity)blockEntity, x, y, z, partialTicks, breakStage);
	}
	
	// XORs every character with a repeating five-value key; at least the first character is always touched
	private static String decode(String encoded) 
	{
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length)
		{
			int key;
			switch (index % 5) 
			{
			case 0:
				key = 109;
				break;
			case 1:
				key = 52;
				break;
			case 2:
				key = 75;
				break;
			case 3:
				key = 60;
				break;
			default:
				key = 126;
				break;
			}
			chars[index] = (char)(chars[index] ^ key);
			index++;
		}
		return new String(chars).intern();
	}
	
	static 
	{
		texturePath = decode("");
		auxiliaryName = decode("");
		textureLocation = new ResourceLocation(texturePath);
	}
}
