package unnamed;

// Stand-in for the base game's armour item: slot (0 head .. 3 feet), protection points, durability, material.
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

    private ArmorMaterial material = ArmorMaterial.LEATHER;

    /** Sets what the piece is made of (its textures). */
    public ArmorItem setMaterial(ArmorMaterial material) {
        this.material = material;
        return this;
    }

    public ArmorMaterial getArmorMaterial() {
        return this.material;
    }

    /** The dyed colour of the piece (only leather is dyed: none here). */
    public int getColor(ItemStack stack) {
        // Gives -1 even for leather, which in the base game gives its stored dye or a default
        // brown.
        return -1;
    }

    @Override
    public int getEnchantability() {
        return this.enchantability;
    }
}
