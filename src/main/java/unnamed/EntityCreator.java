/*
 * Builds a block fragment entity from spawn data, reading the block state id from the first data
 * value, and returns null instead when that state's block has the INVISIBLE render type.
 */
package unnamed;

public class EntityCreator implements EntityFactory2 {
	private static final String TEXT;

	static {
		TEXT = decode("");
	}

	// Text constants are kept XOR-masked with a repeating five-value key.
	private static String decode(final String masked) {
		final char[] chars = masked.toCharArray();

		for(int index = 0; index < chars.length; index++) {
			int key;

			switch(index % 5) {
			case 0:
				key = 114;
				break;
			case 1:
				key = 37;
				break;
			case 2:
				key = 45;
				break;
			case 3:
				key = 67;
				break;
			default:
				key = 109;
			}

			chars[index] = (char) (chars[index] ^ key);
		}

		return new String(chars).intern();
	}

	@Override
	public Entity spawnEntity(final int id, final World2 world, final double x, final double y, final double z, final double vx, final double vy, final double vz, final int... data) {
		// data must hold at least one value, or data[0] throws.
		final StateHolder state = Config.getStateById(data[0]);
		// init is called on the new fragment before it is returned.
		return state.getBlock().getRenderType() == BlockRenderType.INVISIBLE ? null : new BlockFragment(world, x, y, z, vx, vy, vz, state).init();
	}
}
