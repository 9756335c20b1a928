/*
 * Runs one player's block interaction on the server: starting, timing, stopping and finishing a
 * block break, and using items in the air or on blocks, checked against the current
 * InteractionMode. The mining calls share one tick counter and two tracks of progress: the live
 * dig at activePos, and a delayed finish at breakPos that tickBlockBreak keeps advancing after the
 * player lets go. Each progress change goes to the world as a stage number, with -1 clearing it. A
 * completed break ends in breakBlock, which checks the mode, removes the block through
 * destroyBlock and then handles tool wear and drops.
 */
package unnamed;

public class BlockBreakController {

	public World2						world;
	public Vehicle						player;

	/**
	 * Starts as NONE; updateState only adopts a new mode while the state is still NONE.
	 */
	private InteractionMode				state					= InteractionMode.NONE;

	/**
	 * The live dig: progressActive, activePos and startTick are set together in startBreaking, and
	 * progressActive is cleared when the block turns to air, the dig is released or it is
	 * cancelled.
	 */
	private boolean						progressActive;
	private int							startTick;
	private BlockPos					activePos				= BlockPos.ORIGIN;
	/**
	 * Incremented once per tickBlockBreak call; every break duration is a difference of two values
	 * of this counter.
	 */
	private int							tickCount;
	/**
	 * The delayed finish: set by stopBreaking when the player releases too early, then advanced by
	 * tickBlockBreak until the accumulated hardness reaches 1 or the block is gone.
	 */
	private boolean						delayedBreak;
	private BlockPos					breakPos				= BlockPos.ORIGIN;
	// tick the delayed break started
	private int							delayStart;
	/**
	 * The last stage sent, so that tickBlockBreak sends a stage only when it changes; -1 matches
	 * the value sent to clear progress.
	 */
	private int							lastStage				= -1;

	public BlockBreakController(World2 world) {
		this.world = world;
	}

	/**
	 * The player must be assigned first, because this applies the mode's abilities to the player
	 * and then sends the abilities and a game-mode update to the client.
	 */
	public void setState(InteractionMode n) {
		this.state = n;
		n.applyAbilities(this.player.abilities);
		this.player.sendAbilities();
		this.player.connection.getNetworkManager().send(new PlayerInfoPacket(PlayerInfoAction.UPDATE_GAME_MODE, this.player));
	}

	public InteractionMode getState() {
		return this.state;
	}

	public boolean canInteract() {
		return this.state.canInteract();
	}

	public boolean isCreative() {
		return this.state.isCreative();
	}

	/**
	 * An already chosen mode is kept, and NewState is taken only while the state is NONE; either
	 * way setState runs, so the abilities are pushed to the client again.
	 */
	public void updateState(InteractionMode NewState) {
		if (this.state == InteractionMode.NONE) {
			this.state = NewState;
		}
		this.setState(this.state);
	}

	public void tickBlockBreak() {
		final int flag = Config.flag;
		this.tickCount++;
		if (this.delayedBreak) {
			final int duration = this.tickCount - this.delayStart;
			final Config config = this.world.getBlockState(this.breakPos).getBlock();
			// The block vanished while waiting, so the delayed track ends; with Config.flag at
			// zero the method returns here without touching the live dig.
			if (config.getMaterial() == Material.AIR) {
				this.delayedBreak = false;
				if (flag == 0) {
					return;
				}
			}
			// Progress is the per-tick relative hardness times (elapsed ticks + 1). With 0.25 per
			// tick, duration 2 gives 0.75, which is stage 7, and duration 3 reaches 1.0 and breaks
			// the block.
			final float hardness = config.getPlayerRelativeHardness(this.player, this.player.world, this.breakPos) * (duration + 1);
			final int stage = (int)(hardness * 10.0f);

			if (stage != this.lastStage) {
				this.world.sendBlockBreakProgress(this.player.getEntityId(), this.breakPos, stage);
				this.lastStage = stage;
			}

			if (hardness >= 1.0f) {
				this.delayedBreak = false;
				this.breakBlock(this.breakPos);
			}
			// When Config.flag is zero, a tick with a delayed break pending never updates the live
			// dig.
			if (flag == 0) {
				return;
			}
		}
		if (this.progressActive) {
			final Config config2 = this.world.getBlockState(this.activePos).getBlock();
			// Air at the live position clears the shown progress, resets lastStage and ends the
			// dig.
			if (config2.getMaterial() == Material.AIR) {
				this.world.sendBlockBreakProgress(this.player.getEntityId(), this.activePos, -1);
				this.lastStage = -1;
				this.progressActive = false;
				if (flag == 0) {
					return;
				}
			}
			// This uses the same stage formula as the delayed track, but the live dig only reports
			// progress here; the block is broken by stopBreaking.
			final int duration2 = this.tickCount - this.startTick;
			final float hardness2 = config2.getPlayerRelativeHardness(this.player, this.player.world, this.breakPos) * (duration2 + 1);
			final int stage2 = (int)(hardness2 * 10.0f);
			if (stage2 != this.lastStage) {
				this.world.sendBlockBreakProgress(this.player.getEntityId(), this.activePos, stage2);
				this.lastStage = stage2;
			}
		}
	}

	public void startBreaking(final BlockPos pos, final Direction2 direction) {
		final int flag = Config.flag;
		// Creative mode breaks the block at once unless fireLeftClickBlock returns true, which
		// cancels the click.
		if (this.isCreative()) {
			if (this.world.fireLeftClickBlock(null, pos, direction)) return;
			this.breakBlock(pos);
			if (flag == 0) {
				return;
			}
		}
		final Config b = this.world.getBlockState(pos).getBlock();
		// In adventure-style modes spectators cannot break at all, and a player who is not
		// creative must hold a selected item whose canDestroy accepts this block.
		if (this.state.isAdventure()) {
			if (this.state == InteractionMode.SPECTATOR) return;
			if (!this.player.isCreative()) {
				final ItemStack itemstack = this.player.getSelectedItem();
				if (itemstack == null) return;
				if (!itemstack.canDestroy(b)) return;
			}
		}
		this.world.fireLeftClickBlock(null, pos, direction);

		this.startTick = this.tickCount;
		// Air keeps f at 1.0 and skips the click hook; for a solid block, f is the per-tick
		// relative hardness.
		float f = 1.0f;

		if (b.getMaterial() != Material.AIR) {
			b.onBlockClicked(this.world, pos, this.player);
			f = b.getPlayerRelativeHardness(this.player, this.player.world, pos);
		}

		// A block whose per-tick hardness is at least 1 breaks on the first click, with no
		// progress tracking.
		if (b.getMaterial() != Material.AIR && f >= 1.0f) {
			this.breakBlock(pos);
			if (flag == 0) {
				return;
			}
		}
		this.progressActive = true;
		this.activePos = pos;
		final int i = (int)(f * 10.0f);
		this.world.sendBlockBreakProgress(this.player.getEntityId(), pos, i);
		this.lastStage = i;
	}

	public void stopBreaking(final BlockPos pos) {
		// A release on any block other than the live one is ignored.
		if (!pos.equals(this.activePos)) return;
		final int i = this.tickCount - this.startTick;
		final Config config = this.world.getBlockState(pos).getBlock();
		if (config.getMaterial() != Material.AIR) {
			// An early release still breaks the block once 70% of the work is done: 0.2 per tick
			// with 3 elapsed ticks gives 0.2 × 4 = 0.8, so it breaks now.
			if (config.getPlayerRelativeHardness(this.player, this.player.world, pos) * (i + 1) >= 0.7f) {
				this.progressActive = false;
				this.world.sendBlockBreakProgress(this.player.getEntityId(), pos, -1);
				this.breakBlock(pos);
				if (Config.flag == 0) {
					return;
				}
			}
			// Otherwise the dig moves to the delayed track and keeps the original start tick, so
			// tickBlockBreak continues the same total; a delayed break that is already pending is
			// left unchanged.
			if (!this.delayedBreak) {
				this.progressActive = false;
				this.delayedBreak = true;
				this.breakPos = pos;
				this.delayStart = this.startTick;
			}
		}
	}

	public void cancelBreaking() {
		this.progressActive = false;
		this.world.sendBlockBreakProgress(this.player.getEntityId(), this.activePos, -1);
	}

	private boolean destroyBlock(final BlockPos pos) {
		final StateHolder blockState = this.world.getBlockState(pos);
		// The harvest hook runs while the block is still present; the destroyed hook runs only if
		// removeBlock reports success.
		blockState.getBlock().onBlockHarvested(this.world, pos, blockState, this.player);
		final boolean flag = this.world.removeBlock(pos);
		if (flag) {
			blockState.getBlock().onBlockDestroyedByPlayer(this.world, pos, blockState);
		}
		return flag;
	}

	public boolean breakBlock(final BlockPos pos) {
		// A creative player holding a sword cannot break blocks, and nothing changes.
		if (this.isCreative() && this.player.getHeldItem() != null && this.player.getHeldItem().getItem() instanceof SwordItem) return false;

		// The state and block entity are read before removal because harvestBlock needs them after
		// the block is gone.
		final StateHolder block = this.world.getBlockState(pos);
		final BlockEntity2 te = this.world.getBlockEntity(pos);

		if (this.state.isAdventure()) {
			if (this.state == InteractionMode.SPECTATOR) return false;
			if (!this.player.isCreative()) {
				final ItemStack itemstack = this.player.getSelectedItem();
				if (itemstack == null) return false;
				if (!itemstack.canDestroy(block.getBlock())) return false;
			}
		}
		this.world.playEvent(this.player, 2001, pos, Config.getStateId(block));
		final boolean flag = this.destroyBlock(pos);
		// A creative break resends the block to the player and, when Config.flag is zero, skips
		// tool wear and drops.
		if (this.isCreative()) {
			this.player.connection.send(new BlockChangePacket(this.world, pos));
			if (Config.flag == 0) return flag;
		}
		final ItemStack itemstack2 = this.player.getSelectedItem();
		// Harvestability is decided before mineBlock wears the tool, so an item used up by this
		// break still counts.
		final boolean flag2 = this.player.canHarvestBlock(block.getBlock());
		if (itemstack2 != null) {
			itemstack2.mineBlock(this.world, block.getBlock(), pos, this.player);
			if (itemstack2.count == 0) {
				this.player.clearSelectedItem();
			}
		}
		// Drops happen only when the block was actually removed and the player could harvest it.
		if (flag && flag2) {
			block.getBlock().harvestBlock(this.world, this.player, pos, block, te);
		}
		return flag;
	}

	public void setWorld(final World3 serverworld) {
		this.world = serverworld;
	}

	public boolean tryUseItem(final PlayerEntity player, final World2 worldIn, final ItemStack stack) {
		if (this.state == InteractionMode.SPECTATOR) return false;
		// Count and damage are recorded before use, so any change can be detected and, in creative
		// mode, undone.
		final int i = stack.count;
		final int j = stack.getRawDamage();
		final ItemStack itemstack = stack.useItem(worldIn, player);
		// The use counts if a different stack comes back, or if the same stack changed its count
		// or damage, or has a use duration; a stack going from 5 to 4 is reported.
		if (itemstack != stack || (itemstack != null && (itemstack.count != i || itemstack.getMaxUseDuration() > 0 || itemstack.getRawDamage() != j))) {
			player.inventory.mainInventory[player.inventory.currentItem] = itemstack;
			// Creative mode restores the original count and, for damageable items, the original
			// damage.
			if (this.isCreative()) {
				itemstack.count = i;
				if (itemstack.isDamageable()) {
					itemstack.setDamage(j);
				}
			}
			if (itemstack.count == 0) {
				player.inventory.mainInventory[player.inventory.currentItem] = null;
			}
			// The container is resent only when the player is not in the middle of using the item.
			if (!player.isUsingItem()) {
				((Vehicle) player).sendContainerUpdate(player.openContainer);
			}
			return true;
		}
		return false;
	}

	public boolean useItemOnBlock(final PlayerEntity player, final World2 worldIn, final ItemStack stack, final BlockPos pos, final Direction2 facing, final float hitX, final float hitY, final float hitZ) {
		// Spectators can only open containers; for a chest entity under a RedstoneWire block, the
		// block's lockable container is used instead of the entity itself.
		if (this.state == InteractionMode.SPECTATOR) {
			final BlockEntity2 tileentity = worldIn.getBlockEntity(pos);
			if (tileentity instanceof Base) {
				final Config block = worldIn.getBlockState(pos).getBlock();
				Base iinventory = (Base) tileentity;
				if (iinventory instanceof ChestBlockEntity && block instanceof RedstoneWire) {
					iinventory = ((RedstoneWire) block).getLockableContainer(worldIn, pos);
				}
				if (iinventory != null) {
					player.displayBase(iinventory);
					return true;
				}
				if (Config.flag == 0) return false;
			}
			if (tileentity instanceof Base) {
				player.displayBase((Base) tileentity);
				return true;
			}
			return false;
		}
		else {
			// The block's own activation runs first unless the player is sneaking with a held
			// item; a true result ends the call without using the stack.
			if (!player.isSneaking() || player.getHeldItem() == null) {
				final StateHolder iblockstate = worldIn.getBlockState(pos);
				if (iblockstate.getBlock().onBlockActivated(worldIn, pos, iblockstate, player, facing, hitX, hitY, hitZ)) return true;
			}
			if (stack == null) return false;
			// In creative mode the stack stays unchanged, because damage and count are restored
			// after useOn.
			if (this.isCreative()) {
				final int i = stack.count;
				final int j = stack.getRawDamage();
				final boolean flag = stack.useOn(player, worldIn, pos, facing, hitX, hitY, hitZ);
				stack.setDamage(j);
				stack.count = i;
				return flag;
			}
			return stack.useOn(player, worldIn, pos, facing, hitX, hitY, hitZ);
		}
	}

	private static final String	encodedMarker	= decode("");

	// XOR-decodes an embedded string
	private static String decode(final String text) {
		// Each character is XORed with one of five key values picked by its position modulo 5, so
		// the key repeats every five characters.
		final char[] chars = text.toCharArray();
		int pos = 0;
		while (pos < chars.length) {
			final int code;
			switch (pos % 5) {
			case 0:
				code = 45;
				break;
			case 1:
				code = 91;
				break;
			case 2:
				code = 51;
				break;
			case 3:
				code = 42;
				break;
			default:
				code = 76;
				break;
			}
			chars[pos] = (char) (chars[pos] ^ code);
			pos++;
		}
		// The result is interned, so equal results share one instance.
		return new String(chars).intern();
	}
}
