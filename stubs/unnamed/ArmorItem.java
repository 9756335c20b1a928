package unnamed;

// Stand-in for the base game's armour item: slot (0 head .. 3 feet), protection points, durability.
public class ArmorItem extends Item {
    public final int armorType;
    public final int slotType;
    public final int damageReduceAmount;
    private final int enchantability;

    public ArmorItem(int armorType, int damageReduceAmount, int maxDamage, int enchantability) {
        this.armorType = armorType;
        this.slotType = armorType;
        this.damageReduceAmount = damageReduceAmount;
        this.enchantability = enchantability;
        this.setMaxDamage(maxDamage);
        this.setMaxStackSize(1);
        this.setCreativeTab(CreativeTab.COMBAT);
    }

    @Override
    public int getEnchantability() {
        return this.enchantability;
    }
}
