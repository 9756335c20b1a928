/*
 * Generates a tree with a two-by-two trunk once checkSpace accepts the rolled height. It first
 * places a top piece, then branches at descending heights down to half the tree's height, each a
 * short sloped log run ending in a small cluster. The trunk loop fills the four columns only where
 * the current block is air or leaves. Vines are attached to the outer faces with a two-in-three
 * chance, only into empty blocks.
 */
package unnamed;

import java.util.Random;

public class TreeFeature3 extends AbstractTreeFeature {
	private static final String TAG;
	public TreeFeature3(boolean notify, int minTreeHeight, int randomTreeHeight, int woodBlockData, int leavesBlockData) {
		super(notify, minTreeHeight, randomTreeHeight, woodBlockData, leavesBlockData);
	}
	@Override
	public boolean generate(World2 world, Random random, BlockPos pos) {
		int treeHeight = this.getTreeHeight(random);
		if (!this.checkSpace(world, random, pos, treeHeight)) return false;
		this.placeTrunkTop(world, pos.up(treeHeight), 2);
		// Branch levels start 2 to 5 below the top and step down by 2 to 5 while staying above
		// pos.y+height/2; e.g. height 20 at y 64 with a first roll of 1 starts at 81 and stops
		// before reaching 74.
		int horizontalGrowthChance = pos.getY()+treeHeight-2-random.nextInt(4);
		for (; horizontalGrowthChance > pos.getY()+treeHeight/2; horizontalGrowthChance -= 2+random.nextInt(4)) {
			float angle = random.nextFloat()*(float)Math.PI*2;
			int branchX = pos.getX()+(int)(0.5f+MathHelper.cos(angle)*4);
			int branchZ = pos.getZ()+(int)(0.5f+MathHelper.sin(angle)*4);
			for (int step = 0; step < 5; ++step) {
				// Each branch walks outward for steps 0 to 4 along the chosen angle, rising one
				// block every two steps from the branch level minus 3; its last position becomes
				// the cluster centre.
				branchX = pos.getX()+(int)(1.5f+MathHelper.cos(angle)*step);
				branchZ = pos.getZ()+(int)(1.5f+MathHelper.sin(angle)*step);
				this.placeBlock(world, new BlockPos(branchX, horizontalGrowthChance-3+step/2, branchZ), Blocks.LOG, this.leafState);
			}
			// The cluster runs from 1 or 2 blocks below the branch level up to it; its size
			// argument is 1 at the branch level and grows by one per block downward.
			int j5 = 1+random.nextInt(2);
			for (int k3 = horizontalGrowthChance-j5; k3 <= horizontalGrowthChance; ++k3) {
				int i4 = 1-(k3-horizontalGrowthChance);
				this.placeTrunk(world, new BlockPos(branchX, k3, branchZ), i4);
			}
		}
		// The same variable is reused as the trunk level index, from 0 to height-1.
		for (horizontalGrowthChance = 0; horizontalGrowthChance < treeHeight; ++horizontalGrowthChance) {
			BlockPos blockPos = pos.up(horizontalGrowthChance);
			if (this.canGrowOn(world.getBlockState(blockPos).getBlock().getMaterial())) {
				this.placeBlock(world, blockPos, Blocks.LOG, this.leafState);
				// No vines are placed on the bottom level.
				if (horizontalGrowthChance > 0) {
					this.placeVine(world, random, blockPos.west(), Properties2.EAST_FLAG);
					this.placeVine(world, random, blockPos.north(), Properties2.SOUTH_FLAG);
				}
			}
			// The east, south-east and south columns stop one block short of the top.
			if (horizontalGrowthChance < treeHeight-1) {
				BlockPos eastPos = blockPos.east();
				if (this.canGrowOn(world.getBlockState(eastPos).getBlock().getMaterial())) {
					this.placeBlock(world, eastPos, Blocks.LOG, this.leafState);
					if (horizontalGrowthChance > 0) {
						this.placeVine(world, random, eastPos.east(), Properties2.WEST_FLAG);
						this.placeVine(world, random, eastPos.north(), Properties2.SOUTH_FLAG);
					}
				}
				BlockPos southEastPos = blockPos.south().east();
				if (this.canGrowOn(world.getBlockState(southEastPos).getBlock().getMaterial())) {
					this.placeBlock(world, southEastPos, Blocks.LOG, this.leafState);
					if (horizontalGrowthChance > 0) {
						this.placeVine(world, random, southEastPos.east(), Properties2.WEST_FLAG);
						this.placeVine(world, random, southEastPos.south(), Properties2.NORTH_FLAG);
					}
				}
				BlockPos southPos = blockPos.south();
				if (this.canGrowOn(world.getBlockState(southPos).getBlock().getMaterial())) {
					this.placeBlock(world, southPos, Blocks.LOG, this.leafState);
					if (horizontalGrowthChance > 0) {
						this.placeVine(world, random, southPos.west(), Properties2.EAST_FLAG);
						this.placeVine(world, random, southPos.south(), Properties2.NORTH_FLAG);
					}
				}
			}
		}
		return true;
	}
	private boolean canGrowOn(Material material) {
		return material == Material.AIR || material == Material.LEAVES;
	}
	private void placeVine(World2 world, Random random, BlockPos pos, int direction) {
		// The vine is placed with probability 2/3 and only into an empty block, with the direction
		// passed as its block data.
		if (random.nextInt(3) > 0 && world.isEmpty(pos)) this.placeBlock(world, pos, Blocks.VINE, direction);
	}
	private void placeTrunkTop(World2 world, BlockPos pos, int direction) {
		// Places logs from pos-2 up to pos with data direction+3, +2 and +1; generate passes 2,
		// giving 5, 4 and 3.
		for (int i0 = -2; i0 <= 0; ++i0) this.placeLog(world, pos.up(i0), direction+1-i0);
	}
	// Decodes the XOR-masked string constant.
	static {
	char[] temp = "".toCharArray();
	for (int currentIndex = 0; currentIndex < temp.length; currentIndex++) {
		int mask;
		switch (currentIndex % 5) {
			case 0: mask = 13; break;
			case 1: mask = 15; break;
			case 2: mask = 43; break;
			case 3: mask = 95; break;
			default: mask = 121; break;
		}
		temp[currentIndex] = (char)(temp[currentIndex] ^ mask);
	}
	TAG = new String(temp).intern();
	}
}
