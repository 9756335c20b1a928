/*
 * Item used while riding a pig: when the pig is player-controlled and at least 7 durability is
 * left, the item boosts the pig and takes 7 damage. When that damage uses the stack up, a fishing
 * rod carrying the same tag is returned in its place. Every other use records the item's use
 * statistic and returns the stack unchanged.
 */
package unnamed;

public class HarvestItem extends Item {
	
	// XOR-decodes an embedded string constant
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 37;
					break;
				case 1:
					key = 31;
					break;
				case 2:
					key = 89;
					break;
				case 3:
					key = 51;
					break;
				default:
					key = 45;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	private static final String harvestKey = decode("");
	
	/**
	 * One item per stack with 25 durability, so at most three boosts fit: after 21 damage only 4
	 * remain.
	 */
	public HarvestItem() {
		this.setCreativeTab(CreativeTab.TRANSPORTATION);
		this.setMaxStackSize(1);
		this.setMaxDamage(25);
	}
	
	@Override
	public boolean isFull3D() {
		return true;
	}

	@Override
	public boolean shouldRotateAroundWhenRendering() {
		return true;
	}
	
	@Override
	public ItemStack use(ItemStack stack, World2 world, PlayerEntity player) {
		Pig pig;
		
		if (player.isRiding() && player.ridingEntity instanceof Pig) {
			pig = (Pig) player.ridingEntity;
			// The durability check runs before damage is applied, so a boost is refused rather
			// than left partly paid.
			if (pig.getAiController().isControlledByPlayer() && stack.getMaxDamage() - stack.getDamage()>= 7) {
				pig.getAiController().boost();
				stack.damageItem(7, player);
				// A count of zero means damageItem used the stack up; the returned rod replaces
				// the held item and keeps its tag.
				if (stack.count == 0) {
					ItemStack modstack = new ItemStack(Items.FISHING_ROD);
					modstack.setTag(stack.getTag());
					return modstack;
				}
			}
		}
		player.triggerStat(Effects.useStats[Item.getId(this)]);
		return stack;
	}
}
