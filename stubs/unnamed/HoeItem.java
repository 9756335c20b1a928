package unnamed;

// Stand-in for the base game's hoe.
public class HoeItem extends Item {
    private final ToolMaterial material;

    public String getMaterialName() {
        return this.material.toString();
    }

    /**
     * The base game's hoe also turns dirt and grass into farmland when used on them.
     */
    public HoeItem(ToolMaterial material) {
        this.material = material;
        this.setMaxStackSize(1);
        this.setMaxDamage(material.maxUses);
        this.setCreativeTab(CreativeTab.TOOLS);
    }
}
