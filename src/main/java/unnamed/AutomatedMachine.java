/*
 * Wander goal for a VariantEntity that runs only while a player is in range and its spawn is not
 * forced. It targets loaded positions holding a chest no one is viewing, a lit furnace, or a bed
 * part other than the head. While the goal runs, the entity's move control stays disabled and its
 * aggressive flag follows whether the target has been reached.
 */
package unnamed;

public class AutomatedMachine extends TimedWanderGoal
{
	private final VariantEntity machine;
	private static final String unusedText = "";

	public AutomatedMachine(VariantEntity machine, double movementSpeed)
	{
		super(machine, movementSpeed, 8);
		this.machine = machine;
	}

	@Override
	public boolean canUse()
	{
		return machine.isPlayerInRange() && !machine.isSpawnForced() && super.canUse();
	}

	@Override
	public boolean canContinueToUse()
	{
		return super.canContinueToUse();
	}

	@Override
	public void start()
	{
		super.start();
		machine.getMoveControl().setEnabled(false);
	}

	@Override
	public void stop()
	{
		super.stop();
		machine.setAggressive(false);
	}

	@Override
	public void tick()
	{
		super.tick();
		machine.getMoveControl().setEnabled(false);
		// Until the target is reached the entity is kept non-aggressive. With controlFlag 0 the
		// tick ends here, so aggression is only set once the target is reached.
		if (!isReached())
		{
			machine.setAggressive(false);
			if (Config.controlFlag == 0) return;
		}
		if (!machine.isSpawnForced())
		{
			machine.setAggressive(true);
		}
	}

	@Override
	protected boolean isValidTarget(World2 worldView, BlockPos pos)
	{
		// Rejects the position before reading any state if the block below it is not loaded.
		if (!worldView.isLoaded(pos.down()))
		{
			return false;
		}
		StateHolder state = worldView.getBlockState(pos);
		Config block = state.getBlock();

		if (block == Blocks.CHEST)
		{
			BlockEntity2 blockEntity = worldView.getBlockEntity(pos);

			// A chest qualifies only while its viewerCount is below 1.
			if (blockEntity instanceof ChestBlockEntity && ((ChestBlockEntity) blockEntity).viewerCount < 1)
			{
				return true;
			}
			if (Config.controlFlag == 0) return false;
		}
		if (block == Blocks.LIT_FURNACE)
		{
			return true;
		}
		// Any bed part except HEAD qualifies.
		if (block == Blocks.BED && state.getValue(BedBlock.PART) != BedPart.HEAD)
		{
			return true;
		}
		return false;
	}
}
