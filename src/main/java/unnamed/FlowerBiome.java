/*
 * Defines a biome whose behaviour splits on variant. Variants 1 and 2 get denser grass and
 * mushrooms, extra flower placement, grass decorators among the picked features and a coarse dirt,
 * podzol or grass surface; any other variant keeps a plainer setup. The static initializer creates
 * the five shared feature objects and two names when the class loads, and the instance methods
 * choose among those objects with the generator's Random. createVariant builds a variant-2 copy
 * for biomes in the plains category.
 */
package unnamed;

import java.util.Random;

public class FlowerBiome extends Biome {
    private static final TreeFeature6 primaryBlock;
    private static final TreeFeature secondaryBlock;
    private static final GrassDecorator tallGrassDecorator;
    private static final GrassDecorator lushGrassDecorator;
    private static final FlowerFeature flowerFeature;
    /**
     * 1 and 2 select the richer branch in every method; any other value takes the plain branch.
     */
    private int variant;
    private static final String displayName;
    private static String variantName;

    public FlowerBiome(int i, int variant) {
        super(i);
        this.variant = variant;
        spawnEntries.add(new ComponentRule(Wolf.class, 8, 4, 4));
        decorator.extraCount = 10;
        // Variants other than 1 and 2 get one grass repeat and one mushroom repeat; 1 and 2 get
        // seven grass repeats, three mushroom repeats and one big-mushroom repeat. extraCount is
        // 10 for every variant.
        if (variant != 1 && variant != 2) {
            decorator.grassRepeats = 1;
            decorator.mushroomRepeats = 1;
        } else {
            decorator.grassRepeats = 7;
            decorator.bigMushroomRepeats = 1;
            decorator.mushroomRepeats = 3;
        }
    }

    @Override
    public BaseFeature getFeature(Random random) {
        // How many random draws are made depends on the branch. Other variants skip the first
        // nextInt(3) and pick primaryBlock with chance 1/3, else secondaryBlock. Variants 1 and 2
        // take a grass decorator when that first draw is 0 (1 in 3): variant 2 always takes the
        // lush one, and variant 1 takes it only when nextInt(13) is 0. Otherwise they draw again
        // for the same 1/3 against 2/3 split.
        return (variant != 1 && variant != 2) || random.nextInt(3) != 0 ? (random.nextInt(3) == 0 ? primaryBlock : secondaryBlock) : (variant != 2 && random.nextInt(13) != 0 ? tallGrassDecorator : lushGrassDecorator);
    }

    @Override
    public Goal2 pickFeature(Random random) {
        // nextInt(5) > 0 holds for 1 to 4, so TALL_GRASS comes four times in five and GRASS once.
        return random.nextInt(5) > 0 ? new TallGrassFeature(TallGrassType.TALL_GRASS) : new TallGrassFeature(TallGrassType.GRASS);
    }

    @Override
    public void decorate(World2 world, Random random, BlockPos pos) {
        int configFlag = Config.configFlag;
        l1:
        {
            if (variant == 1 || variant == 2) {
                // Zero to two flower placements, each on the top block of a column offset 8 to 23
                // blocks in x and in z from pos.
                int nextInt = random.nextInt(3);
                int i = 0;
                do {
                    if (i >= nextInt) break;
                    BlockPos topPos = world.getTopBlock(pos.offset(random.nextInt(16) + 8, 0, random.nextInt(16) + 8));
                    flowerFeature.place(world, random, topPos);
                    i++;
                    if (configFlag != 0) break l1;
                }
                while (configFlag == 0);
            }
            // The wood type is set before the tree loop below, so each generate2 call in it uses
            // oak.
            treeFeature.setWoodType(WoodType.OAK);
        }
        int i = 0;
        while (i < 7) {
            int i1 = random.nextInt(16) + 8;
            int i2 = random.nextInt(16) + 8;
            // The height offset is drawn from 0 up to the column's top Y plus 31: with a top at 64
            // the bound is 96 and the offset falls in 0..95. nextInt throws if top Y plus 32 is
            // not positive.
            int nextInt = random.nextInt(world.getTopBlock(pos.offset(i1, 0, i2)).getY() + 32);
            treeFeature.generate2(world, random, pos.offset(i1, nextInt, i2));
            i++;
            if (configFlag != 0)
                return;
            if (configFlag != 0)
                break;
        }
        // Runs after this biome's own flowers and trees, so the base decoration is placed last.
        super.decorate(world, random, pos);
    }

    @Override
    public void buildSurface(World2 world, Random random, ChunkPrimer chunk, int i, int i1, double d) {
        // For variants 1 and 2, topBlock and fillerBlock are reset on every call, so a coarse dirt
        // or podzol choice never carries over to the next column.
        if (variant == 1 || variant == 2) {
            topBlock = Blocks.GRASS_BLOCK.getDefaultState();
            fillerBlock = Blocks.DIRT.getDefaultState();
            // With d = 2.0 the top becomes coarse dirt, with d = 0.0 podzol, and with d = -1.0 it
            // stays grass.
            if (d > 1.75) {
                topBlock = Blocks.DIRT.getDefaultState().withProperty(HalfBlock.typeProperty, LootFortune.COARSE_DIRT);
                if (Config.configFlag == 0) {
                    generateBiomeTerrain(world, random, chunk, i, i1, d);
                    return;
                }
            }
            if (d > -0.95) {
                topBlock = Blocks.DIRT.getDefaultState().withProperty(HalfBlock.typeProperty, LootFortune.PODZOL);
            }
        }
        generateBiomeTerrain(world, random, chunk, i, i1, d);
    }

    @Override
    protected Biome createVariant(int i) {
        // Only a biome whose category equals the PLAINS category gets a variant-2 FlowerBiome
        // named variantName, with this biome's base height and variation; any other biome defers
        // to the base class.
        return category == Biome.PLAINS.category ? new FlowerBiome(i, 2).setColor(5858897, true).setName(variantName).setGrassColor(5159473).setClimate(0.25F, 0.8F).setHeight(new Vec22(baseHeight, heightVariation)) : super.createVariant(i);
    }

    // XOR-decodes the string constants and creates the shared features
    static {
        // The first pass (state -1) stores variantName; the second (state 0) stores displayName
        // and then builds the shared features, so every static final field is set by the time the
        // loop exits. Characters are XORed with one of five keys picked by position modulo 5.
        String s = "";
        int i = -1;
        l1:
        while (true) {
            int stateCopy = i;
            char[] chars = s.toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            char[] chars1 = chars;
            int flag;
            if (length <= 1) {
                flag = 0;
            } else {
                flag = 1;
            }
            while (true) {
                if (flag == 0 && pos < end) {
                    char[] chars2 = chars1;
                    int pos2 = pos;
                    while (true) {
                        char ch = chars2[pos2];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 98;
                                break;
                            case 1:
                                key = 112;
                                break;
                            case 2:
                                key = 96;
                                break;
                            case 3:
                                key = 3;
                                break;
                            default:
                                key = 74;
                                break;
                        }
                        chars2[pos2] = (char) (ch ^ key);
                        pos++;
                        if ((end = end) != 0) {
                            break;
                        }
                        chars2 = chars1;
                        pos2 = end;
                    }
                    flag = 1;
                    continue;
                }
                if ((end = end) <= pos) {
                    String decoded = new String(chars1).intern();
                    int pos2 = end;
                    switch (stateCopy) {
                        case 0:
                            displayName = decoded;
                            primaryBlock = new TreeFeature6();
                            secondaryBlock = new TreeFeature(false);
                            tallGrassDecorator = new GrassDecorator(false, false);
                            lushGrassDecorator = new GrassDecorator(false, true);
                            flowerFeature = new FlowerFeature(Blocks.POPPY, 0);
                            break l1;
                        default:
                            variantName = decoded;
                            s = "";
                            i = 0;
                            continue l1;
                    }
                }
                flag = 0;
            }
        }
    }
}
