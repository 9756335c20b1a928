package unnamed;

public class TargetPursuitGoal extends Goal
{
	private static final String placeholderText = "";

	private RaiderEntity owner;

	public TargetPursuitGoal(RaiderEntity tnp)
	{
		owner = tnp;
		setFlags(5);
	}

	@Override
	public boolean canUse()
	{
		if (!owner.isRaidActive()) return false;
		if (owner.isOnCooldown()) return false;
		if (!((RaiderEntity) owner).canLead) return false;
		if (owner.isFleeing) return false;

		PlayerEntity player = owner.getTargetPlayer();

		if (player == null) return false;
		if (owner.distanceSqrTo(player) > 16) return false;
		if (player.container instanceof Container)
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
		owner.setTargetPlayer(null);
	}
}
