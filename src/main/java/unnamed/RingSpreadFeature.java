/*
 * Descends through air and water to the first other block, stopping at y 0. If that block is
 * BASE_A or BASE_B, it places RING with trunkMeta one block above it, then builds a stepped mound
 * of FILL with leafMeta over and around that spot. It returns true even when nothing is placed.
 */
package unnamed;

import java.util.Random;

public class RingSpreadFeature extends LargeTreeFeature {
	private int leafMeta;
	private int trunkMeta;

	public RingSpreadFeature(int trunkMeta, int leafMeta) {
		super(false);
		this.trunkMeta = trunkMeta;
		this.leafMeta = leafMeta;
	}

	@Override
	public boolean generate(World2 world, Random random, BlockPos blockPos) {
		Config block;
		while((block = world.getBlockState(blockPos).getBlock()).getMaterial() == Material.AIR || block.getMaterial() == Material.WATER) {
			if(blockPos.getY() <= 0) {
				break;
			}

			blockPos = blockPos.down();
		}

		block = world.getBlockState(blockPos).getBlock();
		if(block == Blocks.BASE_A || block == Blocks.BASE_B) {
			BlockPos center = blockPos.up();
			this.placeBlock(world, center, Blocks.RING, this.trunkMeta);

			// Three layers shrinking from radius 2 to 0; each outer corner is kept only half the time.
			int deltaY;
			int radius;
			for(int y = center.getY(); y <= center.getY() + 2; ++y) {
				deltaY = y - center.getY();
				// Layer 0 covers 5x5, layer 1 covers 3x3, and layer 2 covers only the centre
				// column.
				radius = 2 - deltaY;

				for(int x = center.getX() - radius; x <= center.getX() + radius; ++x) {
					int deltaX = x - center.getX();

					for(int z = center.getZ() - radius; z <= center.getZ() + radius; ++z) {
						int deltaZ = z - center.getZ();
						// At radius 0 the single centre block also counts as a corner, since 0
						// equals radius on both axes, so the top block is placed only half the
						// time.
						if(Math.abs(deltaX) != radius || Math.abs(deltaZ) != radius || random.nextInt(2) != 0) {
							BlockPos offset = new BlockPos(x, y, z);
							StateHolder bs = world.getBlockState(offset);
							Config b = bs.getBlock();
							// Solid blocks already present are left in place, and only non-solid
							// ones are filled.
							if(!b.isSolid()) {
								this.placeBlock(world, offset, Blocks.FILL, this.leafMeta);
							}
						}
					}
				}
			}
		}

		return true;
	}
}
