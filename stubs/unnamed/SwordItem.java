package unnamed;

// Stand-in for the base game's sword item (the shears are ItemSword.java).
public class SwordItem extends Item {
    private final ToolMaterial material;

    public String getMaterialName() {
        return this.material.toString();
    }

    public SwordItem(ToolMaterial material) {
        this.material = material;
        this.setMaxStackSize(1);
        this.setMaxDamage(material.maxUses);
        this.setCreativeTab(CreativeTab.COMBAT);
    }

    /** Damage against entities: 4 plus the material's bonus (wood and gold 0, stone 1, iron 2, diamond 3). */
    public float getAttackDamage() {
        return 4.0F + (this.material == ToolMaterial.STONE ? 1 : this.material == ToolMaterial.IRON ? 2 : this.material == ToolMaterial.EMERALD ? 3 : 0);
    }

    @Override
    public int getEnchantability() {
        return this.material.enchantability;
    }
}
