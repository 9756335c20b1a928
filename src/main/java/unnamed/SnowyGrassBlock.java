/*
 * Defines a grass-like block whose SNOWY state is worked out from the block above rather than
 * stored. On server random ticks it turns to dirt in dark, covered spots and spreads onto nearby
 * plain dirt in bright light. It drops whatever plain dirt drops.
 */
package unnamed;

import java.util.Random;

public class SnowyGrassBlock extends Config {
	public static final BooleanProperty SNOWY = BooleanProperty
			.create(SnowyGrassBlock.decode(""));
	private static final String REGISTRY_NAME = SnowyGrassBlock.decode("");

	protected SnowyGrassBlock() {
		super(Material.GRASS);
		this.setDefaultState(this.stateContainer.getBaseState().withValue(SnowyGrassBlock.SNOWY, Boolean.valueOf(false)));
		this.setRandomTicks(true);
		this.setCreativeTab(CreativeTab.BUILDING_BLOCKS);
	}

	@Override
	public StateHolder getActualState(StateHolder state, IBlockAccess worldIn, BlockPos pos) {
		// SNOWY is true only when a snow layer or snow block sits directly above. getMetaFromState
		// returns 0, so this value is recomputed each time rather than saved.
		Config block = worldIn.getBlockState(pos.up()).getBlock();
		return state.withValue(SnowyGrassBlock.SNOWY,
				Boolean.valueOf(block == Blocks.SNOW_LAYER || block == Blocks.SNOW_BLOCK));
	}

	@Override
	public void randomTick(World2 worldIn, final BlockPos pos, StateHolder state, Random rand) {
		if (!worldIn.isClientSide) {
			// Decay needs both light below 4 and a block above with opacity over 2; the return
			// skips spreading on that tick.
			if (worldIn.getLightLevel(pos.up()) < 4 && worldIn.getBlockState(pos.up()).getBlock().getLightOpacity() > 2) {
				worldIn.setBlock(pos, Blocks.DIRT.defaultBlockState().withValue(HalfBlock.typeProperty,
						LootFortune.DEFAULT));
				return;
			}
			// At light levels 4 to 8 the block neither decays nor spreads.
			if (worldIn.getLightLevel(pos.up()) >= 9) {
				for (int attempt = 0; attempt < 4; ++attempt) {
					// Offsets run -1..1 on x and z and -3..1 on y; nextInt(5) returning 0 targets
					// three blocks down.
					final BlockPos target = pos.offset(rand.nextInt(3) - 1,
							rand.nextInt(5) - 3,
							rand.nextInt(3) - 1);
					final StateHolder targetState = worldIn.getBlockState(target);
					final Config neighbourBlock = worldIn.getBlockState(target.up()).getBlock();
					// Only DEFAULT-type dirt with light at least 4 and opacity at most 2 above it
					// becomes this block, in its default non-snowy state.
					if (targetState.getBlock() == Blocks.DIRT
							&& targetState.getValue(HalfBlock.typeProperty) == LootFortune.DEFAULT
							&& worldIn.getLightLevel(target.up()) >= 4 && neighbourBlock.getLightOpacity() <= 2) {
						worldIn.setBlock(target, this.defaultBlockState());
					}
				}
			}

		}
	}

	@Override
	public void animateTick(World2 worldIn, BlockPos pos, StateHolder stateIn, Random rand) {
		super.animateTick(worldIn, pos, stateIn, rand);
		// One call in ten on average spawns a particle just above the top face, at a random x and
		// z within the block.
		if (rand.nextInt(10) == 0) {
			worldIn.addParticle(EnumParticleTypes.SNOW_SHOVEL, pos.getX() + rand.nextFloat(), pos.getY() + 1.1f,
					pos.getZ() + rand.nextFloat(), 0.0, 0.0, 0.0, new int[0]);
		}
	}

	@Override
	public Item getItemDropped(StateHolder state, Random rand, int fortune) {
		return Blocks.DIRT.getItemDropped(Blocks.DIRT.defaultBlockState().withValue(HalfBlock.typeProperty,
				LootFortune.DEFAULT), rand, fortune);
	}

	@Override
	public int getMetaFromState(StateHolder state) {
		return 0;
	}

	@Override
	protected BlockStateContainer createBlockState() {
		return new BlockStateContainer(this, SnowyGrassBlock.SNOWY);
	}

	// Reverses the XOR masking applied to the string constants
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 119;
				break;
			case 1:
				key = 96;
				break;
			case 2:
				key = 14;
				break;
			case 3:
				key = 60;
				break;
			default:
				key = 14;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}
}
