package unnamed;

// Stand-in for the base game's tool material enum (durability, enchantability).
public enum ToolMaterial {
    WOOD(59, 15), STONE(131, 5), IRON(250, 14), EMERALD(1561, 10), GOLD(32, 22);

    /** How many times faster than by hand a tool of each material digs what it is made for. */
    private static final float[] EFFICIENCY = {2.0F, 4.0F, 6.0F, 8.0F, 12.0F};

    public final int maxUses;
    public final int enchantability;

    public float getEfficiency() {
        return EFFICIENCY[this.ordinal()];
    }

    /**
     * Unlike the game's enum, this stub keeps no harvest level or attack damage per material.
     */
    ToolMaterial(int maxUses, int enchantability) {
        this.maxUses = maxUses;
        this.enchantability = enchantability;
    }
}
