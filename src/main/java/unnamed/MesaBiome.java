/*
 * Biome whose surface builder lays down banded clay terrain, optional raised pillars and optional
 * high caps. buildSurface rebuilds the 64-entry band table and two noise generators whenever they
 * are missing or the world seed differs from the cached one. It then walks a single column from y
 * 255 down to 0 and replaces stone with top, filler or band states, chosen by depth below the last
 * air gap. generateBands fills the table from a seeded Random in a fixed sequence of passes, and
 * bandAt reads the table with a noise-driven vertical shift. createVariant builds a sibling
 * instance with its own name and a link to the base biome.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

public class MesaBiome extends Biome
{
    /**
     * 64 states indexed by height modulo 64; null until the first buildSurface call.
     */
    private StateHolder[] bands;
    /**
     * Cached world seed, compared on each buildSurface call to decide whether the bands and noise
     * must be rebuilt.
     */
    private long seed;
    private PerlinNoise mainNoise;
    private PerlinNoise detailNoise;
    private PerlinNoise bandNoise;
    /**
     * When true, buildSurface fills air with stone up to a noise-derived height before laying the
     * surface.
     */
    private boolean generatePillars;
    private boolean hasTops;
    private static final String name;

    public MesaBiome(int id, boolean generatePillarsIn, boolean hasTopsIn)
    {
        super(id);
        this.generatePillars = generatePillarsIn;
        this.hasTops = hasTopsIn;
        this.addDefaultFeatures();
        this.setClimate(2.0F, 0.0F);
        this.spawnEntries.clear();
        this.topBlock = Blocks.redSand.getDefaultState().withValue(SurfaceProps.VARIANT, SurfaceVariant.RED);
        this.fillerBlock = Blocks.hardenedClay.getDefaultState();
        // -999 stays in place unless hasTops is true, in which case the constructor sets it to 5
        // below.
        this.decorator.extraCount = -999;
        this.decorator.bigMushroomRepeats = 20;
        this.decorator.reedRepeats = 3;
        this.decorator.cactusRepeats = 5;
        this.decorator.mushroomRepeats = 0;
        this.spawnEntries.clear();

        if (hasTopsIn)
        {
            this.decorator.extraCount = 5;
        }
    }

    @Override
    public BaseFeature getFeature(Random rand)
    {
        // Returns the same featureSpawner whatever rand holds.
        return featureSpawner;
    }

    @Override
    public int getGrassColorAt(BlockPos pos)
    {
        // The same colour is returned at every position, so pos is ignored.
        return 10387789;
    }

    @Override
    public int getFoliageColorAt(BlockPos pos)
    {
        return 9470285;
    }

    @Override
    public void decorate(World2 worldIn, Random rand, BlockPos pos)
    {
        super.decorate(worldIn, rand, pos);
    }

    @Override
    public void buildSurface(World2 worldIn, Random rand, ChunkPrimer chunkPrimerIn, int x, int z, double noiseValue)
    {
        int controlFlag = Config.controlFlag;

        if (this.bands == null || this.seed != worldIn.getSeed())
        {
            this.generateBands(worldIn.getSeed());
        }

        if (this.mainNoise == null || this.detailNoise == null || this.seed != worldIn.getSeed())
        {
            Random random = new Random(this.seed);
            this.mainNoise = new PerlinNoise(random, 4);
            this.detailNoise = new PerlinNoise(random, 1);
        }

        this.seed = worldIn.getSeed();
        double d0 = 0.0D;

        if (this.generatePillars)
        {
            // Each value mixes the chunk bits of one coordinate with the local bits of the other,
            // e.g. x=37, z=5 gives i = 32+5 = 37 and j = 0+5 = 5.
            int i = (x & -16) + (z & 15);
            int j = (z & -16) + (x & 15);
            // The pillar strength is the smaller of |noiseValue| and the sampled noise; a value of
            // zero or less leaves d0 at 0, so no pillar is built.
            double d1 = Math.min(Math.abs(noiseValue), this.mainNoise.sample((double)i * 0.25D, (double)j * 0.25D));

            if (d1 > 0.0D)
            {
                double d2 = 0.001953125D;
                double d3 = Math.abs(this.detailNoise.sample((double)i * d2, (double)j * d2));
                // Height is d1² × 2.5, capped at ceil(d3 × 50) + 14, then raised by 64, e.g. d1=3
                // gives 22.5; with d3=0.1 the cap is 19, so d0 = 19 + 64 = 83.
                d0 = d1 * d1 * 2.5D;
                double d4 = Math.ceil(d3 * 50.0D) + 14.0D;

                if (d0 > d4)
                {
                    d0 = d4;
                }

                d0 = d0 + 64.0D;
            }
        }

        // The primer is addressed as (l, y, k), so the local z value goes in the first slot and
        // the local x value in the third.
        int k = x & 15;
        int l = z & 15;
        int i1 = 1;
        StateHolder iblockstate = Blocks.hardenedClay.getDefaultState();
        StateHolder iblockstate1 = this.fillerBlock;
        // Surface depth, truncated toward zero, e.g. noiseValue 3 gives (int)(4.0–4.25) = 4, while
        // noiseValue -12 gives (int)(-1 + up to 0.25) = 0, which triggers the j1 <= 0 branch.
        int j1 = (int)(noiseValue / 3.0D + 3.0D + rand.nextDouble() * 0.25D);
        // True when cos(noise/3·π) is positive, e.g. noise 0 gives cos 0 = 1 (true) and noise 3
        // gives cos π = -1 (false); this picks log or ice and plain clay or bands.
        boolean flag = Math.cos(noiseValue / 3.0D * Math.PI) > 0.0D;
        // Remaining layers to recolour below the current surface; -1 means air was seen since the
        // last surface began.
        int k1 = -1;
        boolean flag1 = false;

        // Walking top-down means the first stone met after air is treated as the surface of that
        // section.
        for (int l1 = 255; l1 >= 0; --l1)
        {
            // Air below the pillar height becomes stone, which the stone handling below then turns
            // into surface layers.
            if (chunkPrimerIn.getBlockState(l, l1, k).getBlock().getMaterial() == Material.AIR && l1 < (int)d0)
            {
                chunkPrimerIn.setBlockState(l, l1, k, Blocks.stone.getDefaultState());
            }

            // Breaking out of this block ends the work for the current y; with controlFlag 0, each
            // branch that places a block ends there.
            column:
            {
                // nextInt(5) is never below 0, so y 0 always becomes bedrock, while y 4 does only
                // when 4 is drawn.
                if (l1 <= rand.nextInt(5))
                {
                    chunkPrimerIn.setBlockState(l, l1, k, Blocks.bedrock.getDefaultState());
                    if (controlFlag == 0)
                        break column;
                }

                StateHolder iblockstate2 = chunkPrimerIn.getBlockState(l, l1, k);

                // Air resets the depth counter, so the next stone below starts a new surface.
                if (iblockstate2.getBlock().getMaterial() == Material.AIR)
                {
                    k1 = -1;
                    if (controlFlag == 0)
                        break column;
                }

                if (iblockstate2.getBlock() == Blocks.stone)
                {
                    // Only the first stone under air chooses the states and sets the depth; deeper
                    // stone falls through to the k1 > 0 branch.
                    if (k1 == -1)
                    {
                        flag1 = false;

                        // A depth of zero or less removes the top and makes the filler plain
                        // stone.
                        if (j1 <= 0)
                        {
                            iblockstate = null;
                            iblockstate1 = Blocks.stone.getDefaultState();
                        }
                        else if (l1 >= 59 && l1 <= 64)
                        {
                            iblockstate = Blocks.hardenedClay.getDefaultState();
                            iblockstate1 = this.fillerBlock;
                        }

                        // Below y 63, an empty or missing top becomes sandstone.
                        if (l1 < 63 && (iblockstate == null || iblockstate.getBlock().getMaterial() == Material.AIR))
                        {
                            iblockstate = Blocks.sandstone.getDefaultState();
                        }

                        // Depth grows above sea level, e.g. j1=4 at y 70 gives 4 + 7 = 11, while
                        // at y 60 it gives 4.
                        k1 = j1 + Math.max(0, l1 - 63);

                        if (l1 >= 62)
                        {
                            // Caps appear only above 86 + 2·j1, e.g. above y 94 when j1=4; flag
                            // picks the log, otherwise ice is placed.
                            if (this.hasTops && l1 > 86 + j1 * 2)
                            {
                                if (flag)
                                {
                                    chunkPrimerIn.setBlockState(l, l1, k, Blocks.log.getDefaultState().withValue(HalfBlock.TYPE, BlockFlags.OAK));
                                    if (controlFlag == 0)
                                        break column;
                                }

                                chunkPrimerIn.setBlockState(l, l1, k, Blocks.ice.getDefaultState());
                                if (controlFlag == 0)
                                    break column;
                            }

                            // Above 66 + j1, heights 64 to 127 get plain clay when flag is set and
                            // a band otherwise; any other height gets orange clay.
                            if (l1 > 66 + j1)
                            {
                                StateHolder iblockstate3;

                                if (l1 >= 64 && l1 <= 127)
                                {
                                    if (flag && controlFlag == 0)
                                    {
                                        iblockstate3 = Blocks.plainHardenedClay.getDefaultState();
                                    }
                                    else
                                    {
                                        iblockstate3 = this.bandAt(x, l1, z);
                                        if (controlFlag != 0)
                                            iblockstate3 = Blocks.hardenedClay.getDefaultState().withValue(ColoredBlock.COLOR, Enchantments.ORANGE);
                                    }
                                }
                                else
                                {
                                    iblockstate3 = Blocks.hardenedClay.getDefaultState().withValue(ColoredBlock.COLOR, Enchantments.ORANGE);
                                }

                                chunkPrimerIn.setBlockState(l, l1, k, iblockstate3);
                                if (controlFlag == 0)
                                    break column;
                            }

                            // flag1 records that this surface used the top block, so the layers
                            // under it become orange clay instead of bands.
                            chunkPrimerIn.setBlockState(l, l1, k, this.topBlock);
                            flag1 = true;
                            if (controlFlag == 0)
                                break column;
                        }

                        // Below y 62 the filler is placed, and hardened clay filler is swapped for
                        // its orange variant.
                        chunkPrimerIn.setBlockState(l, l1, k, iblockstate1);

                        if (iblockstate1.getBlock() != Blocks.hardenedClay)
                            break column;

                        chunkPrimerIn.setBlockState(l, l1, k, iblockstate1.getBlock().getDefaultState().withValue(ColoredBlock.COLOR, Enchantments.ORANGE));
                        if (controlFlag == 0)
                            break column;
                    }

                    // Each stone below the surface uses up one unit of depth; once k1 reaches 0,
                    // deeper stone stays stone.
                    if (k1 > 0)
                    {
                        --k1;

                        if (flag1)
                        {
                            chunkPrimerIn.setBlockState(l, l1, k, Blocks.hardenedClay.getDefaultState().withValue(ColoredBlock.COLOR, Enchantments.ORANGE));
                            if (controlFlag != 0)
                                chunkPrimerIn.setBlockState(l, l1, k, this.bandAt(x, l1, z));
                        }
                        else
                        {
                            chunkPrimerIn.setBlockState(l, l1, k, this.bandAt(x, l1, z));
                        }
                    }
                }
            }

            // A nonzero controlFlag ends the column after y 255.
            if (controlFlag != 0)
                break;
        }
    }

    // Fills the 64 colour bands that bandAt samples by height.
    private void generateBands(long worldSeed)
    {
        int controlFlag = Config.controlFlag;

        this.bands = new StateHolder[64];
        // Every band starts as plain clay; each later pass overwrites earlier ones, so white and
        // light gray win over red, brown, yellow and orange.
        Arrays.fill(this.bands, Blocks.plainHardenedClay.getDefaultState());
        // The same seed always gives the same table, because the layout depends entirely on the
        // order of random draws; reordering the passes changes every band.
        Random random = new Random(worldSeed);
        this.bandNoise = new PerlinNoise(random, 1);
        int i = 0;
        int yellowCount;

        while (true)
        {
            if (i >= 64)
            {
                // After the orange pass this count falls between 2 and 5.
                yellowCount = random.nextInt(4) + 2;
                break;
            }

            // Steps of 1 to 5 followed by ++i space orange entries 2 to 6 apart, e.g. i=0 +3
            // writes 3, then i=4 +1 writes 5.
            i += random.nextInt(5) + 1;

            if (controlFlag != 0)
            {
                yellowCount = i + 64;
                break;
            }

            if (i < 64)
            {
                this.bands[i] = Blocks.hardenedClay.getDefaultState().withValue(ColoredBlock.COLOR, Enchantments.ORANGE);
            }

            ++i;
        }

        int brownCount;

        for (int j = 0; ; ++j)
        {
            if (j >= yellowCount)
            {
                brownCount = random.nextInt(4) + 2;
                break;
            }

            // Yellow runs are 1 to 3 long from a random start and are clipped at index 63, e.g.
            // start 62 with length 3 writes 62 and 63 only.
            int k = random.nextInt(3) + 1;
            int l = random.nextInt(64);

            if (controlFlag != 0)
            {
                brownCount = j;
                break;
            }

            for (int i1 = 0; i1 + l < 64 && i1 < k; ++i1)
            {
                this.bands[l + i1] = Blocks.hardenedClay.getDefaultState().withValue(ColoredBlock.COLOR, Enchantments.YELLOW);
            }
        }

        int redCount;

        for (int k5 = 0; ; ++k5)
        {
            if (k5 >= brownCount)
            {
                redCount = random.nextInt(4) + 2;
                break;
            }

            // Brown runs are 2 to 4 long and are clipped the same way.
            int i3 = random.nextInt(3) + 2;
            int j5 = random.nextInt(64);

            if (controlFlag != 0)
            {
                redCount = k5;
                break;
            }

            for (int j2 = 0; j2 + j5 < 64 && j2 < i3; ++j2)
            {
                this.bands[j5 + j2] = Blocks.hardenedClay.getDefaultState().withValue(ColoredBlock.COLOR, Enchantments.BROWN);
            }
        }

        int whiteCount;
        int position;

        for (int l2 = 0; ; ++l2)
        {
            if (l2 >= redCount)
            {
                // Between 3 and 5 white bands are placed, starting from position 0.
                whiteCount = random.nextInt(3) + 3;
                position = 0;
                break;
            }

            // Red runs are 1 to 3 long and are clipped at 63.
            int k2 = random.nextInt(3) + 1;
            int i2 = random.nextInt(64);

            if (controlFlag != 0)
            {
                whiteCount = l2;
                position = k2;
                break;
            }

            for (int j3 = 0; i2 + j3 < 64 && j3 < k2; ++j3)
            {
                this.bands[i2 + j3] = Blocks.hardenedClay.getDefaultState().withValue(ColoredBlock.COLOR, Enchantments.RED);
            }
        }

        for (int k3 = 0; k3 < whiteCount; ++k3)
        {
            int l3 = 1;
            // Each white band advances 4 to 19 places, so later bands may land past 63 and be
            // skipped by the bound check.
            position += random.nextInt(16) + 4;

            for (int l1 = 0; position + l1 < 64 && l1 < l3; ++l1)
            {
                this.bands[position + l1] = Blocks.hardenedClay.getDefaultState().withValue(ColoredBlock.COLOR, Enchantments.WHITE);

                // Each neighbour turns light gray with 1/2 chance; the left needs position ≥ 2,
                // and the right needs position < 63 to stay inside the table.
                if (position + l1 > 1 && random.nextBoolean())
                {
                    this.bands[position + l1 - 1] = Blocks.hardenedClay.getDefaultState().withValue(ColoredBlock.COLOR, Enchantments.LIGHT_GRAY);
                }

                if (position + l1 < 63 && random.nextBoolean())
                {
                    this.bands[position + l1 + 1] = Blocks.hardenedClay.getDefaultState().withValue(ColoredBlock.COLOR, Enchantments.LIGHT_GRAY);
                }
            }
        }
    }

    private StateHolder bandAt(int x, int y, int z)
    {
        // The shift is the noise value times 2, rounded, e.g. a sample of 0.8 gives 2.
        int i = (int)Math.round(this.bandNoise.sample((double)x * 1.0D / 512.0D, (double)x * 1.0D / 512.0D) * 2.0D);
        // Adding 64 before the modulo keeps small negative shifts in range, e.g. y=0 with shift -2
        // gives index 62, and y=200 with shift 1 gives 265 % 64 = 9.
        return this.bands[(y + i + 64) % 64];
    }

    @Override
    protected Biome createVariant(int id)
    {
        // Matching the default variant's category becomes the new biome's generatePillars flag;
        // hasTops is copied unchanged.
        boolean flag = this.category == Biome.defaultVariant.category;
        MesaBiome biomemesa = new MesaBiome(id, flag, this.hasTops);

        if (!flag)
        {
            biomemesa.setHeight(this.height);
            biomemesa.setName(this.baseName + strings[1]);
            // With a nonzero controlFlag, this branch falls through and the biome is renamed with
            // the first suffix below.
            if (Config.controlFlag == 0)
            {
                biomemesa.setMutatedFrom(this.baseBiome, true);
                return biomemesa;
            }
        }

        biomemesa.setName(this.baseName + strings[0]);
        biomemesa.setMutatedFrom(this.baseBiome, true);
        return biomemesa;
    }

    private static final String[] strings;

    static {
        name = decode("");
        strings = new String[] {
                decode(""), decode("")
        };
    }

    // Reverses the XOR applied to the string constants.
    private static String decode(String value)
    {
        // Each character is XORed with a key picked by its index modulo 5, so applying decode
        // twice returns the input.
        char[] chars = value.toCharArray();

        for (int i = 0; i < chars.length; i++)
        {
            int key;

            switch (i % 5)
            {
                case 0:
                    key = 84;
                    break;
                case 1:
                    key = 91;
                    break;
                case 2:
                    key = 22;
                    break;
                case 3:
                    key = 103;
                    break;
                default:
                    key = 13;
                    break;
            }

            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars).intern();
    }
}
