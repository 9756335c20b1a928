/*
 * Builds floating end-stone terrain chunk by chunk from layered noise whose height falls away with
 * distance from the world origin. getNodeAt reseeds the random from the chunk coordinates and
 * fetches 16 by 16 biomes. It then runs generateNoiseColumns and buildSurface on one ChunkPrimer
 * before copying biome ids into the chunk. generateNoiseColumns calls sampleNoise for a 3 by 33 by
 * 3 density grid and interpolates it into blocks. The noise arrays and density buffer are fields
 * reused across calls, so each chunk overwrites the previous one's data. Most WorldView methods
 * return fixed answers, while copyTo decorates through the biome.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class NoiseChunkGenerator2 implements WorldView {
    private Random random;
    private OctaveNoise minLimitNoise;
    private OctaveNoise maxLimitNoise;
    private OctaveNoise mainNoise;
    public OctaveNoise scaleNoise;
    public OctaveNoise depthNoise;
    private World2 world;
    /**
     * Densities from sampleNoise, laid out as (x * sizeZ + z) * sizeY + y. It is allocated on
     * first use and kept for later chunks.
     */
    private double[] noiseBuffer;
    /**
     * Biomes of the last chunk built, passed back into getBiomes on the next call.
     */
    private Biome[] biomeBlocks;
    /**
     * Raw noise per grid point, refilled by sampleNoise with the previous array passed back in
     * each time.
     */
    double[] mainNoiseArray;
    double[] minLimitNoiseArray;
    double[] maxLimitNoiseArray;
    double[] scaleNoiseArray;
    double[] depthNoiseArray;
    private static final String scrambledTextA;
    private static final String scrambledTextB;

    public NoiseChunkGenerator2(World2 world, long seed) {
        this.world = world;
        // All five noises are built in turn from this one seeded Random, so reordering these lines
        // may change the terrain for a given seed.
        this.random = new Random(seed);
        this.minLimitNoise = new OctaveNoise(this.random, 16);
        this.maxLimitNoise = new OctaveNoise(this.random, 16);
        this.mainNoise = new OctaveNoise(this.random, 8);
        this.scaleNoise = new OctaveNoise(this.random, 10);
        this.depthNoise = new OctaveNoise(this.random, 16);
    }

    /**
     * Turns the coarse density grid into blocks using 2 by 2 horizontal cells of 8 blocks and 32
     * vertical cells of 4 blocks, covering 16 by 128 by 16. Each cell trilinearly interpolates its
     * eight corner densities. x and z are chunk coordinates and are doubled into grid coordinates.
     */
    public void generateNoiseColumns(int x, int z, ChunkPrimer primer) {
        int breakFlag = Config.breakFlag;
        int cells = 2;
        int sizeX = cells + 1;
        // 33 grid points bound the 32 vertical cells, so reading cellY + 1 stays inside the
        // buffer.
        int sizeY = 33;
        int sizeZ = cells + 1;
        this.noiseBuffer = this.sampleNoise(this.noiseBuffer, x * cells, 0, z * cells, sizeX, sizeY, sizeZ);

        for (int localX = 0; localX < cells; ++localX) {
            if (breakFlag != 0) {
                break;
            }

            for (int localZ = 0; localZ < cells; ++localZ) {
                if (breakFlag != 0) {
                    break;
                }

                for (int cellY = 0; cellY < 32; ++cellY) {
                    if (breakFlag != 0) {
                        break;
                    }

                    // A quarter of the gap to the next grid point, added once per block of the
                    // 4-block cell height.
                    double yStep = 0.25D;
                    double corner00 = this.noiseBuffer[((localX + 0) * sizeZ + localZ + 0) * sizeY + cellY + 0];
                    double corner01 = this.noiseBuffer[((localX + 0) * sizeZ + localZ + 1) * sizeY + cellY + 0];
                    double corner10 = this.noiseBuffer[((localX + 1) * sizeZ + localZ + 0) * sizeY + cellY + 0];
                    double corner11 = this.noiseBuffer[((localX + 1) * sizeZ + localZ + 1) * sizeY + cellY + 0];
                    // How much each corner's density changes per block going up.
                    double step00 = (this.noiseBuffer[((localX + 0) * sizeZ + localZ + 0) * sizeY + cellY + 1] - corner00) * yStep;
                    double step01 = (this.noiseBuffer[((localX + 0) * sizeZ + localZ + 1) * sizeY + cellY + 1] - corner01) * yStep;
                    double step10 = (this.noiseBuffer[((localX + 1) * sizeZ + localZ + 0) * sizeY + cellY + 1] - corner10) * yStep;
                    double step11 = (this.noiseBuffer[((localX + 1) * sizeZ + localZ + 1) * sizeY + cellY + 1] - corner11) * yStep;

                    for (int moveY = 0; moveY < 4; ++moveY) {
                        if (breakFlag != 0) {
                            break;
                        }

                        double xStep = 0.125D;
                        double rowStart = corner00;
                        double rowEnd = corner01;
                        // Per-block change along X of the cell's two Z-edge values, using 1/8
                        // because a cell spans 8 blocks.
                        double rowStartStep = (corner10 - corner00) * xStep;
                        double rowEndStep = (corner11 - corner01) * xStep;

                        for (int moveX = 0; moveX < 8; ++moveX) {
                            if (breakFlag != 0) {
                                break;
                            }

                            double zStep = 0.125D;
                            double density = rowStart;
                            // Per-block change along Z, so density runs from rowStart at moveZ 0
                            // toward rowEnd.
                            double densityStep = (rowEnd - rowStart) * zStep;

                            for (int moveZ = 0; moveZ < 8; ++moveZ) {
                                if (breakFlag != 0) {
                                    break;
                                }

                                StateHolder state = null;
                                // Positive density becomes end stone; zero or negative writes a
                                // null state.
                                if (density > 0.0D) {
                                    state = Blocks.endStone.getDefaultState();
                                }

                                // Example: localX 1 with moveX 3 gives block x 11, and cellY 10
                                // with moveY 2 gives y 42.
                                primer.setBlockState(moveX + localX * 8, moveY + cellY * 4, moveZ + localZ * 8, state);
                                density += densityStep;
                            }

                            rowStart += rowStartStep;
                            rowEnd += rowEndStep;
                        }

                        corner00 += step00;
                        corner01 += step01;
                        corner10 += step10;
                        corner11 += step11;
                    }
                }
            }
        }

    }

    /**
     * Walks each of the 256 columns from y 127 down. depth counts how many blocks below the last
     * air still get the filler state. Only blocks equal to Blocks.stone are rewritten.
     */
    public void buildSurface(ChunkPrimer primer) {
        int breakFlag = Config.breakFlag;

        for (int x = 0; x < 16; ++x) {
            if (breakFlag != 0) {
                break;
            }

            for (int z = 0; z < 16; ++z) {
                if (breakFlag != 0) {
                    break;
                }

                // With depthLimit at 1 the swap of top to air never runs. Each stone run under air
                // gets one top block, then one filler block.
                int depthLimit = 1;
                int depth = -1;
                StateHolder top = Blocks.endStone.getDefaultState();
                Config block = Blocks.endStone;
                StateHolder filler = block.getDefaultState();

                for (int y = 127; y >= 0; --y) {
                    if (breakFlag != 0) {
                        break;
                    }

                    StateHolder state = primer.getBlockState(x, y, z);
                    block = state.getBlock();
                    if (block.getMaterial() == Material.AIR) {
                        // Air resets depth, so the next stone below starts a new surface.
                        depth = -1;
                        if (breakFlag == 0) {
                            continue;
                        }
                    }

                    if (state.getBlock() == Blocks.stone) {
                        if (depth == -1) {
                            if (depthLimit <= 0) {
                                top = Blocks.air.getDefaultState();
                                filler = Blocks.endStone.getDefaultState();
                            }

                            depth = depthLimit;
                            // y is never negative inside this loop, so the first stone under air
                            // always takes the top state and the loop moves on.
                            if (y >= 0) {
                                primer.setBlockState(x, y, z, top);
                                if (breakFlag == 0) {
                                    continue;
                                }
                            }

                            primer.setBlockState(x, y, z, filler);
                            if (breakFlag == 0) {
                                continue;
                            }
                        }

                        if (depth > 0) {
                            --depth;
                            primer.setBlockState(x, y, z, filler);
                        }
                    }
                }

            }
        }

    }

    @Override
    public Chunk3 getNodeAt(int x, int z) {
        int breakFlag = Config.breakFlag;
        // Computed in long arithmetic. The same chunk coordinates always reseed the Random to the
        // same state.
        this.random.setSeed(x * 341873128712L + z * 132897987541L);
        ChunkPrimer primer = new ChunkPrimer();
        // Block coordinates of the chunk corner; chunk 2 starts at block 32.
        this.biomeBlocks = this.world.getBiomeProvider().getBiomes(this.biomeBlocks, x * 16, z * 16, 16, 16);
        this.generateNoiseColumns(x, z, primer);
        this.buildSurface(primer);
        Chunk3 chunk = new Chunk3(this.world, primer, x, z);
        byte[] biomes = chunk.getBiomes();

        for (int i = 0; i < biomes.length; ++i) {
            // The id is cast to a byte, so only its low 8 bits are kept.
            biomes[i] = (byte) this.biomeBlocks[i].id;
            if (breakFlag != 0) {
                return chunk;
            }
        }

        chunk.finish();
        return chunk;
    }

    /**
     * Fills buffer with one density per grid point of a sizeX by sizeY by sizeZ block starting at
     * grid position x, y, z, with y as the innermost index. Density blends two limit noises using
     * the main noise, adds an island height that drops with distance from the origin, and is then
     * pulled negative near the top and bottom of the column.
     */
    private double[] sampleNoise(double[] buffer, int x, int y, int z, int sizeX, int sizeY, int sizeZ) {
        int breakFlag = Config.breakFlag;
        if (buffer == null) {
            // For the sizes generateNoiseColumns passes, this is 3 * 33 * 3 = 297 values.
            buffer = new double[sizeX * sizeY * sizeZ];
        }

        double horizontalScale = 684.412D;
        double verticalScale = 684.412D;
        this.depthNoiseArray = this.scaleNoise.sample(this.depthNoiseArray, x, z, sizeX, sizeZ, 1.121D, 1.121D, 0.5D);
        this.scaleNoiseArray = this.depthNoise.sample(this.scaleNoiseArray, x, z, sizeX, sizeZ, 200.0D, 200.0D, 0.5D);
        double doubledScale = horizontalScale * 2.0D;
        // The main noise uses 1368.824 / 80 (about 17.11) across and 684.412 / 160 (about 4.28)
        // up. The limit noises use the full 1368.824 and 684.412.
        this.mainNoiseArray = this.mainNoise.sample(this.mainNoiseArray, x, y, z, sizeX, sizeY, sizeZ, doubledScale / 80.0D, verticalScale / 160.0D, doubledScale / 80.0D);
        this.minLimitNoiseArray = this.minLimitNoise.sample(this.minLimitNoiseArray, x, y, z, sizeX, sizeY, sizeZ, doubledScale, verticalScale, doubledScale);
        this.maxLimitNoiseArray = this.maxLimitNoise.sample(this.maxLimitNoiseArray, x, y, z, sizeX, sizeY, sizeZ, doubledScale, verticalScale, doubledScale);
        int index = 0;

        for (int localX = 0; localX < sizeX; ++localX) {
            for (int localZ = 0; localZ < sizeZ; ++localZ) {
                // Grid coordinates are absolute, one unit per 8 blocks, so distance is measured
                // from grid point 0, 0.
                float distX = (localX + x) / 1.0F;
                float distZ = (localZ + z) / 1.0F;
                // Terrain height falls off with distance from the origin.
                float islandHeight = 100.0F - MathHelper.sqrt(distX * distX + distZ * distZ) * 8.0F;
                // Worked: a distance of 5 gives 100 - 40 = 60. The origin gives 100, which is
                // capped to 80. A distance of 25 or more reaches the -100 floor.
                if (islandHeight > 80.0F) {
                    islandHeight = 80.0F;
                }

                if (islandHeight < -100.0F) {
                    islandHeight = -100.0F;
                }

                for (int localY = 0; localY < sizeY; ++localY) {
                    double noise = 0.0D;
                    double minLimit = this.minLimitNoiseArray[index] / 512.0D;
                    double maxLimit = this.maxLimitNoiseArray[index] / 512.0D;
                    // Main noise of -10 maps to 0 and 10 maps to 1, giving the weight between the
                    // two limits. Values beyond either end pick one limit outright.
                    double blend = (this.mainNoiseArray[index] / 10.0D + 1.0D) / 2.0D;
                    select: {
                        if (blend < 0.0D) {
                            noise = minLimit;
                            if (breakFlag == 0) {
                                break select;
                            }
                        }

                        // With breakFlag at 0, a blend above 1 keeps maxLimit, and a blend between
                        // 0 and 1 interpolates in the else branch.
                        if (blend > 1.0D) {
                            noise = maxLimit;
                            if (breakFlag != 0) {
                                noise = minLimit + (maxLimit - minLimit) * blend;
                            }
                        } else {
                            noise = minLimit + (maxLimit - minLimit) * blend;
                        }
                    }

                    // Before the slides, a point is solid only if the limit noise exceeds 8 -
                    // islandHeight.
                    double value = noise - 8.0D + islandHeight;
                    int topSlide = 2;
                    // In integer math sizeY / 2 - topSlide is 33 / 2 - 2 = 14, so points above 14
                    // fade toward -3000. At localY 32 the weight is 18 / 64 = 0.28125.
                    if (localY > sizeY / 2 - topSlide) {
                        double slide = MathHelper.clamp((localY - (sizeY / 2 - topSlide)) / 64.0F, 0.0D, 1.0D);
                        value = value * (1.0D - slide) + -3000.0D * slide;
                    }

                    int bottomSlide = 8;
                    if (localY < bottomSlide) {
                        // The weight is 1 at localY 1, giving exactly -30, and 1/7 at localY 7. At
                        // localY 0 it is 8/7.
                        double slide = (bottomSlide - localY) / (bottomSlide - 1.0F);
                        value = value * (1.0D - slide) + -30.0D * slide;
                    }

                    buffer[index] = value;
                    ++index;
                    if (breakFlag != 0) {
                        break;
                    }
                }
            }
        }

        return buffer;
    }

    @Override
    public boolean isInBounds(int x, int z) {
        // Every column is reported as in bounds.
        return true;
    }

    @Override
    public void copyTo(WorldView other, int x, int z) {
        // The flag is set only while decorate runs and is cleared after it returns. Nothing clears
        // it if decorate throws.
        GenerationState.populating = true;
        BlockPos origin = new BlockPos(x * 16, 0, z * 16);
        // The biome is read at offset 16, 16 from the chunk corner, which is the first block of
        // the diagonal neighbouring chunk. decorate receives the world's rng, not this.random.
        this.world.getBiome(origin.offset(16, 0, 16)).decorate(this.world, this.world.rng, origin);
        GenerationState.populating = false;
    }

    @Override
    public boolean canPlaceAt(WorldView other, Chunk3 chunk, int x, int z) {
        return false;
    }

    @Override
    public boolean applyChange(boolean value, GameType listener) {
        return true;
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean isFinished() {
        // Always false, so callers never see this generator as finished.
        return false;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public String getStatusText() {
        return scrambledTextB;
    }

    @Override
    public List collectMatches(CreatureType type, BlockPos pos) {
        // Spawn lists come straight from the biome at pos.
        return this.world.getBiome(pos).getSpawnableList(type);
    }

    @Override
    public BlockPos lookupEntry(World2 world, String name, BlockPos pos) {
        // No named entry is ever located.
        return null;
    }

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public void placeNode(Chunk3 chunk, int x, int z) {
    }

    @Override
    public Chunk3 getNodeFor(BlockPos pos) {
        // An arithmetic shift by 4 floors to chunk coordinates, negatives included: block -1 gives
        // chunk -1 and block 17 gives chunk 1. Each call builds a fresh chunk through getNodeAt.
        return this.getNodeAt(pos.getX() >> 4, pos.getZ() >> 4);
    }

    // XOR-decodes a constant with a five-value key.
    private static String unscramble(String text) {
        char[] chars = text.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 5;
                    break;
                case 1:
                    key = 84;
                    break;
                case 2:
                    key = 86;
                    break;
                case 3:
                    key = 118;
                    break;
                default:
                    key = 126;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    static {
        scrambledTextB = unscramble("");
        scrambledTextA = unscramble("");
    }
}
