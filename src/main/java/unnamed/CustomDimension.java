/*
 * A block with one enum property that stands in for another block: its dropped item and its pick
 * item both come from the delegate block, and it drops zero to two at a time. Its state converts
 * to and from metadata through the Variant enum. Placement ignores the given metadata and always
 * yields the default state.
 */
package unnamed;

import java.util.Random;

public class CustomDimension extends Config {

	private final Config delegate;
	public static final PropertyEnum typeKey;
	private static final String unusedText;

	static {
		unusedText = decode("");
		typeKey = PropertyEnum.create(decode(""), Variant.class);
	}

	// Decodes an XOR-obfuscated string constant.
	private static String decode(String text) {
		// The five values cycle by character position. The result is interned.
		char[] chars = text.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int key;
			switch(index % 5) {
				case 0:
					key = 80;
					break;
				case 1:
					key = 78;
					break;
				case 2:
					key = 111;
					break;
				case 3:
					key = 107;
					break;
				default:
					key = 11;
					break;
			}
			chars[index] = (char)(chars[index] ^ key);
			++index;
		}
		return new String(chars).intern();
	}

	public CustomDimension(Material material, Config delegate) {
		super(material);
		// delegate is assigned only after super and setDefaultState, so it is still null while
		// they run.
		this.setDefaultState(this.blockState.getBaseState().withValue(typeKey, Variant.DEFAULT));
		this.delegate = delegate;
	}

	@Override
	public int quantityDropped(Random random) {
		// nextInt(10) gives 0 to 9, so the difference runs from -7 to 2. Values 0 to 7 clamp to 0,
		// 8 gives 1 and 9 gives 2, which means nothing drops 80% of the time.
		return Math.max(0, random.nextInt(10) - 7);
	}

	@Override
	public Item getItemDropped(StateHolder state, Random random, int fortune) {
		return Item.fromBlock(this.delegate);
	}

	@Override
	public Item getPickItem(World2 world, BlockPos pos) {
		return Item.fromBlock(this.delegate);
	}

	@Override
	public StateHolder getStateForPlacement(World2 world, BlockPos pos, Direction2 facing, float hitX, float hitY, float hitZ, int meta, LivingEntity placer) {
		return this.getDefaultState();
	}

	@Override
	public StateHolder getStateFromMeta(int meta) {
		// Converting meta to a variant is left to Variant.byMetadata. getMetaFromState is its
		// inverse, so stored metadata round-trips through the two.
		return this.getDefaultState().withValue(typeKey, Variant.byMetadata(meta));
	}

	@Override
	public int getMetaFromState(StateHolder state) {
		return ((Variant)state.getValue(typeKey)).getMetadata();
	}

	@Override
	protected BlockStateContainer createBlockState() {
		return new BlockStateContainer(this, typeKey);
	}
}
