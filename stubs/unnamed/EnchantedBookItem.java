package unnamed;

// Stand-in for the base game's enchanted book item: enchantments stored in the stack's tag.
public class EnchantedBookItem extends Item {
    public EnchantedBookItem() {
        this.setMaxStackSize(1);
    }

    @Override
    public boolean hasEffect(ItemStack stack) {
        return true;
    }

    @Override
    public boolean isEnchantable(ItemStack stack) {
        return false;
    }

    /** A loot entry of one book with a random enchantment (dungeon chests). */
    public WeightedPieceRange getRandomPiece(java.util.Random rand) {
        ItemStack book = new ItemStack(this, 1, 0);
        EnchantmentHelper.enchantItem(rand, book, 30);
        return new WeightedPieceRange(book, 1, 1, 1);
    }

    public NbtList getStoredEnchantments(ItemStack stack) {
        CompoundTag tag = stack.getTag();
        return tag != null && tag.contains("StoredEnchantments", 9) ? tag.getList("StoredEnchantments", 10) : new NbtList();
    }

    /** A book of each level of the enchantment (the creative search list). */
    public void addEnchantmentSubItems(Enchantment enchantment, java.util.List list) {
        for (int level = enchantment.getMinLevel(); level <= enchantment.getMaxLevel(); ++level) {
            ItemStack book = new ItemStack(this, 1, 0);
            this.addEnchantment(book, new EnchantmentEntry(enchantment, level));
            list.add(book);
        }
    }

    public void addEnchantment(ItemStack stack, EnchantmentEntry entry) {
        NbtList list = this.getStoredEnchantments(stack);
        for (int i = 0; i < list.size(); ++i) {
            CompoundTag tag = list.getCompound(i);
            if (tag.getShort("id") == entry.enchantment.id) {
                if (tag.getShort("lvl") < entry.level) {
                    tag.putShort("lvl", (short) entry.level);
                }
                return;
            }
        }
        CompoundTag tag = new CompoundTag();
        tag.putShort("id", (short) entry.enchantment.id);
        tag.putShort("lvl", (short) entry.level);
        list.add(tag);
        stack.putTag("StoredEnchantments", list);
    }
}
