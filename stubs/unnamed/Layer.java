package unnamed;

/**
 * Stand-in for the base game's biome layer: a seeded grid of ints (biome ids) made from its parent's grid.
 * The nested layers are the plain base-game steps the project's layers stand between (start islands,
 * zoom, biome choice, river seeds, river mix); {@link #createStack} builds the stack as the game does.
 */
public abstract class Layer {
    private long worldSeed;
    protected Layer parent;
    private long chunkSeed;
    protected long baseSeed;

    public Layer(long seed) {
        this.baseSeed = seed;
        this.baseSeed *= this.baseSeed * 6364136223846793005L + 1442695040888963407L;
        this.baseSeed += seed;
        this.baseSeed *= this.baseSeed * 6364136223846793005L + 1442695040888963407L;
        this.baseSeed += seed;
        this.baseSeed *= this.baseSeed * 6364136223846793005L + 1442695040888963407L;
        this.baseSeed += seed;
    }

    public abstract int[] getInts(int x, int z, int width, int depth);

    public void initWorldGenSeed(long seed) {
        this.worldSeed = seed;
        if (this.parent != null) {
            this.parent.initWorldGenSeed(seed);
        }
        this.worldSeed *= this.worldSeed * 6364136223846793005L + 1442695040888963407L;
        this.worldSeed += this.baseSeed;
        this.worldSeed *= this.worldSeed * 6364136223846793005L + 1442695040888963407L;
        this.worldSeed += this.baseSeed;
        this.worldSeed *= this.worldSeed * 6364136223846793005L + 1442695040888963407L;
        this.worldSeed += this.baseSeed;
    }

    public void initChunkSeed(long x, long z) {
        this.chunkSeed = this.worldSeed;
        this.chunkSeed *= this.chunkSeed * 6364136223846793005L + 1442695040888963407L;
        this.chunkSeed += x;
        this.chunkSeed *= this.chunkSeed * 6364136223846793005L + 1442695040888963407L;
        this.chunkSeed += z;
        this.chunkSeed *= this.chunkSeed * 6364136223846793005L + 1442695040888963407L;
        this.chunkSeed += x;
        this.chunkSeed *= this.chunkSeed * 6364136223846793005L + 1442695040888963407L;
        this.chunkSeed += z;
    }

    public void initPositionSeed(long x, long z) {
        this.initChunkSeed(x, z);
    }

    protected int nextInt(int bound) {
        int value = (int) ((this.chunkSeed >> 24) % (long) bound);
        if (value < 0) {
            value += bound;
        }
        this.chunkSeed *= this.chunkSeed * 6364136223846793005L + 1442695040888963407L;
        this.chunkSeed += this.worldSeed;
        return value;
    }

    protected int selectRandom(int... choices) {
        return choices[this.nextInt(choices.length)];
    }

    protected static boolean biomesMatch(int a, int b) {
        if (a == b) {
            return true;
        }
        if (a == Biome.mesaPlateau_F.id || a == Biome.mesaPlateau.id) {
            return b == Biome.mesaPlateau_F.id || b == Biome.mesaPlateau.id;
        }
        Biome biomeA = Biome.getBiome(a);
        Biome biomeB = Biome.getBiome(b);
        return biomeA != null && biomeB != null && biomeA.getBiomeClass() == biomeB.getBiomeClass() && biomeA.getBiomeClass() != Biome.class;
    }

    protected static boolean isOceanic(int id) {
        return id == Biome.ocean.id || id == Biome.deepOcean.id || id == Biome.frozenOcean.id;
    }

    /** The stack of the default world: the grid at 1:4 for terrain and the zoomed 1:1 grid for blocks. */
    public static Layer[] createStack(long seed) {
        Layer layer = new StartIslands(1L);
        // The base game uses a fuzzy zoom at this step, picking each new cell at random among the
        // four rather than by the most common one.
        layer = new Zoom(2000L, layer);
        layer = new IslandLayer(1L, layer);
        layer = new Zoom(2001L, layer);
        layer = new IslandLayer(2L, layer);
        layer = new IslandLayer(50L, layer);
        layer = new Zoom(2002L, layer);
        layer = new IslandLayer(3L, layer);
        Layer riverSeeds = Zoom.magnify(1000L, new RiverSeeds(100L, layer), 2);
        Layer biomes = new ChooseBiomes(200L, layer);
        biomes = Zoom.magnify(1000L, biomes, 2);
        biomes = new TerrainSmoother(1000L, biomes);
        biomes = new EdgeSmoothLayer(1000L, biomes, riverSeeds);
        Layer rivers = new EdgeMaskFilter(1L, Zoom.magnify(1000L, riverSeeds, 4));
        // The base game's stack also adds snow, climate edges, mushroom islands, deep ocean, rare
        // biomes and river smoothing, plus an island pass when i is 0; this stack leaves them out.
        for (int i = 0; i < 4; ++i) {
            biomes = new Zoom(1000L + i, biomes);
            if (i == 1) {
                biomes = new BiomeEdgeLayer(1000L, biomes);
            }
        }
        Layer mixed = new RiverMix(100L, biomes, rivers);
        Layer zoomed = new VoronoiNoiseMap(10L, mixed);
        mixed.initWorldGenSeed(seed);
        zoomed.initWorldGenSeed(seed);
        return new Layer[] {mixed, zoomed};
    }

    /** First layer: one cell in ten is land (1), the origin always is. */
    static class StartIslands extends Layer {
        StartIslands(long seed) {
            super(seed);
        }

        @Override
        public int[] getInts(int x, int z, int width, int depth) {
            int[] out = IntArrays.getIntCache(width * depth);
            for (int i = 0; i < depth; ++i) {
                for (int j = 0; j < width; ++j) {
                    this.initChunkSeed((long) (x + j), (long) (z + i));
                    out[j + i * width] = this.nextInt(10) == 0 ? 1 : 0;
                }
            }
            if (x > -width && x <= 0 && z > -depth && z <= 0) {
                out[-x + -z * width] = 1;
            }
            return out;
        }
    }

    /** Doubles the resolution, taking each new cell from a random or the most common neighbour. */
    static class Zoom extends Layer {
        Zoom(long seed, Layer parent) {
            super(seed);
            this.parent = parent;
        }

        static Layer magnify(long seed, Layer layer, int times) {
            for (int i = 0; i < times; ++i) {
                layer = new Zoom(seed + i, layer);
            }
            return layer;
        }

        @Override
        public int[] getInts(int x, int z, int width, int depth) {
            int px = x >> 1;
            int pz = z >> 1;
            int pw = (width >> 1) + 2;
            int pd = (depth >> 1) + 2;
            int[] in = this.parent.getInts(px, pz, pw, pd);
            int tw = pw - 1 << 1;
            int td = pd - 1 << 1;
            int[] tmp = IntArrays.getIntCache(tw * td);
            for (int i = 0; i < pd - 1; ++i) {
                int row = (i << 1) * tw;
                int a = in[(i + 0) * pw];
                int c = in[(i + 1) * pw];
                for (int j = 0; j < pw - 1; ++j) {
                    this.initChunkSeed((long) (j + px << 1), (long) (i + pz << 1));
                    int b = in[j + 1 + (i + 0) * pw];
                    int d = in[j + 1 + (i + 1) * pw];
                    tmp[row] = a;
                    tmp[row++ + tw] = this.selectRandom(a, c);
                    tmp[row] = this.selectRandom(a, b);
                    tmp[row++ + tw] = this.selectModeOrRandom(a, b, c, d);
                    a = b;
                    c = d;
                }
            }
            int[] out = IntArrays.getIntCache(width * depth);
            for (int i = 0; i < depth; ++i) {
                System.arraycopy(tmp, (i + (z & 1)) * tw + (x & 1), out, i * width, width);
            }
            return out;
        }

        private int selectModeOrRandom(int a, int b, int c, int d) {
            if (b == c && c == d) return b;
            if (a == b && a == c) return a;
            if (a == b && a == d) return a;
            if (a == c && a == d) return a;
            if (a == b && c != d) return a;
            if (a == c && b != d) return a;
            if (a == d && b != c) return a;
            if (b == c && a != d) return b;
            if (b == d && a != c) return b;
            if (c == d && a != b) return c;
            return this.selectRandom(a, b, c, d);
        }
    }

    /** Gives each land cell a biome of the land list, oceans stay ocean. */
    static class ChooseBiomes extends Layer {
        private static final Biome[] LAND = {Biome.desert, Biome.forest, Biome.extremeHills, Biome.swampland, Biome.plains,
                Biome.taiga, Biome.jungle, Biome.roofedForest, Biome.birchForest, Biome.savanna, Biome.mesaPlateau_F, Biome.icePlains};

        ChooseBiomes(long seed, Layer parent) {
            super(seed);
            this.parent = parent;
        }

        @Override
        public int[] getInts(int x, int z, int width, int depth) {
            int[] in = this.parent.getInts(x, z, width, depth);
            int[] out = IntArrays.getIntCache(width * depth);
            for (int i = 0; i < depth; ++i) {
                for (int j = 0; j < width; ++j) {
                    this.initChunkSeed((long) (j + x), (long) (i + z));
                    // The base game picks each land biome by the cell's climate from weighted
                    // lists; this stub draws uniformly from the twelve entries.
                    out[j + i * width] = in[j + i * width] == 0 ? Biome.ocean.id : LAND[this.nextInt(LAND.length)].id;
                }
            }
            return out;
        }
    }

    /** Random river seeds (2..299999) on land, 0 on ocean. */
    static class RiverSeeds extends Layer {
        RiverSeeds(long seed, Layer parent) {
            super(seed);
            this.parent = parent;
        }

        @Override
        public int[] getInts(int x, int z, int width, int depth) {
            int[] in = this.parent.getInts(x, z, width, depth);
            int[] out = IntArrays.getIntCache(width * depth);
            for (int i = 0; i < depth; ++i) {
                for (int j = 0; j < width; ++j) {
                    this.initChunkSeed((long) (j + x), (long) (i + z));
                    out[j + i * width] = in[j + i * width] > 0 ? this.nextInt(299999) + 2 : 0;
                }
            }
            return out;
        }
    }

    /** Lays the river cells over the biomes, except over oceans. */
    static class RiverMix extends Layer {
        private final Layer rivers;

        RiverMix(long seed, Layer biomes, Layer rivers) {
            super(seed);
            this.parent = biomes;
            this.rivers = rivers;
        }

        @Override
        public void initWorldGenSeed(long seed) {
            this.rivers.initWorldGenSeed(seed);
            super.initWorldGenSeed(seed);
        }

        @Override
        public int[] getInts(int x, int z, int width, int depth) {
            int[] biomes = this.parent.getInts(x, z, width, depth);
            int[] rivers = this.rivers.getInts(x, z, width, depth);
            int[] out = IntArrays.getIntCache(width * depth);
            for (int i = 0; i < width * depth; ++i) {
                // The base game turns river under ice plains into frozen river and lays no river
                // over mushroom islands; this stub lays the plain river on every non-ocean cell.
                out[i] = !isOceanic(biomes[i]) && rivers[i] == Biome.river.id ? Biome.river.id : biomes[i];
            }
            return out;
        }
    }
}
