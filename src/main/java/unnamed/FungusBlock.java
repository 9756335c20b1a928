/*
 * A block with a SNOWY property that turns into dirt in darkness under an opaque block, spreads
 * onto plain dirt nearby in bright light, and when grown scatters tall grass and flowers over
 * connected blocks of its own kind. Random ticks run only on the non-remote side, and growth makes
 * 128 random walks from the block above. SNOWY reflects whether snow sits directly on top and is
 * not kept in the metadata value.
 */
package unnamed;

import java.util.Random;

public class FungusBlock extends Config implements Growable
{
    public static final BooleanProperty SNOWY;

    private static final String name;
    static {
        SNOWY = BooleanProperty.create(decode(""));
        name = decode("");
    }

    // Strings are stored XOR-encoded with a five-step key and decoded on class load.
    private static String decode(String text)
    {
        char[] chars = text.toCharArray();

        for (int i = 0; i < chars.length; i++)
        {
            int key;

            switch (i % 5)
            {
                case 0:
                    key = 26;
                    break;
                case 1:
                    key = 100;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 22;
                    break;
                default:
                    key = 47;
                    break;
            }

            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    protected FungusBlock()
    {
        super(Material.GRASS);
        // New blocks start without snow; the value is set from the block above when placed.
        this.setDefaultState(stateContainer.getBaseState().withValue(SNOWY, Boolean.valueOf(false)));
        this.setTickRandomly(true);
        this.setCreativeTab(CreativeTab.BLOCKS);
    }

    @Override
    public StateHolder getStateForPlacement(StateHolder state, IBlockAccess world, BlockPos pos)
    {
        Config block = world.getBlockState(pos.up()).getBlock();
        // Both full snow blocks and snow layers count as snow on top.
        return state.withValue(SNOWY, Boolean.valueOf(block == Blocks.SNOW || block == Blocks.SNOW_LAYER));
    }

    @Override
    public int getExpDrop()
    {
        return Sender.of(0.5D, 1.0D);
    }

    @Override
    public int getFlammability(StateHolder state)
    {
        // Flammability returns the same value as getExpDrop.
        return this.getExpDrop();
    }

    @Override
    public int getStrength(IBlockAccess world, BlockPos pos, int side)
    {
        return BiomeColors.lookup(world, pos);
    }

    @Override
    public void randomTick(World2 world, BlockPos pos, StateHolder state, Random random)
    {
        if (!world.isRemote)
        {
            // Decay needs both light below 4 and an opacity above 2 above the block, so a dark
            // spot under a transparent block is left alone.
            if (world.getLightLevel(pos.up()) < 4 && world.getBlockState(pos.up()).getBlock().getOpacity() > 2)
            {
                world.setBlockState(pos, Blocks.DIRT.getDefaultState());
                return;
            }

            if (world.getLightLevel(pos.up()) >= 9)
            {
                for (int i = 0; i < 4; ++i)
                {
                    // Offsets span -1 to 1 horizontally and -3 to 1 vertically, so targets are
                    // mostly at or below this block's level.
                    BlockPos blockpos = pos.offset(random.nextInt(3) - 1, random.nextInt(5) - 3, random.nextInt(3) - 1);
                    Config block = world.getBlockState(blockpos.up()).getBlock();
                    StateHolder iblockstate = world.getBlockState(blockpos);

                    // A target converts only if it is plain dirt with light at least 4 and an
                    // opacity at most 2 above it, mirroring the decay test.
                    if (iblockstate.getBlock() == Blocks.DIRT && iblockstate.getValue(HalfBlock.typeProperty) == LootFortune.PLAIN && world.getLightLevel(blockpos.up()) >= 4 && block.getOpacity() <= 2)
                    {
                        world.setBlockState(blockpos, Blocks.GRASS.getDefaultState());
                    }
                }
            }
        }
    }

    @Override
    public Item getItemDropped(StateHolder state, Random random, int fortune)
    {
        // Drops whatever plain dirt would drop.
        return Blocks.DIRT.getItemDropped(Blocks.DIRT.getDefaultState().withValue(HalfBlock.typeProperty, LootFortune.PLAIN), random, fortune);
    }

    @Override
    public boolean canPlaceAt(World2 world, BlockPos pos, StateHolder state, boolean flag)
    {
        return true;
    }

    @Override
    public boolean canGrow(World2 world, Random random, BlockPos pos, StateHolder state)
    {
        return true;
    }

    @Override
    public void growFungus(World2 world, Random random, BlockPos pos, StateHolder state)
    {
        BlockPos blockpos = pos.up();

        for (int i = 0; i < 128; ++i)
        {
            // Every attempt starts again from the block above, and attempt i walks i/16 steps, so
            // the first 16 place at that spot and the last 16 walk 7 steps.
            BlockPos blockpos1 = blockpos;
            int j = 0;
            Config block;

            while (true)
            {
                // Walk a few random steps, giving up when the path leaves this block type or runs into a solid block
                if (j < i / 16)
                {
                    // The vertical step is -1, 0 or 1 times 0, 1 or 2, halved with truncation, so
                    // it is non-zero only when the multiplier is 2 and most steps stay level.
                    blockpos1 = blockpos1.offset(random.nextInt(3) - 1, (random.nextInt(3) - 1) * random.nextInt(3) / 2, random.nextInt(3) - 1);
                    block = world.getBlockState(blockpos1.down()).getBlock();

                    // This break leaves the whole walk, so the attempt places nothing.
                    if (block != Blocks.GRASS || world.getBlockState(blockpos1).getBlock().isSolid())
                    {
                        break;
                    }

                    ++j;
                    continue;
                }

                block = world.getBlockState(blockpos1).getBlock();

                if (block.material == Material.AIR)
                {
                    // One attempt in eight tries the biome's flower and the rest try tall grass,
                    // each placed only if it can stay at that spot.
                    if (random.nextInt(8) == 0)
                    {
                        DyeColor enumdyecolor = world.getBiome(blockpos1).pickRandomFlower(random, blockpos1);
                        EnumPropertyBlock2 blockflower = enumdyecolor.getBlockType().getBlock();
                        StateHolder iblockstate = blockflower.getDefaultState().withValue(blockflower.getProperty(), enumdyecolor);

                        if (blockflower.canBlockStay(world, blockpos1, iblockstate))
                        {
                            world.setBlockStateWithFlags(blockpos1, iblockstate, 3);
                        }
                    }
                    else
                    {
                        StateHolder iblockstate1 = Blocks.TALL_GRASS.getDefaultState().withValue(TallPlantBlock.TYPE, TallGrassType.GRASS);

                        if (Blocks.TALL_GRASS.canBlockStay(world, blockpos1, iblockstate1))
                        {
                            world.setBlockStateWithFlags(blockpos1, iblockstate1, 3);
                        }
                    }
                }

                break;
            }
        }
    }

    @Override
    public Event getRenderLayer()
    {
        return Event.CUTOUT;
    }

    @Override
    public int getMetaFromState(StateHolder state)
    {
        // Every state maps to metadata 0, so SNOWY is not kept in the metadata value.
        return 0;
    }

    @Override
    protected BlockStateContainer createBlockState()
    {
        return new BlockStateContainer(this, SNOWY);
    }
}
