/*
 * Decorates one chunk of a world by placing ores, surface patches, plants, trees, biome-chosen
 * features and scattered blocks around a base position. A caller invokes decorate, which parses
 * the world's generator options into settings, builds the ore blob features from them and then
 * runs decorateChunk. decorateChunk calls placeAllOres first, then a fixed sequence of placement
 * loops whose counts come from the repeat fields. Every step draws from the one shared Random in a
 * fixed order, so the same seed gives the same layout, and reordering or inserting steps changes
 * what every later step places. The world and random fields are set only while a decoration runs
 * and are cleared afterwards, which also serves as a guard against nested calls.
 */
package unnamed;

import java.util.Random;

public class WorldDecorator
{
    /**
     * Target world for the current decoration; it is non-null only while decorate is running, and
     * decorate checks it to refuse re-entry.
     */
    protected World2 world;
    /**
     * Random supplied by the caller and shared by every placement step; it is cleared after each
     * decoration.
     */
    protected Random random;
    /**
     * Base corner of the area being decorated; every position in decorateChunk is an offset from
     * it, and it is kept after decorate returns.
     */
    protected BlockPos posSource;
    /**
     * Settings parsed from the generator options on each decorate call; they give the ore counts,
     * height bounds and the second argument of each ore blob feature.
     */
    protected RenderSettings genSettings;

    /** The standard tall grass world gen feature. */
    protected Goal2 tallGrassFeature = new GrassFeature(4);
    /** The sand patch generation material. */
    protected Goal2 sandFeature = new OreFeature(Blocks.SAND, 7);
    /** The gravel patch generation material. */
    protected Goal2 gravelFeature = new OreFeature(Blocks.GRAVEL, 6);
    /** The dirt patch generation material. */
    protected Goal2 dirtOreFeature;
    /** The world gen feature to generate ores. */
    protected Goal2 gravelOreFeature;
    /**
     * Ore features from here to extraGoldOreFeature are rebuilt on each decorate call from
     * genSettings, so they are null until the first call.
     */
    protected Goal2 goldOreFeature;
    protected Goal2 ironOreFeature;
    protected Goal2 redstoneOreFeature;
    protected Goal2 diamondOreFeature;
    protected Goal2 lapisOreFeature;
    protected Goal2 emeraldOreFeature;
    protected Goal2 quartzOreFeature;
    protected Goal2 extraOreFeature;
    protected Goal2 extraGoldOreFeature;
    /**
     * Used by the flower loop in decorateChunk, which reconfigures it with each picked block state
     * and color before generating.
     */
    protected LakeFeature lakeDecorator;
    /** Flowers world generator */
    protected Goal2 flowerFeature;
    protected Goal2 mushroomFeature;
    protected Goal2 treeFeature;
    protected Goal2 reedFeature;
    protected Goal2 cactusFeature;
    protected Goal2 pumpkinFeature;
    /**
     * Count for the loop that drops to the first non-air block below a random point and runs
     * pumpkinFeature there.
     */
    protected int lilyPadRepeats = 0;
    /**
     * Base number of biome-picked features per chunk; decorateChunk adds one more with a 1 in 10
     * chance.
     */
    protected int extraCount = 0;
    protected int flowerRepeats = 2;
    protected int grassRepeats = 1;
    protected int bigMushroomRepeats = 0;
    /**
     * Each repeat gives a 1 in 4 chance of a surface flower patch and a 1 in 8 chance of a
     * mushroom patch.
     */
    protected int mushroomRepeats = 0;
    protected int reedRepeats = 0;
    protected int cactusRepeats = 0;
    protected int gravelRepeats = 1;
    protected int sandRepeats = 3;
    /**
     * Count for the loop that runs tallGrassFeature at the top solid block.
     */
    protected int clayRepeats = 1;
    protected int treeRepeats = 0;
    /**
     * When false, decorateChunk skips the 70 scattered and deep scattered block placements at its
     * end.
     */
    public boolean generateVillages = true;

    /**
     * Builds the features that do not depend on generator settings; ore features wait for decorate
     * because they need the parsed settings.
     */
    public WorldDecorator()
    {
        this.lakeDecorator = new LakeFeature(Blocks.LAKE_BLOCK, DyeColor.PRIMARY_DEFAULT);
        this.flowerFeature = new PlantFeature(Blocks.FLOWER);
        this.mushroomFeature = new PlantFeature(Blocks.MUSHROOM);
        this.treeFeature = new LargeTreeFeature(false);
        this.reedFeature = new ReedFeature();
        this.cactusFeature = new CactusFeature();
        this.pumpkinFeature = new PumpkinFeature();
    }

    private static final String staticTextA;
    private static final String staticTextB;
    static {
        staticTextB = decode("");
        staticTextA = decode("");
    }

    /** XORs each character with a repeating five-character key. */
    private static String decode(String hello)
    {
        // Applies a key that cycles every five characters, so index 7 uses the key for index 2;
        // running the result through again restores the input, and the result is interned.
        char[] as = hello.toCharArray();

        for (int k = 0; k < as.length; ++k)
        {
            char a;
            switch (k % 5) {
                case 0: a = 'S'; break;
                case 1: a = ' '; break;
                case 2: a = '\031'; break;
                case 3: a = '\017'; break;
                default: a = 'C';
            }
            as[k] = (char)(as[k] ^ a);
        }

        return new String(as).intern();
    }

    /**
     * Decorates the chunk at the given position.
     */
    public void decorate(World2 worldSourceIn, Random rand, Biome biomeSource, BlockPos posSourceIn)
    {
        // A non-null world means a decoration is still in progress, so a nested call fails with
        // staticTextB as the message instead of overwriting shared state.
        if (this.world != null)
        {
            throw new RuntimeException(staticTextB);
        }
        else
        {
            this.world = worldSourceIn;

            String string = worldSourceIn.getWorldInfo().getGeneratorOptions();

            // A null options string is replaced before parsing, so the parser never receives null.
            if (string != null)
            {
                this.genSettings = SettingsParser.parse(string).build();
            }
            else
            {
                this.genSettings = SettingsParser.parse("").build();
            }

            this.random = rand;
            this.posSource = posSourceIn;
            // Ore features are rebuilt on each call because their blocks' second arguments come
            // from settings that can differ between worlds.
            this.dirtOreFeature = new BlobFeature2(Blocks.DIRT.getDefaultState(), this.genSettings.intSettingH);
            this.gravelOreFeature = new BlobFeature2(Blocks.GRAVEL.getDefaultState(), this.genSettings.intSettingL);
            this.goldOreFeature = new BlobFeature2(Blocks.ORE.getDefaultState().withProperty(VariantBlock.variantProperty, Variant.GOLD), this.genSettings.intSettingP);
            this.ironOreFeature = new BlobFeature2(Blocks.ORE.getDefaultState().withProperty(VariantBlock.variantProperty, Variant.IRON), this.genSettings.intSettingT);
            this.redstoneOreFeature = new BlobFeature2(Blocks.ORE.getDefaultState().withProperty(VariantBlock.variantProperty, Variant.REDSTONE), this.genSettings.intSettingX);
            this.diamondOreFeature = new BlobFeature2(Blocks.DIAMOND_ORE.getDefaultState(), this.genSettings.intSettingAB);
            this.lapisOreFeature = new BlobFeature2(Blocks.LAPIS_ORE.getDefaultState(), this.genSettings.intSettingAF);
            this.emeraldOreFeature = new BlobFeature2(Blocks.EMERALD_ORE.getDefaultState(), this.genSettings.intSettingAJ);
            this.quartzOreFeature = new BlobFeature2(Blocks.QUARTZ_ORE.getDefaultState(), this.genSettings.intSettingAN);
            this.extraOreFeature = new BlobFeature2(Blocks.EXTRA_ORE.getDefaultState(), this.genSettings.intSettingAR);
            this.extraGoldOreFeature = new BlobFeature2(Blocks.EXTRA_GOLD_ORE.getDefaultState(), this.genSettings.intSettingAV);
            this.decorateChunk(biomeSource);
            // Clearing world lets the next call pass the re-entry guard, and clearing random drops
            // the caller's generator; posSource and genSettings stay set.
            this.world = null;
            this.random = null;
        }
    }

    protected void decorateChunk(Biome biome)
    {
        // Ores are placed before any surface step, so they consume the first random draws.
        this.placeAllOres();

        for (int i = 0; i < this.sandRepeats; ++i)
        {
            // nextInt(16) + 8 gives offsets 8 to 23, so surface features are centred 8 blocks into
            // the area from posSource rather than at its corner.
            int x = this.random.nextInt(16) + 8;
            int z = this.random.nextInt(16) + 8;
            this.sandFeature.generate(this.world, this.random, this.world.getTopSolidBlock(this.posSource.add(x, 0, z)));
        }

        for (int i = 0; i < this.clayRepeats; ++i)
        {
            int x = this.random.nextInt(16) + 8;
            int z = this.random.nextInt(16) + 8;
            this.tallGrassFeature.generate(this.world, this.random, this.world.getTopSolidBlock(this.posSource.add(x, 0, z)));
        }

        for (int i = 0; i < this.gravelRepeats; ++i)
        {
            int x = this.random.nextInt(16) + 8;
            int z = this.random.nextInt(16) + 8;
            this.gravelFeature.generate(this.world, this.random, this.world.getTopSolidBlock(this.posSource.add(x, 0, z)));
        }

        int extraFeatureCount = this.extraCount;
        // One extra biome feature with a 1 in 10 chance; with extraCount 0 most chunks get none.
        if (this.random.nextInt(10) == 0) ++extraFeatureCount;

        for (int i = 0; i < extraFeatureCount; ++i)
        {
            int x = this.random.nextInt(16) + 8;
            int z = this.random.nextInt(16) + 8;
            BaseFeature worldgenerator = biome.getFeature(this.random);
            // The biome may return a shared generator, so it is reset before each use;
            // postGenerate runs only when generate reports success.
            worldgenerator.reset();

            BlockPos blockpos = this.world.getTopPosition(this.posSource.add(x, 0, z));

            if (worldgenerator.generate(this.world, this.random, blockpos))
            {
                worldgenerator.postGenerate(this.world, this.random, blockpos);
            }
        }

        for (int i = 0; i < this.treeRepeats; ++i)
        {
            int x = this.random.nextInt(16) + 8;
            int z = this.random.nextInt(16) + 8;
            this.treeFeature.generate(this.world, this.random, this.world.getTopPosition(this.posSource.add(x, 0, z)));
        }

        for (int i = 0; i < this.flowerRepeats; ++i)
        {
            int x = this.random.nextInt(16) + 8;
            int z = this.random.nextInt(16) + 8;
            // Height is drawn below the surface plus 32; for a top at Y 64, y falls in 0 to 95.
            int y = this.random.nextInt(this.world.getTopPosition(this.posSource.add(x, 0, z)).getY() + 32);
            BlockPos blockpos1 = this.posSource.add(x, y, z);
            DyeColor color = biome.pickRandomFlower(this.random, blockpos1);
            StateHolder iblockstate = color.getBlockType().getBlock().getDefaultState();

            // A picked color whose block is air places nothing, so no lake feature is configured
            // or generated for it.
            if (iblockstate.getBlock().getMaterial() != Material.AIR)
            {
                this.lakeDecorator.configure(iblockstate, color);
                this.lakeDecorator.generate(this.world, this.random, blockpos1);
            }
        }

        for (int i = 0; i < this.grassRepeats; ++i)
        {
            int x = this.random.nextInt(16) + 8;
            int z = this.random.nextInt(16) + 8;
            // Math.max(1, …) keeps the bound positive when the top is at Y 0; for a top at Y 64, y
            // falls in 0 to 127.
            int y = this.random.nextInt(Math.max(1, this.world.getTopPosition(this.posSource.add(x, 0, z)).getY() * 2));
            biome.pickFeature(this.random).generate(this.world, this.random, this.posSource.add(x, y, z));
        }

        for (int i = 0; i < this.bigMushroomRepeats; ++i)
        {
            int x = this.random.nextInt(16) + 8;
            int z = this.random.nextInt(16) + 8;
            int y = this.random.nextInt(Math.max(1, this.world.getTopPosition(this.posSource.add(x, 0, z)).getY() * 2));
            new BigTreeFeature().generate(this.world, this.random, this.posSource.add(x, y, z));
        }

        BlockPos startPos = null;

        for (int i = 0; i < this.lilyPadRepeats; ++i)
        {
            int x = this.random.nextInt(16) + 8;
            int z = this.random.nextInt(16) + 8;
            int y = this.random.nextInt(Math.max(1, this.world.getTopPosition(this.posSource.add(x, 0, z)).getY() * 2));
            startPos = this.posSource.add(x, y, z);
            BlockPos blockpos2 = startPos;

            // Drop down through air to the first solid block.
            while (blockpos2.getY() > 0)
            {
                BlockPos blockpos3 = blockpos2.down();

                if (!this.world.isAirBlock(blockpos3))
                {
                    break;
                }

                blockpos2 = blockpos3;
            }

            this.pumpkinFeature.generate(this.world, this.random, blockpos2);
        }

        // Each repeat makes two independent checks, so a single repeat can place both, either or
        // neither patch.
        for (int i = 0; i < this.mushroomRepeats; ++i)
        {
            if (this.random.nextInt(4) == 0)
            {
                int x = this.random.nextInt(16) + 8;
                int z = this.random.nextInt(16) + 8;
                BlockPos blockpos4 = this.world.getTopPosition(this.posSource.add(x, 0, z));
                this.flowerFeature.generate(this.world, this.random, blockpos4);
            }

            if (this.random.nextInt(8) == 0)
            {
                int x = this.random.nextInt(16) + 8;
                int z = this.random.nextInt(16) + 8;
                int y = this.random.nextInt(Math.max(1, this.world.getTopPosition(this.posSource.add(x, 0, z)).getY() * 2));
                BlockPos blockpos5 = this.posSource.add(x, y, z);
                this.mushroomFeature.generate(this.world, this.random, blockpos5);
            }
        }

        // These two chance checks run once more after the loop, even when mushroomRepeats is 0.
        if (this.random.nextInt(4) == 0)
        {
            int x = this.random.nextInt(16) + 8;
            int z = this.random.nextInt(16) + 8;
            int y = this.random.nextInt(Math.max(1, this.world.getTopPosition(this.posSource.add(x, 0, z)).getY() * 2));
            this.flowerFeature.generate(this.world, this.random, this.posSource.add(x, y, z));
        }

        if (this.random.nextInt(8) == 0)
        {
            int x = this.random.nextInt(16) + 8;
            int z = this.random.nextInt(16) + 8;
            int y = this.random.nextInt(Math.max(1, this.world.getTopPosition(this.posSource.add(x, 0, z)).getY() * 2));
            this.mushroomFeature.generate(this.world, this.random, this.posSource.add(x, y, z));
        }

        for (int i = 0; i < this.reedRepeats; ++i)
        {
            int x = this.random.nextInt(16) + 8;
            int z = this.random.nextInt(16) + 8;
            int y = this.random.nextInt(Math.max(1, this.world.getTopPosition(this.posSource.add(x, 0, z)).getY() * 2));
            this.reedFeature.generate(this.world, this.random, this.posSource.add(x, y, z));
        }

        // Ten reed attempts run on every chunk, in addition to the reedRepeats loop above.
        for (int i = 0; i < 10; ++i)
        {
            int x = this.random.nextInt(16) + 8;
            int z = this.random.nextInt(16) + 8;
            int y = this.random.nextInt(Math.max(1, this.world.getTopPosition(this.posSource.add(x, 0, z)).getY() * 2));
            this.reedFeature.generate(this.world, this.random, this.posSource.add(x, y, z));
        }

        // A 1 in 32 chance per chunk, with a new feature instance each time.
        if (this.random.nextInt(32) == 0)
        {
            int x = this.random.nextInt(16) + 8;
            int z = this.random.nextInt(16) + 8;
            int y = this.random.nextInt(Math.max(1, this.world.getTopPosition(this.posSource.add(x, 0, z)).getY() * 2));
            new DesertWellFeature().generate(this.world, this.random, this.posSource.add(x, y, z));
        }

        for (int i = 0; i < this.cactusRepeats; ++i)
        {
            int x = this.random.nextInt(16) + 8;
            int z = this.random.nextInt(16) + 8;
            int y = this.random.nextInt(Math.max(1, this.world.getTopPosition(this.posSource.add(x, 0, z)).getY() * 2));
            this.cactusFeature.generate(this.world, this.random, this.posSource.add(x, y, z));
        }

        if (this.generateVillages)
        {
            for (int i = 0; i < 50; i++) {
                // The inner draw gives a bound of 8 to 255 and the outer draw a height below it,
                // so low heights are more likely; for an inner draw of 20 the height is 0 to 19.
                BlockPos pos = this.posSource.add(this.random.nextInt(16) + 8, this.random.nextInt(this.random.nextInt(248) + 8), this.random.nextInt(16) + 8);
                new SimpleBlockFeature(Blocks.SCATTERED_BLOCK).generate(this.world, this.random, pos);
            }

            // Nested random bounds favour low heights.
            for (int i = 0; i < 20; i++) {
                // Three nested draws skew harder toward low heights than the scattered block loop;
                // the innermost bound is 8 to 247.
                BlockPos pos = this.posSource.add(this.random.nextInt(16) + 8, this.random.nextInt(this.random.nextInt(this.random.nextInt(240) + 8) + 8), this.random.nextInt(16) + 8);
                new SimpleBlockFeature(Blocks.DEEP_SCATTERED_BLOCK).generate(this.world, this.random, pos);
            }
        }
    }

    /**
     * Places count features at uniformly random heights in [minHeight, maxHeight) and at x and z
     * offsets of 0 to 15 with no +8 shift, unlike the surface steps.
     */
    protected void placeOresInRange(int count, Goal2 feature, int minHeight, int maxHeight)
    {
        // Order the bounds and make sure the range is not empty.
        if (maxHeight < minHeight)
        {
            // Reversed bounds are swapped; min 40 and max 20 give heights 20 to 39.
            int i = minHeight;
            minHeight = maxHeight;
            maxHeight = i;
        }
        else if (maxHeight == minHeight)
        {
            // Equal bounds would make nextInt(0) throw, so the range is widened by one: min = max
            // = 10 always gives 10, and min = max = 255 becomes 254 to 255, giving 254.
            if (minHeight < 255)
            {
                ++maxHeight;
            }
            else
            {
                --minHeight;
            }
        }

        // A count of zero or less places nothing but still draws no random numbers, so later steps
        // are unaffected.
        for (int j = 0; j < count; ++j)
        {
            BlockPos blockpos = this.posSource.add(this.random.nextInt(16), this.random.nextInt(maxHeight - minHeight) + minHeight, this.random.nextInt(16));
            feature.generate(this.world, this.random, blockpos);
        }
    }

    /**
     * Places oreRepeat features at heights from center − spread to center + spread − 2, made from
     * the sum of two uniform draws. This gives a triangular spread that peaks near center. For
     * center 16 and spread 16, heights run 0 to 30, most often around 15. spread must be positive,
     * because Random.nextInt throws for a bound of 0 or less.
     */
    protected void placeOresUniform(int oreRepeat, Goal2 worldGenerator, int center, int spread)
    {
        // Heights cluster around center, spread by up to spread either way.
        for (int i = 0; i < oreRepeat; ++i)
        {
            BlockPos blockpos = this.posSource.add(this.random.nextInt(16), this.random.nextInt(spread) + this.random.nextInt(spread) + center - spread, this.random.nextInt(16));
            worldGenerator.generate(this.world, this.random, blockpos);
        }
    }

    protected void placeAllOres()
    {
        // Steps run in a fixed order that sets which random draws each ore gets; each triple of
        // settings gives a count, then the lower and upper height.
        this.placeOresInRange(this.genSettings.intSettingI, this.dirtOreFeature, this.genSettings.intSettingJ, this.genSettings.intSettingK);
        this.placeOresInRange(this.genSettings.intSettingM, this.gravelOreFeature, this.genSettings.intSettingN, this.genSettings.intSettingO);
        this.placeOresInRange(this.genSettings.intSettingU, this.ironOreFeature, this.genSettings.intSettingV, this.genSettings.intSettingW);
        this.placeOresInRange(this.genSettings.intSettingQ, this.goldOreFeature, this.genSettings.intSettingR, this.genSettings.intSettingS);
        this.placeOresInRange(this.genSettings.intSettingY, this.redstoneOreFeature, this.genSettings.intSettingZ, this.genSettings.intSettingAA);
        this.placeOresInRange(this.genSettings.intSettingAC, this.diamondOreFeature, this.genSettings.intSettingAD, this.genSettings.intSettingAE);
        this.placeOresInRange(this.genSettings.intSettingAG, this.lapisOreFeature, this.genSettings.intSettingAH, this.genSettings.intSettingAI);
        this.placeOresInRange(this.genSettings.intSettingAK, this.emeraldOreFeature, this.genSettings.intSettingAL, this.genSettings.intSettingAM);
        this.placeOresInRange(this.genSettings.intSettingAO, this.quartzOreFeature, this.genSettings.intSettingAP, this.genSettings.intSettingAQ);
        this.placeOresInRange(this.genSettings.intSettingAS, this.extraOreFeature, this.genSettings.intSettingAT, this.genSettings.intSettingAU);
        // Only this ore uses the centered distribution; its two settings are read as center and
        // spread, not as bounds.
        this.placeOresUniform(this.genSettings.intSettingAW, this.extraGoldOreFeature, this.genSettings.intSettingAX, this.genSettings.intSettingAY);
    }
}
