/*
 * Animates a short-lived, full-bright particle that steps through a 4 by 4 sprite sheet. The
 * constructor picks a lifetime of 6 to 9 ticks, a random grey shade and a scale taken from velX.
 * onUpdate only ages the particle and removes it when age reaches maxAge. renderParticle maps
 * elapsed time to one of 16 frames and draws a camera-facing quad with lighting turned off.
 */
package unnamed;

public class ParticleEffect3 extends Entity {
	private static final ResourceLocation texture;
	private int age;
	private int maxAge;
	private ResourceManager2 particleEngine;
	private float scale;
	private static final String unusedString;
	private static final String texturePath;

	static {
		texturePath = decode("");
		unusedString = decode("");
		texture = new ResourceLocation(texturePath);
	}

	// Reverses the XOR obfuscation of a string constant
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int key;
			switch (index % 5) {
			case 0:
				key = 1;
				break;
			case 1:
				key = 107;
				break;
			case 2:
				key = 7;
				break;
			case 3:
				key = 78;
				break;
			default:
				key = 46;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		return new String(chars).intern();
	}

	protected ParticleEffect3(ResourceManager2 particleEngine, World2 world, double x, double y, double z, double velX, double velY,
			double velZ) {
		super(world, x, y, z, 0.0D, 0.0D, 0.0D);
		this.particleEngine = particleEngine;
		// nextInt(4) yields 0..3, so the lifetime is 6 to 9 ticks.
		this.maxAge = 6 + this.rand.nextInt(4);
		// One grey value in [0.4, 1.0) is used for all three colour channels.
		float f = this.rand.nextFloat() * 0.6F + 0.4F;
		this.particleBlue = (this.particleGreen = this.particleRed = f);
		// velX sets size rather than motion: velX 0 gives scale 1 and velX 1 gives 0.5, while the
		// motion passed to super is zero.
		this.scale = (1.0F - (float) velX * 0.5F);
	}

	@Override
	public void renderParticle(BufferBuilder buffer, Entity3 entity, float partialTicks, float rotX, float rotZ,
			float rotYZ, float rotXY, float rotXZ) {
		// Frame index from elapsed time: age 3, partialTicks 0.5 and maxAge 7 give (int)(3.5*15/7)
		// = 7.
		int i = (int) ((this.age + partialTicks) * 15.0F / this.maxAge);
		// Frames 0..15 are drawn, and any larger index draws nothing.
		if (i <= 15) {
			this.particleEngine.bindTexture(texture);
			// The column is i mod 4 and the row is i/4; frame 7 uses u 0.75 and v 0.25, and a span
			// of 0.24975, just under a quarter, keeps the quad within one cell.
			float textureU1 = i % 4 / 4.0F;
			float textureU2 = textureU1 + 0.24975F;
			float textureV1 = i / 4 / 4.0F;
			float textureV2 = textureV1 + 0.24975F;
			float particleSize = 2.0F * this.scale;
			// The position is interpolated between ticks, then offset by interpPosX/Y/Z.
			float particleX = (float) (this.prevPosX + (this.posX - this.prevPosX) * partialTicks - interpPosX);
			float particleY = (float) (this.prevPosY + (this.posY - this.prevPosY) * partialTicks - interpPosY);
			float particleZ = (float) (this.prevPosZ + (this.posZ - this.prevPosZ) * partialTicks - interpPosZ);
			GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
			// Lighting is off for the draw and re-enabled afterwards, and brightness 240 is set on
			// the vertices.
			GlStateManager.disableLighting();
			GlStateHelper.disableStandardLighting();
			buffer.startDrawingQuads();
			buffer.setColorRGBA(this.particleRed,
					this.particleGreen,
					this.particleBlue, 1.0F);
			buffer.setNormal(0.0F, 1.0F, 0.0F);
			buffer.setBrightness(240);
			// Each corner is offset from the centre along the rotation vectors scaled by
			// particleSize, which is twice the scale.
			buffer.addVertexWithUV(particleX - rotX * particleSize - rotXY * particleSize,
					particleY - rotZ * particleSize,
					particleZ - rotYZ * particleSize - rotXZ * particleSize, textureU2, textureV2);

			buffer.addVertexWithUV(particleX - rotX * particleSize + rotXY * particleSize,
					particleY + rotZ * particleSize,
					particleZ - rotYZ * particleSize + rotXZ * particleSize, textureU2, textureV1);

			buffer.addVertexWithUV(particleX + rotX * particleSize + rotXY * particleSize,
					particleY + rotZ * particleSize,
					particleZ + rotYZ * particleSize + rotXZ * particleSize, textureU1, textureV1);

			buffer.addVertexWithUV(particleX + rotX * particleSize - rotXY * particleSize,
					particleY - rotZ * particleSize,
					particleZ + rotYZ * particleSize - rotXZ * particleSize, textureU1, textureV2);

			Tessellator.getInstance().draw();
			GlStateManager.setPolygonOffset(0.0F, 0.0F);
			GlStateManager.enableLighting();
		}
	}

	@Override
	public int getBrightnessForRender(float partialTick) {
		return 61680;
	}

	@Override
	public void onUpdate() {
		// Previous positions are copied each tick so that renderParticle can interpolate against
		// them.
		this.prevPosX = this.posX;
		this.prevPosY = this.posY;
		this.prevPosZ = this.posZ;
		this.age += 1;
		if (this.age == this.maxAge) {
			setDead();
		}
	}

	@Override
	public int getFXLayer() {
		return 3;
	}
}
