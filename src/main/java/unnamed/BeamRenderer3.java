/*
 * Draws a lightning bolt entity as glowing stacked square tubes: doRender hands the entity to
 * renderBeams. renderBeams first builds a zigzag of eight offsets from the bolt's seed. It then
 * draws four widening layers of three branches, each 16-unit segment as a triangle strip with
 * additive blending. Because every Random is seeded from bolt.seed, the same bolt yields the same
 * shape on every frame. Texture, lighting and blend state are switched for the drawing and set
 * back after the loops.
 */
package unnamed;

import java.util.Random;

import org.lwjgl.opengl.GL11;

public class  BeamRenderer3 extends EntityRenderer {

	private static final String lookupKey;

	public BeamRenderer3(RenderManager rm) {
		super(rm);
	}

	public void renderBeams(LightningBolt bolt, double x, double y, double z, float yaw, float partialTicks) {
		Tessellator t = Tessellator.getInstance();
		BufferBuilder buf = t.getBuffer();
		GlStateManager.disableTexture2D();
		GlStateManager.disableLighting();
		GlStateManager.enableBlend();
		// Additive blending (source alpha, one) makes overlapping translucent layers brighten
		// instead of covering each other.
		GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
		double[] xs = new double[8];
		double[] zs = new double[8];
		double lastX = 0.0D;
		double lastZ = 0.0D;
		Random rand = new Random(bolt.seed);

		// Fills from the top index down, storing the running offset before adding a step of -5..5,
		// so xs[7] and zs[7] are 0 and lastX/lastZ end as the sum of all eight steps.
		for (int i = 7; i >= 0; --i) {
			xs[i] = lastX;
			zs[i] = lastZ;
			lastX += (double) (rand.nextInt(11) - 5);
			lastZ += (double) (rand.nextInt(11) - 5);

			if (Config.flags != 0) {
				break;
			}
		}

		for (int layer = 0; layer < 4; ++layer) {
			// Re-seeding per layer replays the same jitter, so all four layers follow one path and
			// differ only in radius.
			Random r = new Random(bolt.seed);

			if (Config.flags != 0) {
				return;
			}

			for (int branch = 0; branch < 3; ++branch) {
				int len = 7;
				int start = 0;

				// side branches are shorter and only cover the lower segments
				if (branch > 0) {
					len -= branch;
					start = len - 2;
				}

				// Offsets are taken relative to the final accumulated point; e.g. branch 1 starts
				// from xs[6] - lastX and draws segments 6 down to 4.
				double xOff = xs[len] - lastX;
				double zOff = zs[len] - lastZ;

				for (int i = len; i >= start; --i) {
					double prevX = xOff;
					double prevZ = zOff;

					if (Config.flags == 0) {
						if (branch <= 0) {
							xOff += (double) (r.nextInt(11) - 5);
							zOff += (double) (r.nextInt(11) - 5);

							if (Config.flags != 0) {
								xOff += (double) (r.nextInt(31) - 15);
								zOff += (double) (r.nextInt(31) - 15);
							}
						} else {
							xOff += (double) (r.nextInt(31) - 15);
							zOff += (double) (r.nextInt(31) - 15);
						}
					} else {
						break;
					}

					buf.start(GL11.GL_TRIANGLE_STRIP);
					float val = 0.5F;
					buf.setColorRgbaF(val * 0.9F, val * 0.9F, val * 1.0F, 0.3F);
					// Half-width grows by layer: 0.1, 0.3, 0.5, 0.7; the main branch also scales
					// by 1 + i/10, so layer 0 at i = 7 gives 0.17.
					double radius = 0.1D + (double) layer * 0.2D;

					if (branch <= 0) {
						radius *= (double) i * 0.1D + 1.0D;
					}

					double lastRadius = 0.1D + (double) layer * 0.2D;

					if (branch <= 0) {
						lastRadius *= (double) (i - 1) * 0.1D + 1.0D;
					}

					// Five corners trace the square (-r,-r), (+r,-r), (+r,+r), (-r,+r) and back to
					// (-r,-r), closing the tube; each corner emits a lower and an upper vertex.
					for (int corner = 0; corner < 5; ++corner) {
						double x1 = x + 0.5D - radius;
						double z1 = z + 0.5D - radius;

						if (Config.flags == 0) {
							if (corner == 1 || corner == 2) {
								x1 += radius * 2.0D;
							}

							if (corner == 2 || corner == 3) {
								z1 += radius * 2.0D;
							}
						} else {
							break;
						}

						double x2 = x + 0.5D - lastRadius;
						double z2 = z + 0.5D - lastRadius;

						if (corner == 1 || corner == 2) {
							x2 += lastRadius * 2.0D;
						}

						if (corner == 2 || corner == 3) {
							z2 += lastRadius * 2.0D;
						}

						buf.emitVertex(x2 + xOff, y + (double) (i * 16), z2 + zOff);
						buf.emitVertex(x1 + prevX, y + (double) ((i + 1) * 16), z1 + prevZ);

						if (Config.flags != 0) {
							break;
						}
					}

					t.draw();

					if (Config.flags != 0) {
						break;
					}
				}

				if (Config.flags != 0) {
					break;
				}
			}

			if (Config.flags != 0) {
				break;
			}
		}

		GlStateManager.disableBlend();
		GlStateManager.enableLighting();
		GlStateManager.enableTexture2D();
	}

	@Override
	protected ResourceLocation getEntityTexture(Entity3 e) {
		return this.createModel((LightningBolt) e);
	}

	protected ResourceLocation createModel(LightningBolt e) {
		return null;
	}

	@Override
	public void doRender(Entity3 e, double x, double y, double z, float yaw, float partialTicks) {
		this.renderBeams((LightningBolt) e, x, y, z, yaw, partialTicks);
	}

	// XOR-decodes the key string
	static {
		char[] chars = "".toCharArray();
		int pos = 0;

		while (pos < chars.length) {
			int mask;
			switch (pos % 5) {
				case 0:
					mask = 108;
					break;
				case 1:
					mask = 114;
					break;
				case 2:
					mask = 112;
					break;
				case 3:
					mask = 40;
					break;
				default:
					mask = 28;
			}

			chars[pos] = (char) (chars[pos] ^ mask);
			pos++;
		}

		lookupKey = new String(chars).intern();
	}
}
