/*
 * Places a loot chest near the surface. It walks down through air and water from blockPos,
 * stopping at y 1, and then tries up to four random spots around the block above. The first air
 * spot with solid ground below gets a chest filled by WeightedPieceRange.scatterItems with count
 * items from lootTable. Each open horizontal neighbour that also has solid ground gets
 * CHEST_BORDER, and false is returned if no spot fits.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class LootScatterFeature extends Goal2 {
	private final List lootTable;
	private final int count;
	private static final String decodedString = "";

	public LootScatterFeature(List lootTable, int count) {
		this.lootTable = lootTable;
		this.count = count;
	}

	@Override
	public boolean generate(World2 world, Random random, BlockPos blockPos) {
		Config block;
		while((block = world.getBlockState(blockPos).getBlock()).getMaterial() == Material.AIR || block.getMaterial() == Material.WATER) {
			if(blockPos.getY() <= 1) {
				break;
			}

			blockPos = blockPos.down();
		}

		// The loop halts at y 1, so this fails only when the start was already below 1.
		if(blockPos.getY() < 1) {
			return false;
		} else {
			blockPos = blockPos.up();

			for(int i = 0; i < 4; ++i) {
				// Random offsets range from -3 to 3 on x and z and from -2 to 2 on y.
				BlockPos p2 = blockPos.offset(random.nextInt(4) - random.nextInt(4), random.nextInt(3) - random.nextInt(3), random.nextInt(4) - random.nextInt(4));
				if(world.isAirBlock(p2) && World2.hasSolidGround(world, p2.down())) {
					world.setBlockState(p2, Blocks.CHEST.getDefaultState(), 2);
					BlockEntity2 tile = world.getBlockEntity(p2);
					if(tile instanceof ChestBlockEntity) {
						WeightedPieceRange.scatterItems(random, this.lootTable, (ChestBlockEntity)tile, this.count);
					}

					// Directions 0 to 3 map to east, west, north and south.
					for(int dir = 0; dir < 4; ++dir) {
						BlockPos px = null;
						switch(dir) {
							case 0:
								px = p2.east();
								break;
							case 1:
								px = p2.west();
								break;
							case 2:
								px = p2.north();
								break;
							case 3:
								px = p2.south();
						}

						if(world.isAirBlock(px) && World2.hasSolidGround(world, px.down())) {
							world.setBlockState(px, Blocks.CHEST_BORDER.getDefaultState(), 2);
						}
					}

					return true;
				}
			}

			return false;
		}
	}
}
