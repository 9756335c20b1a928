/*
 * Crop that hangs on the side of a supporting block, with a horizontal FACING toward its support
 * and an AGE from 0 to 2. Placement faces it away from the clicked face. Random ticks and
 * neighbour changes turn it into air once the neighbour in the FACING direction is no longer the
 * support block with the support variant. Random ticks and fertilizing raise AGE, which enlarges
 * its bounds and raises drops from one to three brown dye stacks.
 */
package unnamed;

import java.util.Random;

public class CropBlock extends RotatableBlock implements Growable {
	
	/**
	 * Ranges 0 to 2; at 2 both random growth and canGrow stop.
	 */
	public static final IntegerProperty AGE;
	private static final String lookupNameA;
	
	// XOR-decodes the string constants with a repeating five-value key
	static {
	    String[] decoded = new String[2];
	    String s = "";
	    int index = 0;
	    while(true)
	    {
	        char ac[] = s.toCharArray();
	        int length = ac.length;
	        int pos = 0;
	        while (pos < length)
	        {
	            int key = (new int[] {
	                21, 52, 123, 44, 110
	            })[pos % 5];
	            ac[pos] = (char)(ac[pos] ^ key);
	            pos++;
	        }
	        decoded[index] = (new String(ac)).intern();
	        if(index == 1)
	            break;
	        s = "";
	        index = 1;
	    }
	    lookupNameA = decoded[0];
	    AGE = IntegerProperty.create(decoded[1], 0, 2);
	}
	
	public CropBlock()
	{
		super(Material.plants);
		setDefaultState(stateDefinition.any().withValue(FACING, Direction2.NORTH).withValue(AGE, Integer.valueOf(0)));
		setRandomTicks(true);
	}
	
	@Override
	public void randomTick(final World2 world, final BlockPos blockposition, final StateHolder iblockstate, final Random random)
	{
		// An unsupported crop is removed first; when Config.flag is zero the growth step is then
		// skipped.
		if(!canStayOnBlock(world, blockposition, iblockstate))
		{
			placeDefault(world, blockposition, iblockstate);
			if(Config.flag == 0)
				return;
		}
		// A one-in-five chance per random tick, so growing from age 0 to 2 takes about ten ticks
		// on average.
		if(world.random.nextInt(5) == 0)
		{
			int i = ((Integer) iblockstate.getValue(AGE)).intValue();
			if(i < 2)
			{
				world.setBlock(blockposition, iblockstate.withValue(AGE, i + 1), 2);
			}
		}
	}
	
	public boolean canStayOnBlock(final World2 world, final BlockPos blockPos, final StateHolder blockState)
	{
		// FACING points at the support, so the neighbour is looked up in that direction.
		StateHolder iblockstate = world.getBlockState(blockPos.offsetDirection((Direction2) blockState.getValue(FACING)));
		return iblockstate.getBlock() == Blocks.supportBlock && iblockstate.getValue(DirectionalBlock2.VARIANT) == BlockFlags.supportVariant;
	}
	
	@Override
	public boolean isFullCube()
	{
		return false;
	}
	
	@Override
	public boolean isOpaqueCube()
	{
		return false;
	}
	
	@Override
	public BoundingBox getActualState(final World2 iblockaccess, final BlockPos blockposition, final StateHolder iblockstate)
	{
		setBlockBoundsForState(iblockaccess, blockposition);
		return super.getActualState(iblockaccess, blockposition, iblockstate);
	}
	
	@Override
	public BoundingBox getCollisionBox(final World2 iblockaccess, final BlockPos blockposition)
	{
		setBlockBoundsForState(iblockaccess, blockposition);
		return super.getCollisionBox(iblockaccess, blockposition);
	}
	
	// The bounds grow with the age and sit against the side the block faces
	@Override
	public void setBlockBoundsForState(final IBlockAccess iblockaccess, final BlockPos blockposition)
	{
	    int flag = Config.flag;
	    StateHolder iblockstate = iblockaccess.getBlockState(blockposition);
	    Direction2 enumfacing = (Direction2) iblockstate.getValue(FACING);
	    int i = ((Integer) iblockstate.getValue(AGE)).intValue();
	    // Width and depth are j sixteenths and height is k sixteenths below a fixed top at 12/16:
	    // age 0 gives j 4, k 5, f 2, and age 2 gives j 8, k 9, f 4.
	    int j = 4 + i * 2;
	    int k = 5 + i * 2;
	    float f = (float) j / 2.0F;
	    fourthSide:
	    {
	        thirdSide:
	        {
	            // Cases 1 to 4 put the box against a different side, one sixteenth in from the
	            // edge: case 1 at the high z side, case 2 at the low z side, case 3 at the low x
	            // side and case 4 at the high x side; any other value leaves the bounds unchanged.
	            switch(TypeOrdinalMap.ordinalMap[enumfacing.ordinal()])
	            {
	            case 1: // '\001'
	                // Example at age 0: x from 6/16 to 10/16, y from 7/16 to 12/16, z from 11/16
	                // to 15/16.
	                setBlockBounds((8.0F - f) / 16.0F, (12.0F - k) / 16.0F, (15.0F - j) / 16.0F, (8.0F + f) / 16.0F, 0.75F, 0.9375F);
	                if(flag != 0)
	                    break;
	                return;
	
	            case 2: // '\002'
	                break;
	
	            case 3: // '\003'
	                break thirdSide;
	
	            case 4: // '\004'
	                break fourthSide;
	
	            default:
	                return;
	            }
	            setBlockBounds((8.0F - f) / 16.0F, (12.0F - k) / 16.0F, 0.0625F, (8.0F + f) / 16.0F, 0.75F, (1.0F + j) / 16.0F);
	            if(flag == 0)
	                return;
	        }
	        setBlockBounds(0.0625F, (12.0F - k) / 16.0F, (8.0F - f) / 16.0F, (1.0F + j) / 16.0F, 0.75F, (8.0F + f) / 16.0F);
	        if(flag == 0)
	            return;
	    }
	    setBlockBounds((15.0F - j) / 16.0F, (12.0F - k) / 16.0F, (8.0F - f) / 16.0F, 0.9375F, 0.75F, (8.0F + f) / 16.0F);
	}
	
	@Override
	public void harvestBlock(final World2 worldIn, final BlockPos pos, final StateHolder state, final LivingEntity player, final ItemStack stack)
	{
		// Writes the state back with FACING taken from the harvesting entity's yaw.
		Direction2 enumfacing = Direction2.fromAngle(player.rotationYaw);
		worldIn.setBlock(pos, state.withValue(FACING, enumfacing), 2);
	}
	
	@Override
	public StateHolder getStateForPlacement(final World2 worldIn, final BlockPos pos, Direction2 facing, final float hitX, final float hitY, final float hitZ, final int meta, final LivingEntity placer)
	{
		// Top and bottom clicks fall back to NORTH before the flip below.
		if(!facing.getAxis().isHorizontal())
		{
			facing = Direction2.NORTH;
		}
		return defaultState().withValue(FACING, facing.getOpposite()).withValue(AGE, Integer.valueOf(0));
	}
	
	@Override
	public void onNeighborChange(final World2 world, final BlockPos blockposition, final StateHolder iblockstate, final Config block)
	{
		if(!canStayOnBlock(world, blockposition, iblockstate))
		{
			placeDefault(world, blockposition, iblockstate);
		}
	}
	
	private void placeDefault(final World2 world, final BlockPos blockposition, final StateHolder iblockstate)
	{
		world.setBlock(blockposition, Blocks.air.defaultState(), 3);
		notifyNeighbors(world, blockposition, iblockstate, 0);
	}
	
	@Override
	public void dropBlockAsItemWithChance(final World2 world, final BlockPos blockposition, final StateHolder iblockstate, final float chance, final int fortune)
	{
	    int flag = Config.flag;
	    int i = ((Integer) iblockstate.getValue(AGE)).intValue();
	    int j = 1;
	    // Only a fully grown crop drops three; chance and fortune are not used.
	    if(i >= 2)
	        j = 3;
	    for(int k = 0; k < j; k++)
	    {
	        spawnAsEntity(world, blockposition, new ItemStack(Items.DYE, 1, Enchantments.brown.getMetadata()));
	        if(flag != 0)
	            break;
	    }

	}
	
	@Override
	public Item getItemDropped(final World2 world, final BlockPos blockposition)
	{
		return Items.DYE;
	}
	
	@Override
	public int quantityDropped(final World2 world, final BlockPos blockposition)
	{
		return Enchantments.brown.getMetadata();
	}
	
	@Override
	public boolean canGrow(final World2 iblockaccess, final BlockPos blockposition, final StateHolder iblockstate, final boolean flag)
	{
		// Growth is allowed below age 2; isFertilizable accepts every case, so this is the only
		// limit.
		return ((Integer) iblockstate.getValue(AGE)).intValue() < 2;
	}
	
	@Override
	public boolean isFertilizable(final World2 world, final Random random, final BlockPos blockpos, final StateHolder blockstate)
	{
		return true;
	}
	
	@Override
	public void grow(final World2 worldIn, final Random rand, final BlockPos position, final StateHolder state)
	{
		// Adds one without a cap, so callers must check canGrow first to stay inside AGE's range
		// of 0 to 2.
		worldIn.setBlock(position, state.withValue(AGE, ((Integer) state.getValue(AGE)).intValue() + 1), 2);
	}
	
	@Override
	public BlockRenderType getRenderType()
	{
		return BlockRenderType.model;
	}
	
	@Override
	public StateHolder getStateFromMeta(final int i)
	{
		// Age is read from bits 2 and 3, and facing from the full value via Direction2.fromData;
		// for example meta 9 gives age 2.
		return defaultState().withValue(FACING, Direction2.fromData(i)).withValue(AGE, Integer.valueOf((i & 0xf) >> 2));
	}
	
	@Override
	public int getMetaFromState(final StateHolder iblockstate)
	{
		int i = 0;
		i |= ((Direction2) iblockstate.getValue(FACING)).toData();
		// Example: facing data 1 and age 2 give 1 | 8 = 9. Facing data must fit in bits 0 and 1 so
		// it does not overlap the age.
		i |= ((Integer) iblockstate.getValue(AGE)).intValue() << 2;
		return i;
	}
	
	@Override
	protected BlockStateContainer createBlockState()
	{
		return new BlockStateContainer(this, FACING, AGE);
	}
	
}
