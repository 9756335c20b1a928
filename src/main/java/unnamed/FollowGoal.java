/*
 * Drives the owner to crop soil, then harvests the fully grown block above it or plants a crop
 * there. Once cooldown has run out, canStart refuses if the game rule is off, and otherwise resets
 * phase to -1 and records whether the owner can plant or wants food. canUseAt accepts a soil
 * position only if the wanted action fits it, and fixes phase to that action. tick performs the
 * action on arrival, then clears phase and sets cooldown to 10.
 */
package unnamed;

public class FollowGoal extends BlockTargetGoal {
	private final RaiderEntity owner;
	private boolean canPlant;
	private boolean canHarvest;
	/**
	 * -1 means no action chosen, 0 means harvest, 1 means plant; once set, canUseAt accepts only
	 * positions matching that phase.
	 */
	private int phase;
	private static final String FIRST_KEY = "";
	private static final String OMEN_KEY = "";

	public FollowGoal(RaiderEntity owner, double speed) {
		super(owner, speed, 16);
		this.owner = owner;
	}

	@Override
	public boolean canStart() {
		// Per-run state is refreshed only when cooldown is zero or below; otherwise phase and both
		// flags keep their earlier values.
		if(this.cooldown <= 0) {
			if(!this.owner.world.getGameRules().getBoolean(OMEN_KEY)) {
				return false;
			}

			this.phase = -1;
			this.canPlant = this.owner.hasPlantableItem();
			this.canHarvest = this.owner.wantsMoreFood();
		}

		return super.canStart();
	}

	@Override
	public boolean canContinue() {
		// Turns false once tick has reset phase to -1 after acting.
		return this.phase >= 0 && super.canContinue();
	}

	@Override
	public void stop() {
		super.stop();
	}

	@Override
	public void reset() {
		super.reset();
	}

	@Override
	public void tick() {
		super.tick();
		// Aims at the top centre of the soil block: +0.5 centres x and z, and +1 is its top face.
		this.owner.getLookHelper().setLookPosition(this.target.getX() + 0.5D, this.target.getY() + 1, this.target.getZ() + 0.5D, 10.0F, this.owner.getCooldown());
		if(this.isAtTarget()) {
			World2 w = this.owner.world;
			// The target is the soil itself; the crop being harvested or planted sits one block
			// above it.
			BlockPos p = this.target.up();
			StateHolder state = w.getBlockState(p);
			Config block = state.getBlock();
			boolean flag = false;
			// Phase 0 harvests a fully grown block, phase 1 plants from the first usable inventory stack.
			if(this.phase == 0 && block instanceof BlockLeaves && ((Integer)state.getValue(BlockLeaves.DISTANCE)).intValue() == 7) {
				w.destroyBlock(p, true);
			} else if(this.phase == 1 && block == Blocks.BASE) {
				Inventory2 i = this.owner.getInventory();
				int q = 0;

				// Slots are scanned in order, and only the first stack that plants a crop is used.
				while(true) {
					if(q >= i.getContainerSize()) {
						break;
					}

					ItemStack is = i.getStack(q);
					flag = false;
					if(is != null) {
						if(is.getItem() == Items.SEEDS) {
							w.setBlockState(p, Blocks.SEED_CROP.getDefaultState(), 3);
							flag = true;
						} else if(is.getItem() == Items.ROOT_VEGETABLE) {
							w.setBlockState(p, Blocks.ROOT_CROP.getDefaultState(), 3);
							flag = true;
						} else if(is.getItem() == Items.TUBER) {
							w.setBlockState(p, Blocks.TUBER_CROP.getDefaultState(), 3);
							flag = true;
						}
					}

					if(flag) {
						// Removes one item from that stack, and empties the slot when the count
						// reaches zero.
						--is.count;
						if(is.count <= 0) {
							i.setStack(q, (ItemStack) null);
						}
						break;
					}

					++q;
				}
			}

			// Runs whether or not anything was done, so the goal ends and waits out the cooldown.
			this.phase = -1;
			this.cooldown = 10;
		}

	}

	@Override
	protected boolean canUseAt(World2 w, BlockPos p) {
		if(w.getBlockState(p).getBlock() == Blocks.CROP_SOIL) {
			StateHolder state = w.getBlockState(p.up());
			Config block = state.getBlock();
			// Example: if canHarvest is true, phase is -1 and the block above has DISTANCE 7, then
			// phase becomes 0 and later planting spots are rejected.
			if(block instanceof BlockLeaves && ((Integer) state.getValue(BlockLeaves.DISTANCE)).intValue() == 7 && this.canHarvest && (this.phase == 0 || this.phase < 0)) {
				this.phase = 0;
				return true;
			}

			if(block == Blocks.BASE && this.canPlant && (this.phase == 1 || this.phase < 0)) {
				this.phase = 1;
				return true;
			}
		}

		return false;
	}
}
