/*
 * Block entity holding one item stack that is saved to and restored from a compound tag. Reading
 * prefers a nested compound under keys[1], and otherwise builds a stack of count 1 and damage 0
 * from an item id under keys[0]. Writing only emits the nested form, and setItem marks the entity
 * dirty so each change gets saved.
 */
package unnamed;

public class ItemHolder extends BlockEntity2 {
	private ItemStack item;

	@Override
	public void readNbt(CompoundTag tag) {
		super.readNbt(tag);

		if (tag.contains(ItemHolder.keys[1], 10)) {
			this.setItem(ItemStack.fromTag(tag.getCompound(ItemHolder.keys[1])));
			if (Config.flag == 0)
				return;
		}
		// Only a positive id creates a stack; otherwise the current item is kept.
		if (tag.getInt(ItemHolder.keys[0]) > 0) {
			this.setItem(new ItemStack(Item.getById(tag.getInt(ItemHolder.keys[0])), 1, 0));
		}
	}
	@Override
	public void writeNbt(CompoundTag tag) {
		super.writeNbt(tag);

		if (this.getItem() != null) {
			tag.put(ItemHolder.keys[1], this.getItem().writeToTag(new CompoundTag()));
		}
	}

	public ItemStack getItem() {
		return this.item;
	}

	public void setItem(ItemStack item) {
		this.item = item;

		this.markDirty();
	}
	private static final String sentinelKey;
	private static final String[] keys;
	static {
		sentinelKey = decode("");
		keys = new String[] { decode(""), decode("") };
	}

	// Each character is XORed with a key that repeats every five characters
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int key;
			switch (index % 5) {
			case 0:
				key = 54;
				break;
			case 1:
				key = 70;
				break;
			case 2:
				key = 34;
				break;
			case 3:
				key = 22;
				break;
			default:
				key = 110;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		return new String(chars).intern();
	}
}
