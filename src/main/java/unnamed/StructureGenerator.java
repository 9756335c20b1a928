/*
 * Chooses the block state a WorldGenerator uses. Each generate call sets state to the default
 * state of Blocks.minorBlock with probability 0.4, and otherwise to that of Blocks.mainBlock. The
 * random source is the only input that matters; position and flag are ignored.
 */
package unnamed;

import java.util.Random;

class StructureGenerator extends WorldGenerator {
	private static final String label;

	// Decodes the class's string constant.
	static {
		char[] chars = "".toCharArray();
		int len = chars.length;
		int index = 0;
		int end = len;
		char[] chars1 = chars;
		int needsLoop;
		if (len == 1) {
			needsLoop = 0;
		} else {
			needsLoop = 1;
		}

		while (true) {
			if (needsLoop == 0) {
				char[] chars2 = chars1;
				int pos = index;
				while (true) {
					char ch = chars2[pos];
					int key;
					switch (index % 5) {
						case 0:
							key = 18;
							break;
						case 1:
							key = 68;
							break;
						case 2:
							key = 53;
							break;
						case 3:
							key = 85;
							break;
						default:
							key = 56;
							break;
					}

					chars2[pos] = (char) (ch ^ key);
					index++;
					if ((end = end) != 0) {
						break;
					}

					chars2 = chars1;
					pos = end;
				}

				needsLoop = 1;
			} else {
				if ((end = end) > index) {
					needsLoop = 0;
					continue;
				}

				String value = new String(chars1).intern();
				int pos = end;
				label = value;
				break;
			}
		}
	}

	private StructureGenerator() {
	}

	@Override
	public void generate(Random random, int x, int y, int z, boolean flag) {
		// For example, nextFloat() returning 0.25 picks minorBlock, while any value of 0.4 or
		// above picks mainBlock. When guard is nonzero, the code falls through and mainBlock
		// overwrites the choice.
		if (random.nextFloat() < 0.4F) {
			this.state = Blocks.minorBlock.getDefaultState();
			if (Config.guard == 0) {
				return;
			}
		}

		this.state = Blocks.mainBlock.getDefaultState();
	}

	/**
	 * Code outside the class can build instances only through this constructor, which ignores its
	 * RoomFactoryArg and delegates to the private no-argument constructor.
	 */
	StructureGenerator(RoomFactoryArg token) {
		this();
	}
}
