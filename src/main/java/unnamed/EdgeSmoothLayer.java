/*
 * Builds a biome-ID grid from two parent layers: the first gives each cell's base biome, and the
 * second gives a value that decides whether the cell may turn into a hill or a +128 variant.
 * getInts reads both parents over a window one cell larger on every side and reseeds the random
 * source per world coordinate. Each output cell is then written from the centre value, plus its
 * four neighbours when a hill change is tried.
 */
package unnamed;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EdgeSmoothLayer extends Layer {
    private static final Logger logger = LogManager.getLogger();
    private static final String keyA = "";
    private static final String debugPrefix = "";

    private Layer secondLayer;

    public EdgeSmoothLayer(long seed, Layer g1, Layer g2) {
        super(seed);
        this.parent = g1;
        this.secondLayer = g2;
    }

    @Override
    public int[] getInts(int x, int z, int width, int height) {
        // The +2 padding gives each output cell a ring of neighbours; output (j, i) sits at padded
        // index (j + 1) + (i + 1) * (width + 2), so width 4 puts (0, 0) at 7.
        int[] a = this.parent.getInts(x - 1, z - 1, width + 2, height + 2);
        int[] b = this.secondLayer.getInts(x - 1, z - 1, width + 2, height + 2);
        int[] out = IntArrays.acquire(width * height);
        for (int i = 0; i < height; ++i) {
            for (int j = 0; j < width; ++j) {
                // Seeding from world coordinates makes a cell's nextInt draws repeat in whatever
                // window it is read.
                this.initChunkSeed((long) (j + x), (long) (i + z));
                int connection = a[j + 1 + (i + 1) * (width + 2)];
                int sort = b[j + 1 + (i + 1) * (width + 2)];
                // Values such as 2 or 31 allow the +128 form of a chosen hill, while values such
                // as 3 or 32 take the direct +128 branch below.
                boolean allowExtra = (sort - 2) % 29 == 0;
                if (connection > 255) logger.debug(debugPrefix + connection);
                if (connection != 0 && sort >= 2 && (sort - 2) % 29 == 1 && connection < 128) {
                    if (Biome.byId(connection + 128) != null) {
                        out[j + i * width] = connection + 128;
                    } else {
                        out[j + i * width] = connection;
                    }
                } else if (this.nextInt(3) != 0 && !allowExtra) {
                    out[j + i * width] = connection;
                } else {
                    int biomeID = connection;
                    if (connection == Biome.DESERT.id) {
                        biomeID = Biome.DESERT_HILLS.id;
                    } else if (connection == Biome.FOREST.id) {
                        biomeID = Biome.FOREST_HILLS.id;
                    } else if (connection == Biome.BIRCH_FOREST.id) {
                        biomeID = Biome.BIRCH_FOREST_HILLS.id;
                    } else if (connection == Biome.ROOFED_FOREST.id) {
                        biomeID = Biome.PLAINS.id;
                    } else if (connection == Biome.TAIGA.id) {
                        biomeID = Biome.TAIGA_HILLS.id;
                    } else if (connection == Biome.MEGA_TAIGA.id) {
                        biomeID = Biome.MEGA_TAIGA_HILLS.id;
                    } else if (connection == Biome.COLD_TAIGA.id) {
                        biomeID = Biome.COLD_TAIGA_HILLS.id;
                    } else if (connection == Biome.PLAINS.id) {
                        if (this.nextInt(3) == 0) {
                            biomeID = Biome.FOREST_HILLS.id;
                        } else {
                            biomeID = Biome.FOREST.id;
                        }
                    } else if (connection == Biome.ICE_PLAINS.id) {
                        biomeID = Biome.ICE_MOUNTAINS.id;
                    } else if (connection == Biome.JUNGLE.id) {
                        biomeID = Biome.JUNGLE_HILLS.id;
                    } else if (connection == Biome.OCEAN.id) {
                        biomeID = Biome.DEEP_OCEAN.id;
                    } else if (connection == Biome.EXTREME_HILLS.id) {
                        biomeID = Biome.EXTREME_HILLS_PLUS.id;
                    } else if (connection == Biome.SAVANNA.id) {
                        biomeID = Biome.SAVANNA_PLATEAU.id;
                    } else if (this.biomesMatch(connection, Biome.MESA_PLATEAU_F.id)) {
                        biomeID = Biome.MESA.id;
                    } else if (connection == Biome.DEEP_OCEAN.id && this.nextInt(3) == 0) {
                        if (this.nextInt(2) == 0) {
                            biomeID = Biome.PLAINS.id;
                        } else {
                            biomeID = Biome.FOREST.id;
                        }
                    }

                    // Under allowExtra a changed biome must have a +128 variant, or the change is
                    // dropped; for example FOREST turned into FOREST_HILLS becomes FOREST_HILLS +
                    // 128 only if that ID exists.
                    if (allowExtra && biomeID != connection) {
                        if (Biome.byId(biomeID + 128) != null) {
                            biomeID += 128;
                        } else {
                            biomeID = connection;
                        }
                    }

                    if (biomeID == connection) {
                        out[j + i * width] = connection;
                    } else {
                        // The four neighbours are read one row or one column away from the
                        // centre's padded index.
                        int up = a[j + 1 + (i + 1 - 1) * (width + 2)];
                        int right = a[j + 1 + 1 + (i + 1) * (width + 2)];
                        int left = a[j + 1 - 1 + (i + 1) * (width + 2)];
                        int bottom = a[j + 1 + (i + 1 + 1) * (width + 2)];
                        int count = 0;
                        if (this.biomesMatch(up, connection)) {
                            ++count;
                        }
                        if (this.biomesMatch(right, connection)) {
                            ++count;
                        }
                        if (this.biomesMatch(left, connection)) {
                            ++count;
                        }
                        if (this.biomesMatch(bottom, connection)) {
                            ++count;
                        }
                        // The change holds only where at least three of the four neighbours match
                        // the base biome, so cells on a biome edge keep their ID.
                        if (count >= 3) {
                            out[j + i * width] = biomeID;
                        } else {
                            out[j + i * width] = connection;
                        }
                    }
                }
            }
        }
        return out;
    }
}
