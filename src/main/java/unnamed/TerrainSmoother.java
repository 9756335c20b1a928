/*
 * A biome layer that reads the parent layer with a one-cell border and rewrites each cell from its
 * four edge neighbours. Highland cells become an edge biome unless every neighbour is compatible.
 * Plateau and old-forest cells fall back to a base biome unless every neighbour matches. Deserts
 * and marshes next to certain biomes get a transition biome, and all other cells are copied. The
 * rules are tried in that order, and the first one that claims a cell decides it.
 */
package unnamed;

public class TerrainSmoother extends Layer {
    public TerrainSmoother(long seed, Layer parent) {
        super(seed);
        this.parent = parent;
    }

    @Override
    public int[] getInts(int x, int y, int width, int height) {
		int flag = Config.flag;
        // A border of one cell is requested on each side, so output cell (x2, y2) sits at (x2+1,
        // y2+1) in areaInt with a row stride of width+2 and always has all four neighbours.
        int[] areaInt = parent.getInts(x - 1, y - 1, width + 2, height + 2);
        int[] areaOut = IntArrays.allocate(width * height);

        for (int y2 = 0; y2 < height; ++y2) {
            for (int x2 = 0; x2 < width; ++x2) {
                // Seeded with absolute coordinates, not with the loop indices.
                initChunkSeed((long)(x2 + x), (long)(y2 + y));
                // For example, with width 4, x2 1 and y2 0 the index is 2 + 1*6 = 8.
                int c = areaInt[x2 + 1 + (y2 + 1) * (width + 2)];

                boolean applied = applyRuleA(areaInt, areaOut, x2, y2, width, c, Biome.HIGHLANDS.id, Biome.HIGHLANDS_EDGE.id);
                // with the flag set only the first cell is handled
                if(flag != 0) {
                    return areaOut;
                }
                if(!applied) {
                    // Each rule claims only a cell equal to its input, so at most one of the three
                    // fires, and the && chain stops at the first that returns true.
                    if (!applyRuleB(areaInt, areaOut, x2, y2, width, c, Biome.WOODED_PLATEAU.id, Biome.PLATEAU_BASE.id)
                        && !applyRuleB(areaInt, areaOut, x2, y2, width, c, Biome.PLATEAU.id, Biome.PLATEAU_BASE.id)
                        && !applyRuleB(areaInt, areaOut, x2, y2, width, c, Biome.OLD_FOREST.id, Biome.FOREST.id)) {

                        // A desert touching snowfield on any side becomes desert border; otherwise
                        // it is kept.
                        if (c == Biome.DESERT.id) {
                            int north = areaInt[x2 + 1 + (y2 + 1 - 1) * (width + 2)];
                            int east = areaInt[x2 + 1 + 1 + (y2 + 1) * (width + 2)];
                            int west = areaInt[x2 + 1 - 1 + (y2 + 1) * (width + 2)];
                            int south = areaInt[x2 + 1 + (y2 + 1 + 1) * (width + 2)];

                            if (north == Biome.SNOWFIELD.id || east == Biome.SNOWFIELD.id || west == Biome.SNOWFIELD.id || south == Biome.SNOWFIELD.id) {
                                areaOut[x2 + y2 * width] = Biome.DESERT_BORDER.id;
                            } else {
                                areaOut[x2 + y2 * width] = c;
                            }
                        } else if (c == Biome.MARSH.id) {
                            int north = areaInt[x2 + 1 + (y2 + 1 - 1) * (width + 2)];
                            int east = areaInt[x2 + 1 + 1 + (y2 + 1) * (width + 2)];
                            int west = areaInt[x2 + 1 - 1 + (y2 + 1) * (width + 2)];
                            int south = areaInt[x2 + 1 + (y2 + 1 + 1) * (width + 2)];
                            // A marsh next to desert, cold forest or snowfield becomes grassland.
                            // Failing that, a marsh next to rainforest becomes rainforest edge,
                            // and otherwise it is kept.
                            if (north != Biome.DESERT.id && east != Biome.DESERT.id && west != Biome.DESERT.id && south != Biome.DESERT.id && north != Biome.COLD_FOREST.id && east != Biome.COLD_FOREST.id && west != Biome.COLD_FOREST.id && south != Biome.COLD_FOREST.id && north != Biome.SNOWFIELD.id && east != Biome.SNOWFIELD.id && west != Biome.SNOWFIELD.id && south != Biome.SNOWFIELD.id) {
                                if (north != Biome.RAINFOREST.id && south != Biome.RAINFOREST.id && east != Biome.RAINFOREST.id && west != Biome.RAINFOREST.id) {
                                    areaOut[x2 + y2 * width] = c;
                                } else {
                                    areaOut[x2 + y2 * width] = Biome.RAINFOREST_EDGE.id;
                                }
                            } else {
                                areaOut[x2 + y2 * width] = Biome.GRASSLAND.id;
                            }
                        } else {
                            areaOut[x2 + y2 * width] = c;
                        }
                    }
                }
            }
            if(flag != 0)break;
        }

        return areaOut;
    }

    // Handles a cell matching target: keeps it if all four neighbours are compatible, else writes outOnFail.
    private boolean applyRuleA(int[] areaInt, int[] areaOut, int x, int y, int width, int c ,int target, int outOnFail) {
        // The centre is tested with biomesMatch here, unlike rule B, which needs exact equality.
        if (!biomesMatch(c, target)) {
        	return false;
        } else {
            int north = areaInt[x + 1 + (y + 1 - 1) * (width + 2)];
            int east = areaInt[x + 1 + 1 + (y + 1) * (width + 2)];
            int west = areaInt[x + 1 - 1 + (y + 1) * (width + 2)];
            int south = areaInt[x + 1 + (y + 1 + 1) * (width + 2)];
            // Neighbours only need to be compatible with target, which also allows same-category
            // or neutral-category biomes.
            if (isCompatible(north, target) && isCompatible(east, target) && isCompatible(west, target) && isCompatible(south, target)) {
                areaOut[x + y * width] = c;
               	if(Config.flag == 0) {
                    return true;
                }
            }

            // Reached when any neighbour fails the check; returning true tells getInts the cell is
            // handled.
            areaOut[x + y * width] = outOnFail;
            return true;
        }
    }

    // Handles a cell equal to input: keeps it if all four neighbours match input, else writes outOnFail.
    private boolean applyRuleB(int[] areaInt, int[] areaOut, int x, int y, int width, int c, int input, int outOnFail) {
        if (c != input) {
        	return false;
        } else {
            int north = areaInt[x + 1 + (y + 1 - 1) * (width + 2)];
            int east = areaInt[x + 1 + 1 + (y + 1) * (width + 2)];
            int west = areaInt[x + 1 - 1 + (y + 1) * (width + 2)];
            int south = areaInt[x + 1 + (y + 1 + 1) * (width + 2)];
            // Neighbours must pass biomesMatch with input, the stricter test compared with rule
            // A's isCompatible.
            if (biomesMatch(north, input) && biomesMatch(east, input) && biomesMatch(west, input) && biomesMatch(south, input)) {
                areaOut[x + y * width] = c;
                if(Config.flag == 0) {
                    return true;
                }
            }

            areaOut[x + y * width] = outOnFail;
            return true;
        }
    }

    /**
     * Two biomes are compatible when biomesMatch accepts them, or when both ids resolve and their
     * categories are equal or either category is NEUTRAL.
     */
    private boolean isCompatible(int a, int b) {
        if (biomesMatch(a, b)) {
            return true;
        } else {
            Biome biomeA = Biome.getBiome(a);
            Biome biomeB = Biome.getBiome(b);
            // An id with no Biome makes the pair incompatible unless biomesMatch has already
            // accepted it.
            if (biomeA != null && biomeB != null) {
                BiomeCategory catA = biomeA.getCategory();
                BiomeCategory catB = biomeB.getCategory();
                return catA == catB || catA == BiomeCategory.NEUTRAL || catB == BiomeCategory.NEUTRAL;
            }
            return false;
        }
    }
}
