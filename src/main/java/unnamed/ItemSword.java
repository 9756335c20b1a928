/*
 * Defines a sword item that stacks to one and has 238 durability. It breaks cobwebs, leaves and
 * wool quickly and can harvest cobweb, redstone wire and tripwire.
 */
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
		while (index < chars.length) {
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
		}
		return new String(chars).intern();
	}

	public ItemSword() {
		setMaxStackSize(1);

		setMaxDamage(238);

		setCreativeTab(CreativeTab.TOOLS);
	}

	@Override
	public boolean mineBlock(ItemStack itemstack, World2 world, Config block, BlockPos blockposition,
			LivingEntity entityliving) {
		// For leaves, web, tall grass, vine, tripwire and wool, the sword loses one durability
		// point and reports success; every other block goes to the base Item logic.
		if ((block.getMaterial() != Material.leaves) && (block != Blocks.WEB)
				&& (block != Blocks.TALL_GRASS) && (block != Blocks.VINE)
				&& (block != Blocks.TRIPWIRE) && (block != Blocks.WOOL)) {
			return super.mineBlock(itemstack, world, block, blockposition, entityliving);
		}
		itemstack.damageItem(1, entityliving);

		return true;
	}

	@Override
	public boolean canHarvestBlock(Config block) {
		return (block == Blocks.WEB) || (block == Blocks.REDSTONE_WIRE) || (block == Blocks.TRIPWIRE);
	}

	@Override
	public float getDestroySpeed(ItemStack itemstack, Config block) {
		// Web and leaves break at speed 15, wool at 5, and anything else at the base speed.
		return (block != Blocks.WEB) && (block.getMaterial() != Material.leaves) ? ((block == Blocks.WOOL) ? 5.0F : super.getDestroySpeed(itemstack, block)) : 15.0F;
	}
}
