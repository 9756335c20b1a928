/*
 * Runs a timed ranged attack for the owning mob while it has a target. On each tick that the
 * target is within range and in sight, a counter climbs. At 10 a level event is played, and at 20
 * a fire charge is launched toward the target and the counter drops to -40 as a cooldown. Outside
 * range or sight, a positive counter falls by one per tick, and the mob's attacking flag tracks
 * whether the counter is above 10.
 */
package unnamed;

class FireAttackGoal extends Goal {
	private GhastEntity mob;
	public int attackTime;
	private static final String goalName;
	final GhastEntity owner;

	FireAttackGoal(GhastEntity owner) {
		this.owner = owner;
		this.mob = this.owner;

	}

	@Override
	public boolean canUse() {
		return this.mob.getTarget() != null;
	}

	@Override
	public void start() {
		this.attackTime = 0;
	}

	@Override
	public void stop() {
		this.mob.setAttacking(false);
	}

	@Override
	public void tick() {
		LivingEntity target = this.mob.getTarget();
		double range = 64.0D;
		// Squared distances are compared, so the limit of 64 means a squared distance under 4096.
		if (target.getDistanceSqToEntity(this.mob) < range * range && this.mob.canEntityBeSeen(target)) {
			World2 world = this.mob.world;
			++this.attackTime;
			if (this.attackTime == 10) {
				world.levelEvent((PlayerEntity) null, 1007, new BlockPos(this.mob), 0);
			}

			if (this.attackTime == 20) {
				double offset = 4.0D;
				SpawnPos look = this.mob.getLook(1.0F);
				// The charge starts 4 units ahead along the look vector, so the aim is taken from
				// there: a mob at x=0 looking along +x with a target at x=10 gives dx=10-4=6.
				double dx = target.posX - (this.mob.posX + look.x * offset);
				double dy = target.getBoundingBox().minY + (double) (target.height / 2.0F) - (0.5D + this.mob.posY + (double) (this.mob.height / 2.0F));
				double dz = target.posZ - (this.mob.posZ + look.z * offset);
				world.levelEvent((PlayerEntity) null, 1008, new BlockPos(this.mob), 0);
				FireCharge charge = new FireCharge(world, this.mob, dx, dy, dz);
				charge.power = this.mob.getAttackRange();
				charge.posX = this.mob.posX + look.x * offset;
				charge.posY = this.mob.posY + (double) (this.mob.height / 2.0F) + 0.5D;
				charge.posZ = this.mob.posZ + look.z * offset;
				world.addEntity(charge);
				// From -40 it takes 60 in-range ticks to reach 20 again.
				this.attackTime = -40;
			}

			if (Config.flag == 0) {
				this.mob.setAttacking(this.attackTime > 10);
				return;
			}
		}
		if (this.attackTime > 0) {
			--this.attackTime;
		}

		this.mob.setAttacking(this.attackTime > 10);
	}
	static {
		goalName = decode("");
	}

	// Each character is XORed with a key that repeats every five characters
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int key;
			switch (index % 5) {
			case 0:
				key = 66;
				break;
			case 1:
				key = 108;
				break;
			case 2:
				key = 126;
				break;
			case 3:
				key = 94;
				break;
			default:
				key = 38;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		return new String(chars).intern();
	}
}
