/*
 * Renders a beacon's beam as a stack of segments, each drawn in two passes. The first pass is a
 * rotating inner column with additive blending and depth writes on. The second is a fixed, wider
 * glow column with ordinary alpha blending and depth writes off. Segments stack upward from the
 * block, each starting where the previous one ended, and the vertical texture coordinates scroll
 * with world time. renderTileEntityAt is the entry point and hands off to renderAt after a cast.
 */
package unnamed;

import java.util.List;

import org.lwjgl.opengl.GL11;

public class RingRenderer extends TileEntitySpecialRenderer
{
	private static final ResourceLocation TEXTURE;
	private static final String NAME;
	private static final String TEXTURE_PATH;

	static
	{
		// TEXTURE_PATH is assigned first so the ResourceLocation below receives it.
		TEXTURE_PATH = decode("");
		NAME = decode("");
		TEXTURE = new ResourceLocation(TEXTURE_PATH);
	}

	/**
	 * Reverses the XOR applied to the class's string constants.
	 */
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length)
		{
			int mask;
			switch (index % 5)
			{
			case 0:
				mask = 89;
				break;
			case 1:
				mask = 46;
				break;
			case 2:
				mask = 48;
				break;
			case 3:
				mask = 7;
				break;
			default:
				mask = 37;
			}
			chars[index] = (char) (chars[index] ^ mask);
			++index;
		}
		return (new String(chars)).intern();
	}

	public void renderAt(BeaconTileEntity te, double x, double y, double z, float partialTicks, int destroyStage)
	{
		int flag = Config.flag;
		float beamProgress = te.getBeamProgress();
		GlStateManager.alphaFunc(GL11.GL_GREATER, 0.1F);

		// A beam progress of zero or below draws nothing; otherwise progress scales the drawn
		// texture length of each segment.
		if (beamProgress > 0.0F)
		{
			Tessellator tessellator = Tessellator.getInstance();
			BufferBuilder buffer = tessellator.getBufferBuilder();
			List segments = te.getBeamSegments();
			// This is the running height of the segments drawn so far, measured from y.
			int segmentBottom = 0;

			for (int index = 0; index < segments.size(); ++index)
			{
				BeamSegment segment = (BeamSegment) segments.get(index);
				int segmentTop = segmentBottom + segment.getHeight();
				// The texture and GL state are set again for every segment because the end of each
				// iteration changes the depth mask and lighting.
				this.bindTexture(TEXTURE);
				// Repeat wrapping is needed because V runs well outside 0 to 1 as it scrolls and
				// spans several block heights.
				GL11.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_REPEAT);
				GL11.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_REPEAT);
				GlStateManager.enableBlend();
				GlStateManager.disableLighting();
				GlStateManager.disableCull();
				GlStateManager.depthMask(true);
				// Source alpha with a GL_ONE destination makes the inner column add light instead
				// of covering what lies behind it.
				GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ONE, GL11.GL_ZERO);
				float time = (float) te.getWorld().getTotalWorldTime() + partialTicks;
				float textureScroll = -time * 0.2F - MathHelper.sin(-time * 0.1F);
				// The column rotates by -0.0375 radians per tick, so it turns steadily as time
				// advances.
				double angle = time * 0.025D * -1.5D;
				double radius = 0.2D;
				// The four corners lie on a 0.2-radius circle around the block centre, at 3π/4,
				// π/4, 5π/4 and 7π/4 plus the rotation, forming a square that turns with time.
				double x1 = 0.5D + Math.cos(angle + 2.356194490192345D) * radius;
				double z1 = 0.5D + Math.sin(angle + 2.356194490192345D) * radius;
				double x2 = 0.5D + Math.cos(angle + (Math.PI / 4D)) * radius;
				double z2 = 0.5D + Math.sin(angle + (Math.PI / 4D)) * radius;
				double x3 = 0.5D + Math.cos(angle + 3.9269908169872414D) * radius;
				double z3 = 0.5D + Math.sin(angle + 3.9269908169872414D) * radius;
				double x4 = 0.5D + Math.cos(angle + 5.497787143782138D) * radius;
				double z4 = 0.5D + Math.sin(angle + 5.497787143782138D) * radius;
				double minU = 0.0D;
				double maxU = 1.0D;
				double minV = (double) (-1.0F + textureScroll);
				// The V span is 2.5 per block of height (0.5 / 0.2), so a 3-high segment at full
				// progress spans 7.5.
				double maxV = (double) ((float) segment.getHeight() * beamProgress) * (0.5D / radius) + minV;
				// Sixteen vertices form four quads, one for each side of the square, each running
				// from segmentBottom to segmentTop.
				buffer.begin();
				buffer.setColorRgbaF(segment.getColors()[0], segment.getColors()[1], segment.getColors()[2], 0.125F);
				buffer.vertexTex(x + x1, y + segmentTop, z + z1, maxU, maxV);
				buffer.vertexTex(x + x1, y + segmentBottom, z + z1, maxU, minV);
				buffer.vertexTex(x + x2, y + segmentBottom, z + z2, minU, minV);
				buffer.vertexTex(x + x2, y + segmentTop, z + z2, minU, maxV);
				buffer.vertexTex(x + x4, y + segmentTop, z + z4, maxU, maxV);
				buffer.vertexTex(x + x4, y + segmentBottom, z + z4, maxU, minV);
				buffer.vertexTex(x + x3, y + segmentBottom, z + z3, minU, minV);
				buffer.vertexTex(x + x3, y + segmentTop, z + z3, minU, maxV);
				buffer.vertexTex(x + x2, y + segmentTop, z + z2, maxU, maxV);
				buffer.vertexTex(x + x2, y + segmentBottom, z + z2, maxU, minV);
				buffer.vertexTex(x + x4, y + segmentBottom, z + z4, minU, minV);
				buffer.vertexTex(x + x4, y + segmentTop, z + z4, minU, maxV);
				buffer.vertexTex(x + x3, y + segmentTop, z + z3, maxU, maxV);
				buffer.vertexTex(x + x3, y + segmentBottom, z + z3, maxU, minV);
				buffer.vertexTex(x + x1, y + segmentBottom, z + z1, minU, minV);
				buffer.vertexTex(x + x1, y + segmentTop, z + z1, minU, maxV);
				tessellator.draw();
				GlStateManager.enableBlend();
				// This pass uses ordinary alpha blending with depth writes off, so the translucent
				// glow does not hide faces drawn after it.
				GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
				GlStateManager.depthMask(false);
				buffer.begin();
				buffer.setColorRgbaF(segment.getColors()[0], segment.getColors()[1], segment.getColors()[2], 0.125F);
				// The glow corners form a fixed square from 0.2 to 0.8, wider than the inner
				// column and not rotated.
				double glowX1 = 0.2D;
				double glowZ1 = 0.2D;
				double glowX2 = 0.8D;
				double glowZ2 = 0.2D;
				double glowX3 = 0.2D;
				double glowZ3 = 0.8D;
				double glowX4 = 0.8D;
				double glowZ4 = 0.8D;
				double glowMinU = 0.0D;
				double glowMaxU = 1.0D;
				double glowMinV = (double) (-1.0F + textureScroll);
				// The glow V span is one per block, so a 3-high segment at full progress spans 3.
				double glowMaxV = (double) (segment.getHeight() * beamProgress) + glowMinV;
				buffer.vertexTex(x + glowX1, y + segmentTop, z + glowZ1, glowMaxU, glowMaxV);
				buffer.vertexTex(x + glowX1, y + segmentBottom, z + glowZ1, glowMaxU, glowMinV);
				buffer.vertexTex(x + glowX2, y + segmentBottom, z + glowZ2, glowMinU, glowMinV);
				buffer.vertexTex(x + glowX2, y + segmentTop, z + glowZ2, glowMinU, glowMaxV);
				buffer.vertexTex(x + glowX4, y + segmentTop, z + glowZ4, glowMaxU, glowMaxV);
				buffer.vertexTex(x + glowX4, y + segmentBottom, z + glowZ4, glowMaxU, glowMinV);
				buffer.vertexTex(x + glowX3, y + segmentBottom, z + glowZ3, glowMinU, glowMinV);
				buffer.vertexTex(x + glowX3, y + segmentTop, z + glowZ3, glowMinU, glowMaxV);
				buffer.vertexTex(x + glowX2, y + segmentTop, z + glowZ2, glowMaxU, glowMaxV);
				buffer.vertexTex(x + glowX2, y + segmentBottom, z + glowZ2, glowMaxU, glowMinV);
				buffer.vertexTex(x + glowX4, y + segmentBottom, z + glowZ4, glowMinU, glowMinV);
				buffer.vertexTex(x + glowX4, y + segmentTop, z + glowZ4, glowMinU, glowMaxV);
				buffer.vertexTex(x + glowX3, y + segmentTop, z + glowZ3, glowMaxU, glowMaxV);
				buffer.vertexTex(x + glowX3, y + segmentBottom, z + glowZ3, glowMaxU, glowMinV);
				buffer.vertexTex(x + glowX1, y + segmentBottom, z + glowZ1, glowMinU, glowMinV);
				buffer.vertexTex(x + glowX1, y + segmentTop, z + glowZ1, glowMinU, glowMaxV);
				tessellator.draw();
				// Lighting, alpha test and depth writes are restored before the next segment or
				// whatever renders after this.
				GlStateManager.enableLighting();
				GlStateManager.enableAlpha();
				GlStateManager.depthMask(true);
				// The next segment begins at this segment's top.
				segmentBottom = segmentTop;

				// When Config.flag is nonzero, only the first segment is drawn.
				if (flag != 0)
				{
					break;
				}
			}

		}
	}

	@Override
	public void renderTileEntityAt(BlockEntity2 blockEntity, double x, double y, double z, float partialTicks,
			int destroyStage)
	{
		// The cast requires a BeaconTileEntity; any other block entity type throws
		// ClassCastException here.
		renderAt((BeaconTileEntity) blockEntity, x, y, z, partialTicks, destroyStage);
	}
}
