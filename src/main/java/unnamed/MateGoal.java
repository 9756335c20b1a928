/*
 * Drives an entity to breed with a nearby entity of the same class while the nearest village has
 * room. canUse needs age zero, a 1-in-500 roll, a village found, room in it, and a willing partner
 * within 8 blocks across and 3 up or down. It also stores home and partner, which
 * hasRoomForNewVillager and tick depend on. start sets a 300-tick countdown. Each tick the entity
 * looks at and walks toward the partner, and it breeds once close enough when the countdown hits
 * zero.
 */
package unnamed;

public class MateGoal extends Goal {
	private RaiderEntity entity;
	private RaiderEntity partner;
	private World2 world;
	private int cooldown;
	Village home;
	private static final String TEXT;

	static {
		TEXT = decode("");
	}

	// Text constants are kept XOR-masked with a repeating five-value key.
	private static String decode(final String masked) {
		final char[] chars = masked.toCharArray();

		for(int index = 0; index < chars.length; index++) {
			int key;

			switch(index % 5) {
			case 0:
				key = 88;
				break;
			case 1:
				key = 123;
				break;
			case 2:
				key = 83;
				break;
			case 3:
				key = 91;
				break;
			default:
				key = 107;
			}

			chars[index] = (char) (chars[index] ^ key);
		}

		return new String(chars).intern();
	}

	public MateGoal(RaiderEntity entity) {
		this.entity = entity;
		world = entity.world;
		setMutexBits(3);
	}

	@Override
	public boolean canUse() {
		if(entity.getGrowingAge() != 0) return false;
		else if(entity.getRandom().nextInt(500) != 0) return false;
		else {
			home = world.getVillageCollection().findNearestNode(new BlockPos(entity), 0);

			if(home == null) return false;
			else if(hasRoomForNewVillager() && entity.isWillingToMate(true)) {
				Entity3 e = world.findNearestEntityWithinAABB(RaiderEntity.class, entity.getBoundingBox().expand(8.0D, 3.0D, 8.0D), entity);
				if(e == null) return false;
				else {
					partner = (RaiderEntity) e;
					// The partner must also be at age zero and willing to mate.
					return partner.getGrowingAge() != 0 ? false : partner.isWillingToMate(true);
				}
			} else return false;
		}
	}

	@Override
	public void start() {
		cooldown = 300;
		entity.setMating(true);
	}

	@Override
	public void stop() {
		home = null;
		partner = null;
		entity.setMating(false);
	}

	@Override
	public boolean canContinueToUse() {
		// Continues while the countdown is not below zero, so the goal ends after 301 ticks if no
		// baby was spawned.
		return cooldown >= 0 && hasRoomForNewVillager() && entity.getGrowingAge() == 0 && entity.isWillingToMate(false);
	}

	@Override
	public void tick() {
		--cooldown;
		entity.getLookHelper().setLookPosition(partner, 10.0F, 30.0F);

		// 2.25 is 1.5 squared, so the entity walks until it is within 1.5 blocks, and breeds only
		// if that holds exactly on the tick the countdown reaches 0 with the partner also mating.
		if(entity.getDistanceSqToEntity(partner) > 2.25D) {
			entity.getNavigator().tryMoveToEntity(partner, 0.25D);
		} else if(cooldown == 0 && partner.isMating()) spawnBaby();

		// About one tick in 35 sends entity state 12, the same state spawnBaby sends for the baby.
		if(entity.getRandom().nextInt(35) == 0) world.setEntityState(entity, (byte) 12);
	}

	private boolean hasRoomForNewVillager() {
		if(!home.canSpawnGolem()) return false;
		// The limit is 35% of the door count, truncated. With 10 doors, 3.5 becomes 3, so breeding
		// needs fewer than 3 villagers.
		int limit = (int) (((float) home.getDoorCount()) * 0.35D);
		return home.getVillagerCount() < limit;
	}

	private void spawnBaby() {
		final RaiderEntity baby = entity.breedWith(partner);
		// Both parents get age 6000 and lose willingness, so canUse fails for them until their age
		// is back to zero. The baby starts at -24000 at the entity's position.
		partner.setGrowingAge(6000);
		entity.setGrowingAge(6000);
		partner.setWillingToMate(false);
		entity.setWillingToMate(false);
		baby.setGrowingAge(-24000);
		baby.setLocationAndAngles(entity.posX, entity.posY, entity.posZ, 0.0F, 0.0F);
		world.spawnEntity(baby);
		world.setEntityState(baby, (byte) 12);
	}
}
