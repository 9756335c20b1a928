/*
 * Path navigation for a mob, where the code treats level as the moving mob and host as the world
 * whose blocks it reads. It builds its path finder around a ground navigator, allows path updates
 * only in certain states, and starts paths at a surface height that climbs out of water. When
 * swimming is enabled, it trims a path at its first node under open sky. Straight-line shortcuts
 * are checked by stepping cell by cell from start to end. The flag accessors forward to the
 * navigator created in createPathFinder, so they depend on that call having run.
 */
package unnamed;

public class PathingMob extends PathNavigation {
	protected GroundPathNavigator navigation;

	private boolean canSwim;

	public PathingMob(ArmedMob mob, World2 world) {
		super(mob, world);
	}

	@Override
	protected PathFinder createPathFinder() {
		this.navigation = new GroundPathNavigator();
		this.navigation.setCanPassDoors(true);
		return new PathFinder(this.navigation);
	}

	@Override
	protected boolean canUpdatePath() {

		// getPathFlagC reads the navigator's canOpenDoors setting; the water case applies only to
		// a Zombie riding a ChickenEntity.
		return ((ArmedMob) this.level).onGround
				|| this.getPathFlagC() && this.canNavigate()
				|| this.level.isInWater() && this.level instanceof Zombie
						&& ((ArmedMob) this.level).ridingEntity instanceof ChickenEntity;
	}

	@Override
	protected SpawnPos createPos() {
		return new SpawnPos(this.level.posX, (double) this.findSurfaceY(), this.level.posZ);
	}

	private int findSurfaceY() {
		if (this.level.isInWater() && this.getPathFlagC()) {
			int y = (int) this.level.getBoundingBox().minY;
			Config block = this.host
					.getBlockState(new BlockPos(MathHelper.floor(this.level.posX), y, MathHelper.floor(this.level.posZ)))
					.getBlock();
			int steps = 0;

			// Scans upward from the feet until the block is not water and returns that height:
			// feet at 60 with water up to 62 returns 63 after 3 steps.
			while (block == Blocks.FLOWING_WATER || block == Blocks.WATER) {
				++y;
				block = this.host.getBlockState(
						new BlockPos(MathHelper.floor(this.level.posX), y, MathHelper.floor(this.level.posZ)))
						.getBlock();
				++steps;
				int limit = steps;
				// after more than 16 steps fall back to the entity's own height
				while (limit > 16) {
					limit = (int) this.level.getBoundingBox().minY;
					if (Config.flag == 0)
						return limit;
				}
			}

			return y;
		} else {
			// Off water, truncating minY+0.5 rounds a positive height: minY 63.6 gives 64.
			return (int) (this.level.getBoundingBox().minY + 0.5D);
		}
	}

	@Override
	protected void onPathUpdate() {
		super.onPathUpdate();
		// Trimming only happens when the mob's own spot is not under open sky; if the first
		// sky-facing node is at index 3, the length becomes 2.
		if (this.canSwim) {
			if (this.host.canSeeSky(new BlockPos(MathHelper.floor(this.level.posX),
					(int) (this.level.getBoundingBox().minY + 0.5D), MathHelper.floor(this.level.posZ)))) {
				return;
			}

			for (int index = 0; index < this.path.size(); ++index) {
				Node node = this.path.getPoint(index);
				if (this.host.canSeeSky(new BlockPos(node.x, node.y, node.z))) {
					this.path.setLength(index - 1);
					return;
				}

				if (Config.flag != 0)
					break;
			}
		}
	}

	// Walks the grid cells along the line from start to end and checks each one
	@Override
	protected boolean isPathValid(SpawnPos from, SpawnPos to, int sizeX, int sizeY, int sizeZ) {
		int blockX = MathHelper.floor(from.x);
		int blockZ = MathHelper.floor(from.z);
		double dirX = to.x - from.x;
		double dirZ = to.z - from.z;
		double lengthSq = dirX * dirX + dirZ * dirZ;
		// Only horizontal distance counts, so a start and end in the same vertical line are
		// rejected.
		if (lengthSq < 1.0E-8D) {
			return false;
		} else {
			double invLength = 1.0D / Math.sqrt(lengthSq);
			dirX *= invLength;
			dirZ *= invLength;
			// The first check widens the footprint by two on each horizontal axis, then the normal
			// size is restored for the stepped checks.
			sizeX += 2;
			sizeZ += 2;
			if (!this.canPassAt(blockX, (int) from.y, blockZ, sizeX, sizeY, sizeZ, from, dirX, dirZ)) {
				return false;
			} else {
				sizeX -= 2;
				sizeZ -= 2;
				// stepX and stepZ are the distances along the direction between grid lines, and
				// nextX and nextZ the distances to the next line: from x=0.3 moving along +x,
				// nextX is 0.7 and stepX is 1. A zero component gives an infinite distance, so
				// that axis is never stepped.
				double stepX = 1.0D / Math.abs(dirX);
				double stepZ = 1.0D / Math.abs(dirZ);
				double nextX = (double) (blockX * 1) - from.x;
				double nextZ = (double) (blockZ * 1) - from.z;
				if (dirX >= 0.0D) {
					++nextX;
				}

				if (dirZ >= 0.0D) {
					++nextZ;
				}

				nextX /= dirX;
				nextZ /= dirZ;
				int signX = dirX < 0.0D ? -1 : 1;
				int signZ = dirZ < 0.0D ? -1 : 1;
				int targetX = MathHelper.floor(to.x);
				int targetZ = MathHelper.floor(to.z);
				int remainingX = targetX - blockX;
				int remainingZ = targetZ - blockZ;

				while (true) {
					if (remainingX * signX > 0 || remainingZ * signZ > 0) {
						// Crosses whichever grid line is reached first, until both axes are at the
						// target cell, and checks each cell entered.
						if (nextX < nextZ) {
							nextX += stepX;
							blockX += signX;
							remainingX = targetX - blockX;
							if (Config.flag != 0) {
								nextZ += stepZ;
								blockZ += signZ;
								remainingZ = targetZ - blockZ;
							}
						} else {
							nextZ += stepZ;
							blockZ += signZ;
							remainingZ = targetZ - blockZ;
						}

						if (this.canPassAt(blockX, (int) from.y, blockZ, sizeX, sizeY, sizeZ, from, dirX, dirZ)) {
							continue;
						}

						return Config.flag != 0;
					}

					return true;
				}
			}
		}
	}

	private boolean canPassAt(int x, int y, int z, int sizeX, int sizeY, int sizeZ, SpawnPos origin, double dirX,
			double dirZ) {
		// Centres the footprint on the cell: sizeX 3 at x=10 covers 9 to 11.
		int startX = x - sizeX / 2;
		int startZ = z - sizeZ / 2;
		if (!this.canStandAt(startX, y, startZ, sizeX, sizeY, sizeZ, origin, dirX, dirZ)) {
			return false;
		} else {
			for (int blockX = startX; blockX < startX + sizeX; ++blockX) {
				for (int blockZ = startZ; blockZ < startZ + sizeZ; ++blockZ) {
					// only cells that lie ahead in the direction of travel are checked
					if ((blockX + 0.5D - origin.x) * dirX + (blockZ + 0.5D - origin.z) * dirZ >= 0.0D) {
						// The block below must be solid ground: air or lava fails, and water fails
						// unless the mob is already in water.
						Material material = this.host.getBlockState(new BlockPos(blockX, y - 1, blockZ)).getBlock()
								.getMaterial();
						if (material == Material.AIR) {
							return false;
						}

						if (material == Material.WATER && !this.level.isInWater()) {
							return false;
						}

						if (material == Material.LAVA) {
							return false;
						}
					}
				}

				if (Config.flag != 0)
					return true;
			}

			return true;
		}
	}

	private boolean canStandAt(int x, int y, int z, int sizeX, int sizeY, int sizeZ, SpawnPos origin, double dirX,
			double dirZ) {
		// Covers the inclusive box from the corner cell through the given sizes; each block ahead
		// of the origin must be passable.
		Iterable<BlockPos> positions = BlockPos.betweenClosed(new BlockPos(x, y, z),
				new BlockPos(x + sizeX - 1, y + sizeY - 1, z + sizeZ - 1));

		for (BlockPos pos : positions) {
			double ahead = (pos.getX() + 0.5D - origin.x) * dirX + (pos.getZ() + 0.5D - origin.z) * dirZ;
			if (ahead >= 0.0D && !this.host.getBlockState(pos).getBlock().isPassable(this.host, pos)) {
				return false;
			}

			if (Config.flag != 0)
				break;
		}

		return true;
	}

	public void setPathFlagA(boolean value) {
		this.navigation.setCanOpenDoors(value);
	}

	public boolean getPathFlagA() {
		return this.navigation.canOpenDoors();
	}

	public void setPathFlagB(boolean value) {
		this.navigation.setCanFloat(value);
	}

	public void setPathFlagC(boolean value) {
		this.navigation.setCanPassDoors(value);
	}

	public boolean getPathFlagB() {
		return this.navigation.avoidsWater();
	}

	public void setPathFlagD(boolean value) {
		this.navigation.setAvoidsWater(value);
	}

	/**
	 * Reads the same navigator setting as getPathFlagA, not the one setPathFlagC writes.
	 */
	public boolean getPathFlagC() {
		return this.navigation.canOpenDoors();
	}

	/**
	 * Read by onPathUpdate to decide whether paths are trimmed at open sky.
	 */
	public void setCanSwim(boolean canSwim) {
		this.canSwim = canSwim;
	}
	private static final String keyTag;
	static {
		keyTag = decode("");
	}

	// Each character is XORed with a key that repeats every five characters
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int key;
			switch (index % 5) {
			case 0:
				key = 1;
				break;
			case 1:
				key = 15;
				break;
			case 2:
				key = 43;
				break;
			case 3:
				key = 65;
				break;
			default:
				key = 53;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		return new String(chars).intern();
	}
}
