/*
 * Snow-layer block whose state carries LAYERS from 1 to 8, stored in metadata as LAYERS-1. Its
 * bounds follow the layer count in eighths of a block through setLayerHeight, while its collision
 * box stops one layer lower. It is kept only above leaves, a full solid cube, or the same block
 * with at least 7 layers, never above ice or packed ice. It drops and is removed when that check
 * fails on placement or when block light exceeds 11 on a random tick, and harvesting yields
 * LAYERS+1 snowballs.
 */
package unnamed;

import java.util.Random;

public class SnowLayerBlock2 extends Config {
	public static final IntegerProperty LAYERS;
	private static final String TAG;
	protected SnowLayerBlock2() {
		super(Material.SNOW);
		// Starts at one layer with a box 1/8 of a block high; random ticks are enabled so
		// randomTick can melt it.
		this.setDefaultState(this.stateDefinition.any().withValue(LAYERS, 1));
		this.setBounds(0, 0, 0, 1, 0.125f, 1);
		this.setTickRandomly(true);
		this.setCreativeTab(CreativeTab.DECORATIONS);
		this.updateShape();
	}
	@Override
	public boolean canSurvive(IBlockAccess blockAccess, BlockPos pos) {
		// True only for states with 1 to 4 layers.
		return (Integer)blockAccess.getBlockState(pos).getValue(LAYERS) < 5;
	}
	@Override
	public BoundingBox getCollisionShape(World2 world, BlockPos pos, StateHolder state) {
		// The collision top is one layer below the state's height, so a single layer has zero
		// collision height and 8 layers give 7/8 of a block.
		int layers = (Integer)state.getValue(LAYERS)-1;
		return new BoundingBox(pos.getX()+this.minX, pos.getY()+this.minY, pos.getZ()+this.minZ, pos.getX()+this.maxX, pos.getY()+(float)layers*0.125f, pos.getZ()+this.maxZ);
	}
	@Override
	public boolean isFullCube() {
		return false;
	}
	@Override
	public boolean propagatesSkylight() {
		return false;
	}
	@Override
	public void updateShape() {
		// Resets the bounds to zero height; neighborChanged sizes them from the state at a
		// position.
		this.setLayerHeight(0);
	}
	@Override
	public void neighborChanged(IBlockAccess blockAccess, BlockPos pos) {
		this.setLayerHeight((Integer)blockAccess.getBlockState(pos).getValue(LAYERS));
	}
	protected void setLayerHeight(int layers) {
		// The height is layers/8 of a block, e.g. 3 layers give a top of 0.375.
		this.setBounds(0, 0, 0, 1, (float)layers/8, 1);
	}
	@Override
	public boolean canBeReplacedBy(World2 world, BlockPos pos) {
		StateHolder state = world.getBlockState(pos.down());
		Config block = state.getBlock();
		if (block == Blocks.ICE || block == Blocks.PACKED_ICE) return false;
		if (block.getMaterial() == Material.LEAVES) return true;
		// Snow below counts only at 7 or 8 layers. The checks run in order, so ice refuses support
		// before leaves or solid cubes are considered.
		if (block == this && (Integer)state.getValue(LAYERS) >= 7) return true;
		return block.isFullCube() && block.material.isSolid();
	}
	@Override
	public void onPlace(World2 world, BlockPos pos, StateHolder state, Config block) {
		this.tryRemoveLayer(world, pos, state);
	}
	private boolean tryRemoveLayer(World2 world, BlockPos pos, StateHolder state) {
		// When the check on the block below fails, the block drops its items, is removed and false
		// is returned; true leaves it in place.
		if (!this.canBeReplacedBy(world, pos)) {
			this.dropBlock(world, pos, state, 0);
			world.removeBlock(pos);
			return false;
		}
		return true;
	}
	@Override
	public void dropLoot(World2 world, PlayerEntity player, BlockPos pos, StateHolder state, BlockEntity2 blockEntity) {
		// The snowball count is LAYERS+1, so one layer drops 2 and eight drop 9; the block is
		// removed here and the player's stat for this block is incremented.
		this.dropStack(world, pos, new ItemStack(Items.SNOWBALL, (Integer)state.getValue(LAYERS)+1, 0));
		world.removeBlock(pos);
		player.addStat(Effects.BLOCK_STATS[Config.getId(this)], 1);
	}
	@Override
	public Item getItemDrop(StateHolder state, Random random, int id) {
		return Items.SNOWBALL;
	}
	@Override
	public int getItemCount(Random random) {
		// The count here is zero; snowball drops on harvest are computed in dropLoot from the
		// layer count.
		return 0;
	}
	@Override
	public void randomTick(World2 world, BlockPos pos, StateHolder state, Random random) {
		// Melting depends only on block light, not sky light, being above 11.
		if (world.getBrightness(LightType.BLOCK, pos) > 11) {
			this.dropBlock(world, pos, world.getBlockState(pos), 0);
			world.removeBlock(pos);
		}
	}
	@Override
	public boolean isPathfindable(IBlockAccess blockAccess, BlockPos pos, Direction2 direction) {
		// Upward movement always counts as pathfindable; other directions defer to the parent.
		if (direction == Direction2.UP) return true;
		return super.isPathfindable(blockAccess, pos, direction);
	}
	@Override
	public StateHolder getStateFromMeta(int meta) {
		// Only the low three bits are read, so meta 0 to 7 maps to 1 to 8 layers and higher bits
		// are ignored; getMetaFromState is the inverse.
		return this.getDefaultState().withValue(LAYERS, (meta & 7)+1);
	}
	@Override
	public boolean isSingleLayer(World2 world, BlockPos pos) {
		return (Integer)world.getBlockState(pos).getValue(LAYERS) == 1;
	}
	@Override
	public int getMetaFromState(StateHolder state) {
		return (Integer)state.getValue(LAYERS)-1;
	}
	@Override
	protected BlockStateContainer createBlockState() {
		return new BlockStateContainer(this, LAYERS);
	}
	// Decodes an XOR-masked string constant.
	private static String decode(String encoded) {
		char[] temp = encoded.toCharArray();
		for (int currentIndex = 0; currentIndex < temp.length; currentIndex++) {
			int mask;
			switch (currentIndex % 5) {
				case 0: mask = 76; break;
				case 1: mask = 40; break;
				case 2: mask = 58; break;
				case 3: mask = 32; break;
				default: mask = 48; break;
			}
			temp[currentIndex] = (char)(temp[currentIndex] ^ mask);
		}
		return new String(temp).intern();
	}
	static {
	TAG = decode("");
	LAYERS = IntegerProperty.create(decode(" ICEB?"), 1, 8);
	}
}
