/*
 * A generated structure piece that keeps its longer horizontal extent as size, saves and reloads
 * it in NBT, and grows the layout from itself. placeChildren walks along the piece placing
 * left-side then right-side child pieces at random spacing, then may attach continuation pieces
 * off its sides according to facing. createBox finds a free box for a new piece, and tryPlace sets
 * a log with leaves on the surface of each column. All choices draw from the shared Random in a
 * fixed order, so reordering calls changes the generated layout.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class BranchPiece extends BasePiece {

	private int size;

	private final static String sizeKey;
	private final static String nbtKey;

	public BranchPiece() {
	}

	public BranchPiece(Level manager, int index, Random rand, BlockBox region, Direction2 facing) {
		super(manager, index);
		this.facing = facing;
		this.region = region;
		// size is the longer of the x and z extents, so it is the piece's length whichever way it
		// faces.
		this.size = Math.max(region.getXSize(), region.getZSize());
	}

	@Override
	protected void saveAdditional(CompoundTag nbt) {
		super.saveAdditional(nbt);
		nbt.putInt(nbtKey, this.size);
	}

	@Override
	protected void loadAdditional(CompoundTag nbt) {
		super.loadAdditional(nbt);
		this.size = nbt.getInt(nbtKey);
	}

	@Override
	public void placeChildren(StructureUtil component, List list, Random rand) {
		boolean placedPiece = false;
		// Walks offsets along the piece: each placed child advances past its own length, then a
		// gap of 2..6 is added; e.g. size 21, start 3, a 7-long child gives 10, gap 4 gives 14,
		// which is not below 13, so placement stops.
		int yOffset = rand.nextInt(5);
		do {
			if (yOffset < this.size - 8) {
				StructureUtil secondary = buildLeftPiece((Level) component, list, rand, 0, yOffset);

				if (Config.flag == 0) {
					if (secondary != null) {
						yOffset += Math.max(secondary.region.getXSize(), secondary.region.getZSize());
						placedPiece = true;
					}

					yOffset += 2 + rand.nextInt(5);
					if (Config.flag == 0) {
						continue;
					}
				}
			}

			yOffset = rand.nextInt(5);
			do {
				if (yOffset < this.size - 8) {
					final StructureUtil sc = buildRightPiece((Level) component, list, rand, 0, yOffset);

					if (Config.flag == 0) {
						if (sc != null) {
							yOffset += Math.max(sc.region.getXSize(), sc.region.getZSize());
							placedPiece = true;
						}

						yOffset += 2 + rand.nextInt(5);
						if (Config.flag == 0) {
							continue;
						}
					}
				}

				// Each side exit gets its own roll with a 2 in 3 chance and needs at least one
				// child placed; NORTH/SOUTH facings exit west or east, WEST/EAST facings exit
				// north or south.
				if (placedPiece && rand.nextInt(3) > 0 && this.facing != null) {
					switch (this.facing) {
						case NORTH:
							PieceGenerator.addNextPiece((Level) component, list, rand, this.region.minX - 1, this.region.minY, this.region.minZ,
									Direction2.WEST,
									this.getDepth());

							if (Config.flag == 0) {
								break;
							}

						case SOUTH:
							PieceGenerator.addNextPiece((Level) component, list, rand, this.region.minX - 1, this.region.minY, this.region.maxZ - 2,
									Direction2.WEST,
									this.getDepth());

							if (Config.flag == 0) {
								break;
							}

						case WEST:
							PieceGenerator.addNextPiece((Level) component, list, rand, this.region.minX, this.region.minY, this.region.minZ - 1, Direction2.NORTH, this.getDepth());

							if (Config.flag == 0) {
								break;
							}

						case EAST:
							PieceGenerator.addNextPiece((Level) component, list, rand, this.region.maxX - 2, this.region.minY, this.region.minZ - 1, Direction2.NORTH, this.getDepth());
					}
				}

				if (placedPiece && rand.nextInt(3) > 0 && this.facing != null) {
					switch (this.facing) {
						case NORTH:
							PieceGenerator.addNextPiece((Level) component, list, rand, this.region.maxX + 1, this.region.minY, this.region.minZ,
									Direction2.EAST, this.getDepth());
							if (Config.flag == 0) {
								break;
							}

						case SOUTH:
							PieceGenerator.addNextPiece((Level) component, list, rand, this.region.maxX + 1, this.region.minY, this.region.maxZ - 2,
									Direction2.EAST,
									this.getDepth());
							if (Config.flag == 0) {
								break;
							}

						case WEST:
							PieceGenerator.addNextPiece((Level) component, list, rand, this.region.minX, this.region.minY, this.region.maxZ + 1, Direction2.SOUTH, this.getDepth());

							if (Config.flag == 0) {
								break;
							}

						case EAST:
							PieceGenerator.addNextPiece((Level) component, list, rand, this.region.maxX - 2, this.region.minY, this.region.maxZ + 1, Direction2.SOUTH, this.getDepth());
							break;
					}
				}

				return;
			} while (Config.flag == 0);

			return;
		} while (Config.flag == 0);
	}

	public static BlockBox createBox(Level manager, List list, Random rand, int x, int y, int z, Direction2 facing) {
		// Tries lengths from 7 times randomBetween(rand, 3, 5) downward in steps of 7, e.g. 28,
		// 21, 14, 7, returning the first 3x3 box that intersects no existing piece, or null when
		// all collide.
		for (int size = 7
				* MathHelper.randomBetween(rand, 3, 5); size >= 7; size -= 7) {
			final BlockBox box = BlockBox.orientedBox(x, y, z, 0, 0, 0, 3, 3, size, facing);

			if (StructureUtil.findIntersecting(list, box) == null) {
				return box;
			}

			if (Config.flag != 0) {
				break;
			}
		}

		return null;
	}

	@Override
	public boolean tryPlace(World2 world, Random rand, BlockBox box) {
		StateHolder logBlock = this.remapBlock(Blocks.LOG.defaultState());
		StateHolder leavesBlock = this.remapBlock(Blocks.LEAVES.defaultState());

		for (int x = this.region.minX; x <= this.region.maxX; ++x) {
			for (int z = this.region.minZ; z <= this.region.maxZ; ++z) {
				// y 64 only selects the column for the box test; the actual height comes from
				// getTopSolidBlock.
				BlockPos pos = new BlockPos(x, 64, z);
				if (box.contains(pos)) {
					pos = world.getTopSolidBlock(pos).up();
					world.setBlockState(pos, logBlock, 2);
					world.setBlockState(pos.up(), leavesBlock, 2);
				}
			}
		}

		return true;
	}

	// XOR-decodes the key strings
	static {
		String[] texts = { "", "" };

		for (int n = 0; n < texts.length; n++) {
			char[] chars = texts[n].toCharArray();
			int pos = 0;

			while (pos < chars.length) {
				int mask;
				switch (pos % 5) {
					case 0:
						mask = 112;
						break;
					case 1:
						mask = 40;
						break;
					case 2:
						mask = 12;
						break;
					case 3:
						mask = 45;
						break;
					default:
						mask = 1;
				}

				chars[pos] = (char) (chars[pos] ^ mask);
				pos++;
			}

			texts[n] = new String(chars).intern();
		}

		// nbtKey is the key used by saveAdditional and loadAdditional.
		nbtKey = texts[0];
		sizeKey = texts[1];
	}
}
