package unnamed;

// Stand-in for the base game's enchantment target type: which items an enchantment may go on.
public enum EquipmentSlotGroup {
    ALL, ARMOR, DEFAULT, WEAPON, TOOL, DAMAGEABLE, ENCHANTABLE;

    public boolean canEnchantItem(Item item) {
        if (this == ALL) {
            return true;
        } else if (this == DAMAGEABLE) {
            return item.isDamageable();
        } else if (item instanceof ArmorItem) {
            return this == ARMOR || (this == DEFAULT && ((ArmorItem) item).armorType == 1);
        } else if (item instanceof SwordItem) {
            return this == WEAPON;
        } else if (item instanceof ToolItem) {
            return this == TOOL;
        } else {
            return item instanceof BowItem && this == ENCHANTABLE;
        }
    }
}
