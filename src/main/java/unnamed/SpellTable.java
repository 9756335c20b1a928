/*
 * Biome subclass whose constructor empties all four spawn lists and adds back one creature spawn
 * rule for WanderingTeleporter. It uses the same cover block state for both the top and filler
 * layers and installs a Store as decorator. Its sky colour is fixed at zero.
 */
package unnamed;

public class SpellTable extends Biome
{
    private static final String TEXT;
    
    /**
     * Clearing before adding leaves the WanderingTeleporter rule as the only spawn entry in any
     * list.
     */
    public SpellTable(final int id) {
        super(id);
        this.creatureSpawns.clear();
        this.monsterSpawns.clear();
        this.waterSpawns.clear();
        this.caveSpawns.clear();
        this.creatureSpawns.add(new ComponentRule(WanderingTeleporter.class, 10, 4, 4));
        this.topBlock = Blocks.coverBlock.getDefaultState();
        this.fillerBlock = Blocks.coverBlock.getDefaultState();
        this.decorator = new Store();
    }
    
    /**
     * Ignores temperature and always returns 0.
     */
    @Override
    public int getSkyColor(final float temperature) {
        return 0;
    }
    
    // Reverses the XOR masking applied to the string constant.
    private static String decode(final String text) {
        final char[] chars = text.toCharArray();
        int i = 0;
        while (i < chars.length) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 10;
                    break;
                case 1:
                    key = 99;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 107;
                    break;
                default:
                    key = 5;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
    
    static {
        TEXT = decode("");
    }
}
