/*
 * A flat wire-like block whose age value, 0 to 15, serves as its power level. Placement, neighbor
 * changes and removal all go through updatePower, which asks computePower for a new level.
 * computePower records every position it changes in pendingUpdates, and updatePower then drains
 * that set by notifying each position. getActualState rebuilds the four side attachments on each
 * call, so only age is kept in metadata. The providesPower flag is switched off while the world's
 * own power at a position is read, which makes this block report zero output during that read.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

public class BlockFire extends Config {
	public static final PropertyEnum northSide;
	public static final PropertyEnum eastSide;
	public static final PropertyEnum southSide;
	public static final PropertyEnum westSide;
	public static final IntegerProperty age;
	/**
	 * While false, getPowerLevel, getFlammability and isSpreadEnabled report zero or false, so
	 * computePower can read outside power without seeing this block's own output.
	 */
	private boolean providesPower;
	/**
	 * Filled by computePower with each position it changes and that position's neighbors, and
	 * emptied by updatePower.
	 */
	private final Set pendingUpdates;
	private static final String name;

	public BlockFire() {
		super(Material.FIRE);
		this.providesPower = true;
		this.pendingUpdates = Sets.newHashSet();
		// Every new state starts unattached on all four sides with age 0.
		this.setDefaultState(this.stateContainer.getBaseState().withValue(BlockFire.northSide, AttachPosition.NONE).withValue(BlockFire.eastSide, AttachPosition.NONE).withValue(BlockFire.southSide, AttachPosition.NONE).withValue(BlockFire.westSide, AttachPosition.NONE).withValue(BlockFire.age, 0));
		// The box is one full block wide and 1/16 of a block high, the same height
		// randomDisplayTick uses for particles.
		this.setShape(0.0f, 0.0f, 0.0f, 1.0f, 0.0625f, 1.0f);
	}

	@Override
	public StateHolder getActualState(final StateHolder state, final IBlockAccess world, final BlockPos pos) {
		return state.withValue(BlockFire.westSide, this.getSideAttachment(world, pos, Direction2.WEST)).withValue(BlockFire.eastSide, this.getSideAttachment(world, pos, Direction2.EAST)).withValue(BlockFire.northSide, this.getSideAttachment(world, pos, Direction2.NORTH)).withValue(BlockFire.southSide, this.getSideAttachment(world, pos, Direction2.SOUTH));
	}

	private AttachPosition getSideAttachment(final IBlockAccess world, final BlockPos pos, final Direction2 face) {
		final BlockPos up = pos.offsetDirection(face);
		final Config block = world.getBlockState(pos.offsetDirection(face)).getBlock();
		// The result is SIDE if the neighbor connects facing this way, or if the neighbor is not
		// air and the block above it connects. Otherwise it is NONE when the block below pos is
		// air or the neighbor is not air. In the remaining case it is DIAGONAL only if the block
		// below the neighbor connects.
		return (canConnectTo(world.getBlockState(up), face) || (!block.isAir() && canConnectToState(world.getBlockState(up.up())))) ? AttachPosition.SIDE : ((world.getBlockState(pos.down()).getBlock().isAir() || !block.isAir()) ? AttachPosition.NONE : (canConnectToState(world.getBlockState(up.down())) ? AttachPosition.DIAGONAL : AttachPosition.NONE));
	}

	@Override
	public BoundingBox createTileEntity(final World2 world, final BlockPos pos, final StateHolder state) {
		return null;
	}

	@Override
	public boolean isOpaqueCube() {
		return false;
	}

	@Override
	public boolean isFullCube() {
		return false;
	}

	@Override
	public int getPowerLevel(final IBlockAccess world, final BlockPos pos, final int side) {
		final StateHolder state = world.getBlockState(pos);
		// For this block the value is the packed ARGB colour for its age. Other blocks fall back
		// to the superclass.
		return (state.getBlock() != this) ? super.getPowerLevel(world, pos, side) : this.getWireColor((int) state.getValue(BlockFire.age));
	}

	@Override
	public boolean canPlaceBlockAt(final World2 world, final BlockPos pos) {
		// The block is allowed only where the block above is solid or is SUPPORT_BLOCK.
		return World2.isSolid(world, pos.up()) || world.getBlockState(pos.up()).getBlock() == Blocks.SUPPORT_BLOCK;
	}

	private StateHolder updatePower(final World2 world, final BlockPos pos, final StateHolder state) {
		final int flowFlag = Config.flowFlag;
		final StateHolder updated = this.computePower(world, pos, pos, state);
		// The set is copied and cleared before anything is notified, so calls made by those
		// notifications can add new positions without changing the collection being iterated.
		final ArrayList<BlockPos> list = Lists.newArrayList(this.pendingUpdates);
		this.pendingUpdates.clear();
		for (final BlockPos target : list) {
			world.neighborChanged(target, this);
			if (flowFlag != 0) {
				break;
			}
		}
		return updated;
	}

	private StateHolder computePower(final World2 world, final BlockPos pos, final BlockPos pos2, final StateHolder state) {
		final int flowFlag = Config.flowFlag;
		final StateHolder original = state;
		final int intValue = (int) state.getValue(BlockFire.age);
		// This starts from the level stored at pos2. When updatePower passes pos for both
		// arguments, that is the block's current age.
		int newPower = this.getMaxNeighborPower(world, pos2, 0);
		// The flag is turned off around this read so that getRedstonePower includes no output from
		// this block.
		this.providesPower = false;
		final int power = world.getRedstonePower(pos);
		this.providesPower = true;
		// Outside power wins when it is at least the current level. For example, age 5 with
		// outside power 7 gives 7.
		if (power > 0 && power > newPower - 1) {
			newPower = power;
		}
		int maxNeighborPower = 0;
		final Iterator<Direction2> iterator = Directions.HORIZONTAL.iterator();
		int left;
		int right;
		while (true) {
			if (iterator.hasNext()) {
				final BlockPos neighbor = pos.offsetDirection((Direction2) iterator.next());
				left = neighbor.getX();
				right = pos2.getX();
				if (flowFlag != 0) {
					break;
				}
				// The source is recognised by X and Z only, so neighbors in the source's column
				// are skipped.
				final boolean notSource = !(left == right && neighbor.getZ() == pos2.getZ());
				if (notSource) {
					maxNeighborPower = this.getMaxNeighborPower(world, neighbor, maxNeighborPower);
				}
				vertical: {
					// Against a solid neighbor, when the block below pos is not solid, the wire
					// below that neighbor is checked. This happens only when the neighbor is not
					// the source and pos is at least as high as pos2.
					if (world.getBlockState(neighbor).getBlock().isSolid() && !world.getBlockState(pos.down()).getBlock().isSolid()) {
						if (!notSource || pos.getY() < pos2.getY()) {
							break vertical;
						}
						maxNeighborPower = this.getMaxNeighborPower(world, neighbor.down(), maxNeighborPower);
						if (flowFlag == 0) {
							break vertical;
						}
					}
					// Against a non-solid neighbor, the wire above it is checked when pos is no
					// higher than pos2.
					if (!world.getBlockState(neighbor).getBlock().isSolid() && notSource && pos.getY() <= pos2.getY()) {
						maxNeighborPower = this.getMaxNeighborPower(world, neighbor.up(), maxNeighborPower);
					}
				}
				continue;
			}
			left = maxNeighborPower;
			right = newPower;
			break;
		}
		result: {
			// A stronger neighbor sets the level one below it; otherwise the level falls by one,
			// stopping at zero. Example: age 5, no outside power, strongest neighbor 8 gives 7,
			// while a strongest neighbor of 3 gives 4.
			if (left > right) {
				newPower = maxNeighborPower - 1;
				if (flowFlag == 0) {
					break result;
				}
			}
			if (newPower > 0) {
				newPower--;
				if (flowFlag != 0) {
					newPower = 0;
				}
			} else {
				newPower = 0;
			}
		}
		// Outside power is applied again after the decay, so a directly powered block never drops
		// below that power.
		if (power > newPower - 1) {
			newPower = power;
		}
		if (intValue == newPower) {
			return state;
		}
		final StateHolder with = state.withValue(BlockFire.age, newPower);
		// The world is written only if the block at pos still holds the state this computation
		// started from. Flag 2 is passed to setBlock.
		if (world.getBlockState(pos) == original) {
			world.setBlock(pos, with, 2);
		}
		this.pendingUpdates.add(pos);
		for (final Direction2 direction : Direction2.values()) {
			this.pendingUpdates.add(pos.offsetDirection(direction));
			if (flowFlag != 0) {
				break;
			}
		}
		return with;
	}

	private void notifyWireNeighbors(final World2 world, final BlockPos pos) {
		final int flowFlag = Config.flowFlag;
		// Positions that do not hold this block are ignored. Otherwise the block itself and each
		// neighbor from Direction2.values() are notified.
		if (world.getBlockState(pos).getBlock() != this) {
			return;
		}
		world.neighborChanged(pos, this);
		final Direction2[] values = Direction2.values();
		final int length = values.length;
		int index = 0;
		while (true) {
			final int current = index;
			if (current >= length) {
				break;
			}
			world.neighborChanged(pos.offsetDirection(values[current]), this);
			index = current + 1;
			if (flowFlag != 0) {
				break;
			}
		}
	}

	@Override
	public void breakBlock(final World2 world, final BlockPos pos, final StateHolder state) {
		final int flowFlag = Config.flowFlag;
		if (world.isClientSide) {
			return;
		}
		// The level is recomputed first, so the updates it collects go out before the neighbor
		// notifications below.
		this.updatePower(world, pos, state);
		Iterator<Direction2> iterator = Directions.VERTICAL.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				iterator = Directions.HORIZONTAL.iterator();
				break;
			}
			world.neighborChanged(pos.offsetDirection((Direction2) iterator.next()), this);
			if (flowFlag != 0) {
				break;
			}
		}
		while (true) {
			if (!iterator.hasNext()) {
				iterator = Directions.HORIZONTAL.iterator();
				break;
			}
			this.notifyWireNeighbors(world, pos.offsetDirection((Direction2) iterator.next()));
			if (flowFlag != 0) {
				break;
			}
		}
		// For each horizontal neighbor, wires below a solid neighbor are notified; for a non-solid
		// neighbor, the wires above it are notified instead.
		while (iterator.hasNext()) {
			final BlockPos neighbor = pos.offsetDirection((Direction2) iterator.next());
			if (world.getBlockState(neighbor).getBlock().isSolid()) {
				this.notifyWireNeighbors(world, neighbor.down());
				if (flowFlag == 0) {
					continue;
				}
			}
			this.notifyWireNeighbors(world, neighbor.up());
			if (flowFlag == 0) {
				continue;
			}
			break;
		}
	}

	@Override
	public void onBlockAdded(final World2 world, final BlockPos pos, final StateHolder state) {
		final int flowFlag = Config.flowFlag;
		super.onBlockAdded(world, pos, state);
		if (world.isClientSide) {
			return;
		}
		final Direction2[] values = Direction2.values();
		int index = 0;
		while (true) {
			if (index >= values.length) {
				// updatePower runs only after every neighbor has been told of the new block.
				this.updatePower(world, pos, state);
				break;
			}
			world.neighborChanged(pos.offsetDirection(values[index]), this);
			index++;
			if (flowFlag != 0) {
				break;
			}
		}
		Iterator<Direction2> iterator = Directions.HORIZONTAL.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				iterator = Directions.HORIZONTAL.iterator();
				break;
			}
			this.notifyWireNeighbors(world, pos.offsetDirection((Direction2) iterator.next()));
			if (flowFlag != 0) {
				break;
			}
		}
		while (iterator.hasNext()) {
			final BlockPos neighbor = pos.offsetDirection((Direction2) iterator.next());
			if (world.getBlockState(neighbor).getBlock().isSolid()) {
				this.notifyWireNeighbors(world, neighbor.down());
				if (flowFlag == 0) {
					continue;
				}
			}
			this.notifyWireNeighbors(world, neighbor.up());
			if (flowFlag == 0) {
				continue;
			}
			break;
		}
	}

	private int getMaxNeighborPower(final IBlockAccess world, final BlockPos pos, final int n) {
		// Non-matching blocks leave n unchanged, so chained calls keep a running maximum.
		return (world.getBlockState(pos).getBlock() != this) ? n : (Math.max((int) world.getBlockState(pos).getValue(BlockFire.age), n));
	}

	@Override
	public void neighborChanged(final World2 world, final BlockPos pos, final StateHolder state, final Config block) {
		if (world.isClientSide) {
			return;
		}
		// While the block can stay, only its level is recomputed. Once its support is gone, it
		// drops its item and removes itself.
		if (this.canPlaceBlockAt(world, pos)) {
			this.updatePower(world, pos, state);
			if (Config.flowFlag == 0) {
				return;
			}
		}
		this.dropBlock(world, pos, state, 0);
		world.removeBlock(pos);
	}

	@Override
	public Item getItemDropped(final StateHolder blockState, final Random random, final int n) {
		return Items.FIRE_ITEM;
	}

	@Override
	public int getFlammability(final IBlockAccess world, final BlockPos pos, final StateHolder state, final Direction2 face) {
		if (!this.providesPower) {
			return 0;
		}
		return this.getPowerLevel(world, pos, state, face);
	}

	@Override
	public int getPowerLevel(final IBlockAccess world, final BlockPos pos, final StateHolder state, final Direction2 face) {
		final int flowFlag = Config.flowFlag;
		if (!this.providesPower) {
			return 0;
		}
		final int intValue = (int) state.getValue(BlockFire.age);
		if (intValue == 0) {
			return 0;
		}
		// The UP face always receives the full level.
		if (face == Direction2.UP) {
			return intValue;
		}
		final EnumSet<Direction2> connectedSides = EnumSet.noneOf(Direction2.class);
		final Iterator<Direction2> iterator = Directions.HORIZONTAL.iterator();
		boolean connected;
		while (true) {
			if (iterator.hasNext()) {
				final Direction2 side = (Direction2) iterator.next();
				connected = this.connectsToSide(world, pos, side);
				if (flowFlag != 0) {
					break;
				}
				if (connected) {
					connectedSides.add(side);
				}
				continue;
			}
			connected = face.getAxis().isHorizontal();
			break;
		}
		// With no horizontal side connected, every horizontal face gets the level. Otherwise a
		// face gets power only if it is connected and neither neighboring face is. Example:
		// connected north and south, the north face gets power; connected north and east, the
		// north face gets 0.
		if (connected && connectedSides.isEmpty()) {
			return intValue;
		}
		if (connectedSides.contains(face) && !connectedSides.contains(face.getClockWise()) && !connectedSides.contains(face.getCounterClockWise())) {
			return intValue;
		}
		return 0;
	}

	private boolean connectsToSide(final IBlockAccess world, final BlockPos pos, final Direction2 direction) {
		final BlockPos neighborPos = pos.offsetDirection(direction);
		final StateHolder neighborState = world.getBlockState(neighborPos);
		final Config block = neighborState.getBlock();
		final boolean solid = block.isSolid();
		// A connection exists in four cases. The neighbor is solid, the block below pos is not,
		// and the block below the neighbor connects. Or the neighbor connects in this direction,
		// or it is a DIODE facing this direction. Or the neighbor is not solid and the block above
		// it connects.
		return (!world.getBlockState(pos.down()).getBlock().isSolid() && solid && canConnectAt(world, neighborPos.down())) 
				|| canConnectTo(neighborState, direction) 
				|| (block == Blocks.DIODE 
				&& neighborState.getValue(AbstractRedstoneDiode.FACING) == direction) 
				|| (!solid && canConnectAt(world, neighborPos.up()));
	}

	protected static boolean canConnectAt(final IBlockAccess world, final BlockPos pos) {
		return canConnectToState(world.getBlockState(pos));
	}

	protected static boolean canConnectToState(final StateHolder state) {
		return canConnectTo(state, (Direction2) null);
	}

	protected static boolean canConnectTo(final StateHolder state, final Direction2 direction) {
		final Config block = state.getBlock();
		if (block == Blocks.ALWAYS_FLAMMABLE) {
			return true;
		}
		if (Blocks.CANDLES.contains(block)) {
			final Direction2 facing = (Direction2) state.getValue(CandleBlock.FACING);
			return facing == direction || facing.getOpposite() == direction;
		}
		// Other blocks need a non-null direction, so calls from canConnectToState only succeed for
		// ALWAYS_FLAMMABLE or a candle.
		return block.isSpreadEnabled() && direction != null;
	}

	@Override
	public boolean isSpreadEnabled() {
		// This stays false while computePower reads outside power, so during that read other
		// copies of this block connect only as candles or ALWAYS_FLAMMABLE would.
		return this.providesPower;
	}

	private int getWireColor(final int level) {
		// Red rises from 0.4 to 1.0 with the level, except level 0, which is fixed at 0.3. Green
		// and blue are quadratic and clamped at zero. Example: level 15 gives red 255, green 51
		// and blue 0, as 0xFF333300 with full alpha.
		final float intColor = level / 15.0f;
		float color = intColor * 0.6f + 0.4f;
		if (level == 0) {
			color = 0.3f;
		}
		float green = intColor * intColor * 0.7f - 0.5f;
		float blue = intColor * intColor * 0.6f - 0.7f;
		if (green < 0.0f) {
			green = 0.0f;
		}
		if (blue < 0.0f) {
			blue = 0.0f;
		}
		return 0xff000000 | MathHelper.clamp((int) (color * 255.0f), 0, 255) << 16 | MathHelper.clamp((int) (green * 255.0f), 0, 255) << 8
				| MathHelper.clamp((int) (blue * 255.0f), 0, 255);
	}

	@Override
	public void randomDisplayTick(final World2 world, final BlockPos pos, final StateHolder state, final Random random) {
		final int intValue = (int) state.getValue(BlockFire.age);
		if (intValue == 0) {
			return;
		}
		// Particles are offset up to 0.1 from the block centre on X and Z, using the same colour
		// formula as getWireColor. Age 0 returns earlier, so it never needs the 0.3 case.
		final double x = pos.getX() + 0.5 + (random.nextFloat() - 0.5) * 0.2;
		final double y = pos.getY() + 0.0625f;
		final double z = pos.getZ() + 0.5 + (random.nextFloat() - 0.5) * 0.2;
		final float ratio = intValue / 15.0f;
		final float red = ratio * 0.6f + 0.4f;
		final float green = Math.max(0.0f, ratio * ratio * 0.7f - 0.5f);
		final float blue = Math.max(0.0f, ratio * ratio * 0.6f - 0.7f);
		world.spawnParticle(EnumParticleTypes.COLORED_DUST, x, y, z, red, green, blue, new int[0]);
	}

	@Override
	public Item getItem(final World2 world, final BlockPos pos) {
		return Items.FIRE_ITEM;
	}

	@Override
	public BlockRenderType getRenderType() {
		return BlockRenderType.MODEL;
	}

	@Override
	public StateHolder getStateFromMeta(final int meta) {
		return this.getDefaultState().withValue(BlockFire.age, meta);
	}

	@Override
	public int getMetaFromState(final StateHolder state) {
		return (int) state.getValue(BlockFire.age);
	}

	@Override
	protected BlockStateContainer createBlockState() {
		return new BlockStateContainer(this, BlockFire.northSide, BlockFire.eastSide, BlockFire.southSide, BlockFire.westSide, BlockFire.age);
	}

	static {
		name = decode("");
		northSide = PropertyEnum.create(decode(""), AttachPosition.class);
		eastSide = PropertyEnum.create(decode(""), AttachPosition.class);
		southSide = PropertyEnum.create(decode(""), AttachPosition.class);
		westSide = PropertyEnum.create(decode(""), AttachPosition.class);
		// The level property allows 0 to 15, matching the divisor of 15 used in both colour
		// formulas.
		age = IntegerProperty.create(decode(""), 0, 15);
	}

	// Each literal is masked by XOR with a repeating five-value key.
	private static String decode(final String s) {
		final char[] array = s.toCharArray();
		for (int j = 0; j < array.length; ++j) {
			array[j] ^= (char)((j % 5 != 0) ? ((j % 5 != 1) ? ((j % 5 != 2) ? ((j % 5 != 3) ? 89 : 43) : 109) : 97) : 26);
		}
		// Each result is interned, so equal decoded names share one pooled instance.
		return new String(array).intern();
	}
}
