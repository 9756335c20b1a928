/*
 * Defines a candle block, extending AbstractRedstoneDiode, whose state holds a facing, a candle
 * count from 1 to 4 and a lit flag. On placement the lit flag is set from whether countSupports
 * finds any support. Brightness and smoke position scale with the count. The lit and unlit
 * variants swap by copying all three properties onto the default state of Blocks.LIT_CANDLE or
 * Blocks.CANDLE. Only facing and count survive the metadata round trip, and lit is always read
 * back as false.
 */
package unnamed;

import java.util.Random;

public class CandleBlock extends AbstractRedstoneDiode
{
    public static final BooleanProperty LIT;
    public static final IntegerProperty CANDLES;
    private static final String NAME;

    static
    {
        NAME = decode("");
        LIT = BooleanProperty.create(decode(""));
        // The range is inclusive, so count minus one is 0 to 3, which the metadata methods below
        // store above the two facing bits.
        CANDLES = IntegerProperty.create(decode(""), 1, 4);
    }

    /**
     * Reverses the XOR applied to the class's string constants.
     */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length)
        {
            int mask;
            switch(index % 5)
            {
            case 0:
                mask = 78;
                break;
            case 1:
                mask = 118;
                break;
            case 2:
                mask = 34;
                break;
            case 3:
                mask = 14;
                break;
            default:
                mask = 16;
            }
            chars[index] = (char)(chars[index] ^ mask);
            ++index;
        }

        return (new String(chars)).intern();
    }

    /**
     * The default state has one candle, faces north and is unlit; active is passed unchanged to
     * the base class.
     */
    protected CandleBlock(boolean active)
    {
        super(active);
        this.setDefaultState(this.stateDefinition.getBaseState().withValue(FACING, Direction2.NORTH).withValue(CANDLES, Integer.valueOf(1)).withValue(LIT, Boolean.valueOf(false)));
    }

    @Override
    public StateHolder getStateForPlacement(StateHolder state, IBlockAccess world, BlockPos pos)
    {
        // The incoming state keeps its facing and count; only LIT is replaced, becoming true when
        // at least one support exists at pos.
        return state.withValue(LIT, Boolean.valueOf(this.canPlaceBlock(world, pos, state)));
    }

    @Override
    public boolean onBlockActivated(World2 worldIn, BlockPos pos, StateHolder state, PlayerEntity playerIn, Direction2 side, float hitX, float hitY, float hitZ)
    {
        // Players without edit permission get false and the world is left untouched.
        if(!playerIn.abilities.allowEdit)
        {
            return false;
        }
        else
        {
            worldIn.setBlockState(pos, state.withoutProperty(CANDLES), 3);
            // Returning true after the write tells the caller the click was handled.
            return true;
        }
    }

    @Override
    protected int getLightValue(StateHolder state)
    {
        // Brightness grows by 2 per candle, so 1 candle gives 2 and 4 candles give 8.
        return ((Integer)state.getValue(CANDLES)).intValue() * 2;
    }

    @Override
    protected StateHolder getLitState(StateHolder state)
    {
        // Facing, count and lit are copied one by one, so the swap to the lit block keeps every
        // property and changes only the block itself.
        Integer candles = (Integer)state.getValue(CANDLES);
        Boolean lit = (Boolean)state.getValue(LIT);
        Direction2 facing = (Direction2)state.getValue(FACING);
        return Blocks.LIT_CANDLE.getDefaultState().withValue(FACING, facing).withValue(CANDLES, candles).withValue(LIT, lit);
    }

    @Override
    protected StateHolder getUnlitState(StateHolder state)
    {
        Integer candles = (Integer)state.getValue(CANDLES);
        Boolean lit = (Boolean)state.getValue(LIT);
        Direction2 facing = (Direction2)state.getValue(FACING);
        // This mirrors getLitState but targets the unlit block, carrying over the same three
        // properties.
        return Blocks.CANDLE.getDefaultState().withValue(FACING, facing).withValue(CANDLES, candles).withValue(LIT, lit);
    }

    @Override
    public Item getItemDropped(StateHolder state, Random random, int fortune)
    {
        // The candle item is dropped whatever the count, fortune or random value.
        return Items.CANDLE;
    }

    @Override
    public Item getPickBlock(World2 worldIn, BlockPos pos)
    {
        return Items.CANDLE;
    }

    @Override
    public boolean canPlaceBlock(IBlockAccess worldIn, BlockPos pos, StateHolder state)
    {
        return this.countSupports(worldIn, pos, state) > 0;
    }

    @Override
    protected boolean canStayAt(Config state)
    {
        return this.canSupport(state);
    }

    @Override
    public void randomDisplayTick(World2 worldIn, BlockPos pos, StateHolder state, Random random)
    {
        if(hasSmoke)
        {
            Direction2 facing = (Direction2)state.getValue(FACING);
            // Each coordinate is jittered by up to 0.1 either side of the point 0.5, 0.4, 0.5
            // inside the block.
            double x = pos.getX() + 0.5F + (random.nextFloat() - 0.5F) * 0.2D;
            double y = pos.getY() + 0.4F + (random.nextFloat() - 0.5F) * 0.2D;
            double z = pos.getZ() + 0.5F + (random.nextFloat() - 0.5F) * 0.2D;
            // Half the time the puff sits 5/16 behind the centre, against the facing; otherwise it
            // sits count*2-1 sixteenths ahead, so 3 candles give 5/16 = 0.3125 along the facing.
            float height = -5.0F;
            if(random.nextBoolean())
            {
                height = ((Integer)state.getValue(CANDLES)).intValue() * 2 - 1;
            }
            float offset = height / 16.0F;
            double offsetX = offset * facing.getStepX();
            double offsetZ = offset * facing.getStepZ();
            worldIn.addParticle(EnumParticleTypes.SMOKE, x + offsetX, y, z + offsetZ, 0.0D, 0.0D, 0.0D, new int[0]);
        }
    }

    @Override
    public void onBlockAdded(World2 worldIn, BlockPos pos, StateHolder state)
    {
        super.onBlockAdded(worldIn, pos, state);
        // Neighbours are updated only after the base class has handled the addition, so they see
        // the new block.
        this.updateNeighbours(worldIn, pos, state);
    }

    @Override
    public StateHolder getStateFromMeta(int meta)
    {
        // The low two bits give the facing and the rest give count minus one, so meta 10 gives
        // horizontal index 2 and 1 + (10 >> 2) = 3 candles.
        return this.getDefaultState().withValue(FACING, Direction2.byHorizontalIndex(meta)).withValue(LIT, Boolean.valueOf(false)).withValue(CANDLES, Integer.valueOf(1 + (meta >> 2)));
    }

    @Override
    public int getMetaFromState(StateHolder state)
    {
        // Operator precedence groups this as index | ((count - 1) << 2), so facing index 2 with 3
        // candles encodes to 2 | 8 = 10.
        return 0 | ((Direction2)state.getValue(FACING)).getHorizontalIndex() | ((Integer)state.getValue(CANDLES)).intValue() - 1 << 2;
    }

    @Override
    protected BlockStateContainer createBlockState()
    {
        // Registers the three properties that the state methods above read and write.
        return new BlockStateContainer(this, FACING, CANDLES, LIT);
    }
}
