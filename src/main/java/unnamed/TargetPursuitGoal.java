/*
 * Goal that halts a raider's navigation while the player it returns from getEntries is near and
 * has a container open. On stop, it calls removeEntry(null).
 */
package unnamed;

public class TargetPursuitGoal extends Goal
{
	private static final String placeholderText = "";

	private RaiderEntity owner;

	public TargetPursuitGoal(RaiderEntity raider)
	{
		owner = raider;
		setFlags(5);
	}

	@Override
	public boolean canUse()
	{
		if (!owner.isEntityAlive()) return false;
		if (owner.isInWater()) return false;
		if (!owner.onGround) return false;
		if (owner.velocityChanged) return false;

		PlayerEntity player = owner.getEntries();

		if (player == null) return false;
		// 16 is a squared distance, so the player must be within 4 blocks.
		if (owner.getDistanceSqToEntity(player) > 16) return false;
		if (player.openContainer instanceof Container)
		{
			return true;
		}
		return false;
	}

	@Override
	public void start()
	{
		owner.getNavigator().stop();
	}

	@Override
	public void stop()
	{
		owner.removeEntry(null);
	}
}
