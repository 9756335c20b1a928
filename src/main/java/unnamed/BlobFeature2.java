/*
 * Grows a blob of the configured block state by sweeping a chain of ellipsoids along a randomly
 * angled line near the origin, replacing only blocks the predicate accepts. The line's length and
 * the ellipsoid sizes both scale with veinSize, and the ellipsoids are widest in the middle of the
 * line.
 */
package unnamed;

import com.google.common.base.Predicate;

import java.util.Random;

public class BlobFeature2 extends Goal2 {
	private final StateHolder block;
	private final int veinSize;
	private final Predicate replacePredicate;

	public BlobFeature2(StateHolder block, int veinSize) {
		// Without an explicit predicate, the one built from Blocks.stone decides which blocks may
		// be replaced.
		this(block, veinSize, SameOwnerPredicate.ofBlock(Blocks.stone));
	}

	public BlobFeature2(StateHolder block, int veinSize, Predicate replacePredicate) {
		this.block = block;
		this.veinSize = veinSize;
		this.replacePredicate = replacePredicate;
	}

	@Override
	public boolean generate(World2 world, Random random, BlockPos origin) {
		float angle = random.nextFloat() * (float) Math.PI;
		// The ends lie veinSize/8 either side of origin+8, so the line spans veinSize/4. For
		// example, veinSize 8 and angle 0 give sin 0 and cos 1, so both ends sit at x+8 and z runs
		// from z+9 to z+7.
		double startX = (double) ((float) (origin.getX() + 8) + MathHelper.sin(angle) * (float) this.veinSize / 8.0F);
		double endX = (double) ((float) (origin.getX() + 8) - MathHelper.sin(angle) * (float) this.veinSize / 8.0F);
		double startZ = (double) ((float) (origin.getZ() + 8) + MathHelper.cos(angle) * (float) this.veinSize / 8.0F);
		double endZ = (double) ((float) (origin.getZ() + 8) - MathHelper.cos(angle) * (float) this.veinSize / 8.0F);
		// nextInt(3) - 2 puts each end 0 to 2 blocks below origin's y.
		double startY = (double) (origin.getY() + random.nextInt(3) - 2);
		double endY = (double) (origin.getY() + random.nextInt(3) - 2);

		for(int step = 0; step < this.veinSize; ++step) {
			float progress = (float) step / (float) this.veinSize;
			double centerX = startX + (endX - startX) * (double) progress;
			double centerY = startY + (endY - startY) * (double) progress;
			double centerZ = startZ + (endZ - startZ) * (double) progress;
			double scale = random.nextDouble() * (double) this.veinSize / 16.0D;
			// sin(pi*progress) is 0 at the start and 1 midway. The diameter therefore runs from
			// scale+1 at the start up to 2*scale+1 in the middle.
			double horizontalSize = (double) (MathHelper.sin((float) Math.PI * progress) + 1.0F) * scale + 1.0D;
			double verticalSize = (double) (MathHelper.sin((float) Math.PI * progress) + 1.0F) * scale + 1.0D;
			int minX = MathHelper.floor(centerX - horizontalSize / 2.0D);
			int minY = MathHelper.floor(centerY - verticalSize / 2.0D);
			int minZ = MathHelper.floor(centerZ - horizontalSize / 2.0D);
			int maxX = MathHelper.floor(centerX + horizontalSize / 2.0D);
			int maxY = MathHelper.floor(centerY + verticalSize / 2.0D);
			int maxZ = MathHelper.floor(centerZ + horizontalSize / 2.0D);

			// Fill the ellipsoid around the current point on the line
			for(int x = minX; x <= maxX; ++x) {
				// Coordinates are normalised by the radius, so the sum of squares below 1 means
				// inside the ellipsoid. Testing dx alone first skips whole y and z columns.
				double dx = ((double) x + 0.5D - centerX) / (horizontalSize / 2.0D);

				if (dx * dx < 1.0D) {
					for (int y = minY; y <= maxY; ++y) {
						double dy = ((double) y + 0.5D - centerY) / (verticalSize / 2.0D);

						if (dx * dx + dy * dy < 1.0D) {
							for (int z = minZ; z <= maxZ; ++z) {
								double dz = ((double) z + 0.5D - centerZ) / (horizontalSize / 2.0D);

								if (dx * dx + dy * dy + dz * dz < 1.0D) {
									BlockPos pos = new BlockPos(x, y, z);

									// Blocks the predicate rejects are left untouched, so the blob
									// only fills the matching material.
									if (this.replacePredicate.apply(world.getBlockState(pos))) {
										world.setBlock(pos, this.block, 2);
									}
								}
							}
						}
					}
				}
			}
		}

		// Reports success even when no block was replaced.
		return true;
	}
}
