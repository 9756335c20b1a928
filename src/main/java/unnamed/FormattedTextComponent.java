package unnamed;

import com.google.common.base.Function;

public class FormattedTextComponent extends BlockPlacingItem {
	protected final Block2 alternate;
	protected final Function formatter;
	private static final String registryKey = "";

	public FormattedTextComponent(Block2 block, Block2 alternate, Function formatter) {
		super(block);
		this.alternate = alternate;
		this.formatter = formatter;
		this.setMaxDamage(0);
		this.setHasSubtypes(true);
	}

	public FormattedTextComponent(Block2 block, Block2 alternate, String[] formatting) {
		this(block, alternate, new StringArrayFunction(formatting));
	}

	@Override
	public int identity(int meta) {
		return meta;
	}

	@Override
	public String getDisplayName(ItemStack stack) {
		return super.getTranslationKey() + "" + (String) this.formatter.apply(stack);
	}
}
