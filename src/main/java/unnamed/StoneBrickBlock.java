/*
 * Defines a rock block whose state carries a BlockVariant property. State and meta number convert
 * both ways: getStateForVariant turns a meta into a state through BlockVariant.byMeta, while
 * getVariantId and getVariantIdFromState read the meta back from the state. The four static ints
 * copy the meta of the first four constants. addVariants adds one item stack per BlockVariant
 * value, so a new enum constant gets its own entry without other edits here.
 */
package unnamed;

import java.util.List;

public class StoneBrickBlock extends Config {

	public static final PropertyEnum variantKey;
	public static final int variantA;
	public static final int variantB;
	public static final int variantC;
	public static final int variantD;
	private static final String stringKey;

	static {

		stringKey = decode("");
		// Created in static initialisation, so the property already exists before any constructor
		// runs setDefaultState with it.
		variantKey = PropertyEnum.create(decode(""),
				BlockVariant.class);
		variantA = BlockVariant.FIRST.getMeta();
		variantB = BlockVariant.SECOND.getMeta();
		variantC = BlockVariant.THIRD.getMeta();
		variantD = BlockVariant.FOURTH.getMeta();
	}

	// Decodes an obfuscated string literal.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int len = chars.length;
		for (int i = 0; len > 1 ? i < len : i == 0 && len > 0; ++i)
			chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 57 : i % 5 == 1 ? 122 : i % 5 == 2 ? 26 : i % 5 == 3 ? 112 : 122));
		return new String(chars).intern();
	}

	public StoneBrickBlock() {
		super(Material.ROCK);
		// New blocks default to the FIRST variant until a state is picked by meta.
		setDefaultState(this.stateContainer.getBaseState().withValue(variantKey, BlockVariant.FIRST));
		setCreativeTab(CreativeTab.BUILDING_BLOCKS);
	}

	@Override
	public int getVariantId(StateHolder state) {
		return ((BlockVariant) state.getValue(variantKey)).getMeta();
	}

	@Override
	public void addVariants(Item item, CreativeTab tab,
							@SuppressWarnings("rawtypes") List list) {
		BlockVariant[] variants = BlockVariant.values();
		int count = variants.length;

		for (int i = 0; i < count; ++i) {
			BlockVariant variant = variants[i];
			list.add(new ItemStack(item, 1, variant.getMeta()));
		}
	}

	@Override
	public StateHolder getStateForVariant (int meta) {
		// What an unknown meta yields is decided by BlockVariant.byMeta.
		return this.getDefaultState().withValue(variantKey, BlockVariant.byMeta(meta));
	}

	@Override
	public int getVariantIdFromState(StateHolder state) {
		return ((BlockVariant) state.getValue(variantKey)).getMeta();
	}

	@Override
	protected BlockStateContainer createStateContainer() {
		return new BlockStateContainer(this, variantKey);
	}
}
