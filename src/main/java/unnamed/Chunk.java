/*
 * Caches brightness values and biomes for one 16×16 column area, filled once at construction from
 * the world held by the given BiomeCache. Lookups then index the arrays by local x and z. Nothing
 * here sets lastUpdateTime.
 */
package unnamed;

public class Chunk {
    public float[] brightness;
    public Biome[] blocks;
    public int chunkX;
    public int chunkZ;
    /**
     * Public so the owning cache can read and write it; this class never does.
     */
    public long lastUpdateTime;
    private static final String decodedText;
    final BiomeCache world;

    // Decodes the obfuscated string constant.
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int mode;
        // Inputs of length 0 or 1 start in mode 0; longer inputs start in mode 1.
        if (length <= 1) {
            mode = 0;
        } else {
            mode = 1;
        }
        while (true) {
            // Each mode 0 pass XORs one character, with the key chosen by index % 5, then hands
            // control back to the end check.
            if (mode == 0 && index < limit) {
                char[] work = buffer;
                int pos = index;
                while (true) {
                    char c = work[pos];
                    int key;
                    switch (index % 5) {
                        case 0:
                            key = 10;
                            break;
                        case 1:
                            key = 11;
                            break;
                        case 2:
                            key = 86;
                            break;
                        case 3:
                            key = 4;
                            break;
                        default:
                            key = 74;
                            break;
                    }
                    work[pos] = (char) (c ^ key);
                    index++;
                    if ((limit = limit) != 0) {
                        break;
                    }
                    work = buffer;
                    pos = limit;
                }
                mode = 1;
                continue;
            }
            if ((limit = limit) <= index) {
                // The result is interned and stored once, after which the loop ends.
                String decoded = new String(buffer).intern();
                int pos = limit;
                decodedText = decoded;
                break;
            }
            mode = 0;
        }
    }

    public Chunk(BiomeCache cache, int chunkX, int chunkZ) {
        this.world = cache;
        // 256 = 16 × 16, one entry per column.
        this.brightness = new float[256];
        this.blocks = new Biome[256];
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
        // Shifting by 4 turns chunk coordinates into block coordinates; for example, chunk 3
        // starts at block 48.
        cache.world.fillBrightness(this.brightness, chunkX << 4, chunkZ << 4, 16, 16);
        cache.world.fillBiomes(this.blocks, chunkX << 4, chunkZ << 4, 16, 16, false);
    }

    public Biome getBlock(int x, int z) {
        // Masking keeps any x and z in 0 to 15, with z as the row; for example, x = 17, z = 2
        // gives 1 + 32 = 33, and -1 wraps to 15.
        return this.blocks[(z & 15) << 4 | x & 15];
    }
}
