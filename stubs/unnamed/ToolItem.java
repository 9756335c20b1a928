package unnamed;

// Stand-in for the base game's digging tool base (pickaxe, shovel, axe).
public class ToolItem extends Item {
    protected final ToolMaterial material;

    /**
     * Unlike the base game's tool, sets no dig speed or damage.
     */
    public ToolItem(ToolMaterial material) {
        this.material = material;
        this.setMaxStackSize(1);
        this.setMaxDamage(material.maxUses);
        this.setCreativeTab(CreativeTab.TOOLS);
    }

    public String getMaterialName() {
        return this.material.toString();
    }

    public ToolMaterial getToolMaterial() {
        return this.material;
    }

    @Override
    public int getEnchantability() {
        return this.material.enchantability;
    }
}
