/*
 * An AI goal that runs at night while its mob stands near a door of the nearby village. canUse
 * finds a village through findNearestNode with range 16, stores its nearest door and needs
 * measureFrom below 2.25. canContinueToUse and tick then use that stored door, so they depend on a
 * successful canUse first. While the goal runs, start turns two navigator path flags off; stop
 * turns them back on and drops the door.
 */
package unnamed;

public class MoveToGoal extends Goal {

	private AbstractFollowingMob	owner;
	private Ray						door;

	public MoveToGoal(final AbstractFollowingMob t) {
		this.owner = t;

		// Owners whose navigator is not a PathingMob are rejected here, which is why the casts in
		// start and stop cannot fail.
		if (!(t.getNavigator() instanceof PathingMob)) throw new IllegalArgumentException(MoveToGoal.badOwnerMessage);
	}

	@Override
	public boolean canUse() {
		if (this.owner.world.isDaytime()) return false;

		final BlockPos pos = new BlockPos(this.owner);

		final Village village = this.owner.world.getVillageCollection().findNearestNode(pos, 16);
		if (village == null) return false;

		this.door = village.getNearestDoor(pos);

		if (this.door == null) return false;

		return this.door.measureFrom(pos) < 2.25;
	}

	/**
	 * Returns whether an in-progress goal should continue executing
	 */
	@Override
	public boolean canContinueToUse() {
		if (this.owner.world.isDaytime()) return false;
		if (this.door.isBlocked()) return false;
		return this.door.isAhead(new BlockPos(this.owner));
	}

	/**
	 * Execute a one shot task or start executing a continuous task
	 */
	@Override
	public void start() {
		((PathingMob) this.owner.getNavigator()).setPathFlagB(false);
		((PathingMob) this.owner.getNavigator()).setPathFlagC(false);
	}

	/**
	 * Reset the task's internal state.
	 */
	@Override
	public void stop() {
		((PathingMob) this.owner.getNavigator()).setPathFlagB(true);
		((PathingMob) this.owner.getNavigator()).setPathFlagC(true);
		// Clearing the door means canUse must store a new one before the goal can tick again.
		this.door = null;
	}

	@Override
	public void tick() {
		this.door.step();
	}

	private static final String	badOwnerMessage	= decode("");
	private static final String	encodedMarker	= decode("");

	// XOR-decodes an embedded string
	private static String decode(final String text) {
		// The XOR key cycles through five values by position modulo 5, and the result is interned.
		final char[] chars = text.toCharArray();
		int pos = 0;
		while (pos < chars.length) {
			final int code;
			switch (pos % 5) {
			case 0:
				code = 83;
				break;
			case 1:
				code = 78;
				break;
			case 2:
				code = 127;
				break;
			case 3:
				code = 1;
				break;
			default:
				code = 124;
				break;
			}
			chars[pos] = (char) (chars[pos] ^ code);
			pos++;
		}
		return new String(chars).intern();
	}
}
