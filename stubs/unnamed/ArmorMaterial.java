package unnamed;

/** Stand-in for the base game's armour materials, each with the name its armour textures are made from. */
public enum ArmorMaterial {
    LEATHER("leather"), CHAIN("chainmail"), IRON("iron"), GOLD("gold"), DIAMOND("diamond");

    /**
     * Only the texture name is kept; the base game's materials also carry durability, protection
     * and enchantability.
     */
    private final String textureName;

    ArmorMaterial(String textureName) {
        this.textureName = textureName;
    }

    public String getTextureName() {
        return this.textureName;
    }
}
