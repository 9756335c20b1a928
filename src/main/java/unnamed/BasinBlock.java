/*
 * Defines a container block with a facing and an enabled state, backed by a HopperBlockEntity.
 * Using the block opens that entity's inventory, onSlotClicked drops its contents, and comparators
 * read a strength derived from it. Placement sets the facing from the clicked side, and each add
 * or neighbour change recomputes enabled from redstone power. Both properties pack into metadata:
 * facing in the low three bits, and a disabled flag in bit 8.
 */
package unnamed;

import java.util.List;

public class BasinBlock extends AbstractContainerHandler {
	
	public static final EnumSelection FACING = EnumSelection.ofFiltered(decode(""), new ExcludeValuePredicate());
	public static final BooleanProperty ENABLED = BooleanProperty.create(decode(""));

	public BasinBlock() {
		super(Material.IRON);
		this.setDefaultState(this.stateContainer.getBaseState().withValue(BasinBlock.FACING, Direction2.DOWN).withValue(BasinBlock.ENABLED, Boolean.valueOf(true)));
		this.setCreativeTab(CreativeTab.REDSTONE);
		this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
	}

	@Override
	public void updateBounds(final IBlockAccess world, final BlockPos pos) {
		this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
	}

	@Override
	public void addCollisionBoxes(final World2 world, final BlockPos pos, final StateHolder state, final BoundingBox mask, final List boxes, final Entity3 entity) {
		// Bounds are shared mutable state, and each super call reads the bounds set just before
		// it. The sequence adds a floor slab 0.625 high, then four walls 0.125 thick along the
		// low-x, low-z, high-x and high-z edges.
		this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 0.625f, 1.0f);
		super.addCollisionBoxes(world, pos, state, mask, boxes, entity);
		final float wallThickness = 0.125f;
		this.setBlockBounds(0.0f, 0.0f, 0.0f, wallThickness, 1.0f, 1.0f);
		super.addCollisionBoxes(world, pos, state, mask, boxes, entity);
		this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, wallThickness);
		super.addCollisionBoxes(world, pos, state, mask, boxes, entity);
		this.setBlockBounds(1.0f - wallThickness, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
		super.addCollisionBoxes(world, pos, state, mask, boxes, entity);
		this.setBlockBounds(0.0f, 0.0f, 1.0f - wallThickness, 1.0f, 1.0f, 1.0f);
		super.addCollisionBoxes(world, pos, state, mask, boxes, entity);
		// Restores the full cube so later bound-dependent checks do not see the last wall.
		this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
	}

	@Override
	public StateHolder getPlacementState(final World2 worldIn, final BlockPos pos, final Direction2 facing, final float hitX, final float hitY, final float hitZ, final int meta, final LivingEntity placer) {
		// The output points away from the clicked face. Clicking a top face (UP) gives DOWN, and a
		// bottom-face click would give UP, which is forced to DOWN, so placement never produces
		// UP.
		Direction2 outputFacing = facing.getOpposite();
		if (outputFacing == Direction2.UP) {
			outputFacing = Direction2.DOWN;
		}
		return this.getDefaultState().withValue(BasinBlock.FACING, outputFacing).withValue(BasinBlock.ENABLED, Boolean.valueOf(true));
	}

	@Override
	public BlockEntity2 createBlockEntity(final World2 world, final int meta) {
		return new HopperBlockEntity();
	}

	@Override
	public void onPlacedBy(final World2 world, final BlockPos pos, final StateHolder state, final LivingEntity placer, final ItemStack stack) {
		super.onPlacedBy(world, pos, state, placer, stack);
		// The name is copied only when the stack has a display name and the entity at pos is a
		// HopperBlockEntity; otherwise nothing is stored.
		if (stack.hasDisplayName()) {
			final BlockEntity2 blockEntity = world.getBlockEntity(pos);
			if (blockEntity instanceof HopperBlockEntity) {
				((HopperBlockEntity)blockEntity).setCustomName(stack.getDisplayName());
			}
		}
	}

	@Override
	public void onBlockAdded(final World2 world, final BlockPos pos, final StateHolder state) {
		this.updateState(world, pos, state);
	}

	@Override
	public boolean onUse(final World2 world, final BlockPos pos, final StateHolder state, final PlayerEntity player, final Direction2 side, final float hitX, final float hitY, final float hitZ) {
		// The client reports the use as handled without opening anything; only the server opens
		// the screen.
		if (world.isClient) {
			return true;
		}
		final BlockEntity2 blockEntity = world.getBlockEntity(pos);
		if (blockEntity instanceof HopperBlockEntity) {
			player.displayBase((Base)blockEntity);
		}
		return true;
	}

	@Override
	public void onNeighborChanged(final World2 world, final BlockPos pos, final StateHolder state, final Config neighbor) {
		this.updateState(world, pos, state);
	}

	// The block is enabled while it receives no redstone power
	private void updateState(final World2 world, final BlockPos pos, final StateHolder state) {
		final boolean enabled = !world.isPowered(pos);
		// Writes only on change, so repeated neighbour updates at the same power level leave the
		// world untouched.
		if (enabled != ((Boolean)state.getValue(BasinBlock.ENABLED)).booleanValue()) {
			world.setBlockState(pos, state.withValue(BasinBlock.ENABLED, Boolean.valueOf(enabled)), 4);
		}
	}

	@Override
	public void onSlotClicked(final World2 world, final BlockPos pos, final StateHolder state) {
		final BlockEntity2 blockEntity = world.getBlockEntity(pos);
		// Contents are dropped and comparators refreshed before delegating to super.
		if (blockEntity instanceof HopperBlockEntity) {
			InventoryDrops.dropContents(world, pos, (HopperBlockEntity)blockEntity);
			world.updateComparators(pos, this);
		}
		super.onSlotClicked(world, pos, state);
	}

	@Override
	public int getSlotIndex() {
		return 3;
	}

	@Override
	public boolean isOpaque() {
		return false;
	}

	@Override
	public boolean isFullCube() {
		return false;
	}

	@Override
	public boolean shouldRenderSide(final IBlockAccess world, final BlockPos pos, final Direction2 side) {
		return true;
	}

	public static Direction2 getFacing(final int meta) {
		// The low three bits hold the facing index; for example, meta 10 (binary 1010) gives index
		// 2.
		return Direction2.byIndex(meta & 0x7);
	}

	public static boolean isEnabled(final int meta) {
		// Bit 8 set means disabled, so meta 10 is disabled and meta 2 is enabled.
		return (meta & 0x8) != 0x8;
	}

	@Override
	public boolean hasComparatorOutput() {
		return true;
	}

	@Override
	public int getComparatorOutput(final World2 world, final BlockPos pos) {
		return Container.calcRedstone(world.getBlockEntity(pos));
	}

	@Override
	public Event getBlockLayer() {
		return Event.CUTOUT_MIPPED;
	}

	@Override
	public StateHolder getStateFromMeta(final int meta) {
		return this.getDefaultState().withValue(BasinBlock.FACING, getFacing(meta)).withValue(BasinBlock.ENABLED, Boolean.valueOf(isEnabled(meta)));
	}

	@Override
	public int getMetaFromState(final StateHolder state) {
		int meta = 0;
		// Inverse of getStateFromMeta: an enabled state with facing index 2 packs to 2, and the
		// disabled one packs to 10.
		meta |= ((Direction2)state.getValue(BasinBlock.FACING)).getIndex();
		if (!(Boolean)state.getValue(BasinBlock.ENABLED)) {
			meta |= 0x8;
		}
		return meta;
	}

	@Override
	protected BlockStateContainer createStateContainer() {
		return new BlockStateContainer(this, BasinBlock.FACING, BasinBlock.ENABLED);
	}

	// XOR-decodes an obfuscated string constant
	private static String decode(final String s) {
		// Each character is XORed with one of five masks chosen by its index mod 5, so the masks
		// repeat every five characters and applying it twice restores the input.
		final char[] chars = s.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 5) {
			case 0:
				mask = 116;
				break;
			case 1:
				mask = 28;
				break;
			case 2:
				mask = 24;
				break;
			case 3:
				mask = 105;
				break;
			default:
				mask = 36;
				break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}
	
}
