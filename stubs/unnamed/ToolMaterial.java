package unnamed;

// Stand-in for the base game's tool material enum (durability, enchantability).
public enum ToolMaterial {
    WOOD(59, 15), STONE(131, 5), IRON(250, 14), EMERALD(1561, 10), GOLD(32, 22);

    public final int maxUses;
    public final int enchantability;

    ToolMaterial(int maxUses, int enchantability) {
        this.maxUses = maxUses;
        this.enchantability = enchantability;
    }
}
