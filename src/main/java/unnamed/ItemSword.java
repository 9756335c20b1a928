package unnamed;

public class ItemSword extends Item {
	private static final String unusedString;

	static {
		unusedString = decode("");
	}

	// Reverses the XOR obfuscation of a string constant
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int index = 0;
		do {
			int key;
			switch (index % 5) {
			case 0:
				key = 52;
				break;
			case 1:
				key = 79;
				break;
			case 2:
				key = 49;
				break;
			case 3:
				key = 122;
				break;
			default:
				key = 77;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	public ItemSword() {
		setMaxStackSize(1);

		setMaxDamage(238);

		setCreativeTab(CreativeTab.tools);
	}

	@Override
	public boolean damageItemOnUse(ItemStack itemstack, World2 world, Config block, BlockPos blockposition,
			LivingEntity entityliving) {
		if ((block.getMaterial() != Material.leaves) && (block != Blocks.web)
				&& (block != Blocks.tallGrass) && (block != Blocks.vine)
				&& (block != Blocks.tripwire) && (block != Blocks.wool)) {
			return super.damageItemOnUse(itemstack, world, block, blockposition, entityliving);
		}
		itemstack.damageItem(1, entityliving);

		return true;
	}

	@Override
	public boolean canHarvestBlock(Config block) {
		return (block == Blocks.web) || (block == Blocks.redstoneWire) || (block == Blocks.tripwire);
	}

	@Override
	public float getStrVsBlock(ItemStack itemstack, Config block) {
		return (block != Blocks.web) && (block.getMaterial() != Material.leaves) ? ((block == Blocks.wool) ? 5.0F : super.getStrVsBlock(itemstack, block)) : 15.0F;
	}
}
