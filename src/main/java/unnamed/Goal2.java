/*
 * Base for world-generation routines: subclasses implement generate, and the helpers send every
 * placement through setBlockState. That method passes flag 3 to the world when notifyNeighbors was
 * set at construction and flag 2 otherwise. reset does nothing unless overridden.
 */
package unnamed;

import java.util.Random;

public abstract class Goal2 {
	private final boolean notifyNeighbors;
	private static final String KEY;

	public Goal2() {
		this(false);
	}

	/**
	 * The flag is fixed for the object's life and chooses the update flag used by each placement.
	 */
	public Goal2(boolean notifyNeighbors) {
		this.notifyNeighbors = notifyNeighbors;
	}

	public abstract boolean generate(World2 world, Random random, BlockPos blockPos);

	public void reset() {
	}

	protected void placeDefault(World2 world, BlockPos blockPos, Config block) {
		this.placeBlock(world, blockPos, block, 0);
	}

	/**
	 * Looks up the state for meta from the block, then places it through setBlockState.
	 */
	protected void placeBlock(World2 world, BlockPos blockPos, Config block, int meta) {
		this.setBlockState(world, blockPos, block.getState(meta));
	}

	protected void setBlockState(World2 world, BlockPos blockPos, StateHolder blockState) {
		if (this.notifyNeighbors) {
			world.setBlockState(blockPos, blockState, 3);

			if (Config.flowGuard == 0) {
				return;
			}
		}

		world.setBlockState(blockPos, blockState, 2);
	}

	static {
		// Decodes the XOR-obfuscated string constant.
		char[] chars = "".toCharArray();
		int index = 0;

		while (index < chars.length) {
			int key;

			switch (index % 5) {
			case 0:
				key = 17;
				break;
			case 1:
				key = 111;
				break;
			case 2:
				key = 3;
				break;
			case 3:
				key = 50;
				break;
			default:
				key = 9;
				break;
			}

			chars[index] = (char) (chars[index] ^ key);
			index++;
		}

		KEY = new String(chars).intern();
	}
}
