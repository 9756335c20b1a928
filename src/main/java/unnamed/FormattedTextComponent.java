/*
 * An item that places a block and has subtypes. Metadata passes through unchanged, and the display
 * name is the unlocalized name followed by the formatter's result for the stack. The String[]
 * constructor wraps the array in StringArrayFunction.
 */
package unnamed;

import com.google.common.base.Function;

public class FormattedTextComponent extends BlockPlacingItem {
	protected final Config alternate;
	protected final Function formatter;
	private static final String registryKey = "";

	public FormattedTextComponent(Config block, Config alternate, Function formatter) {
		super(block);
		this.alternate = alternate;
		this.formatter = formatter;
		this.setMaxDamage(0);
		this.setHasSubtypes(true);
	}

	public FormattedTextComponent(Config block, Config alternate, String[] formatting) {
		this(block, alternate, new StringArrayFunction(formatting));
	}

	@Override
	public int getMetadata(int meta) {
		return meta;
	}

	@Override
	public String getDisplayName(ItemStack stack) {
		return super.getUnlocalizedName() + "" + (String) this.formatter.apply(stack);
	}
}
