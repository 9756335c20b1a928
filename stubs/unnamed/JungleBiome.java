package unnamed;

/** Stand-in for the base game's jungle biome class (jungle, jungle hills, jungle edge). */
public class JungleBiome extends Biome {
    public JungleBiome(int id) {
        super(id);
    }
}
