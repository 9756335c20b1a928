/*
 * A monster that climbs walls. The constructor registers its movement and targeting goals. Each
 * server tick copies horizontal collision into bit 0 of data-watcher slot 16, and isOnLadder
 * reports that bit. Spawning may also add an ES entity owned by this mob, and may give the mob a
 * permanent status effect chosen through SpiderData.
 */
package unnamed;

public class AngerableMob extends Monster {
	private static final String[] soundNames = {"", "", ""};
	private static final String identifierKey = "";

	public AngerableMob(World2 par1World) {
		super(par1World);
		this.setSize(1.4F, 0.9F);
		this.tasks.addTask(1, new FloatGoal(this));
		this.tasks.addTask(2, attackGoal);
		this.tasks.addTask(3, new FleeGoal(this, 0.4F));
		this.tasks.addTask(4, new IdleTargetGoal(this, PlayerEntity.class));
		this.tasks.addTask(4, new IdleTargetGoal(this, IronGolem.class));
		this.tasks.addTask(5, new FollowGoal2(this, 0.8D));
		this.tasks.addTask(6, new WatchClosestTask(this, PlayerEntity.class, 8.0F));
		this.tasks.addTask(6, new LookIdleGoal(this));
		this.targetTasks.addTask(1, new HurtByTargetGoal(this, false));
		this.targetTasks.addTask(2, new NearestTargetAI(this, PlayerEntity.class, true));
		this.targetTasks.addTask(3, new NearestTargetAI(this, IronGolem.class, true));
	}

	@Override
	protected PathNavigation createNavigator(World2 world) {
		return new PathingMob(this, world);
	}

	@Override
	protected void entityInit() {
		super.entityInit();
		// Slot 16 must be registered here, starting at 0, before the climbing getter or setter
		// reads or updates it.
		this.dataWatcher.addObject(16, new Byte((byte) 0));
	}

	@Override
	public void tick() {
		super.tick();

		// Only the side where world.isRemote is false writes the climbing flag.
		if (!this.world.isRemote) {
			setBesideClimbableBlock(this.isCollidedHorizontally);
		}
	}

	@Override
	protected void registerAttributes() {
		super.registerAttributes();
		this.getAttributeInstance(Attributes.FOLLOW_RANGE).setBaseValue(16.0D);
		this.getAttributeInstance(Attributes.MOVEMENT_SPEED).setBaseValue(0.30000001192092896D);
	}

	@Override
	protected String getHurtSound() {
		return soundNames[1];
	}

	@Override
	protected String getDeathSound() {
		return soundNames[1];
	}

	@Override
	protected String getAmbientSound() {
		return soundNames[0];
	}

	@Override
	protected void playStepSound(BlockPos pos, Config block) {
		this.playSound(soundNames[2], 0.15F, 1.0F);
	}

	@Override
	protected Item getLootTable() {
		return Items.DEFAULT_DROP;
	}

	@Override
	protected void dropLoot(boolean wasRecentlyHit, int lootingModifier) {
		super.dropLoot(wasRecentlyHit, lootingModifier);

		// A bonus drop needs a recent hit plus either a 1-in-3 roll or a positive looting roll.
		// With looting 0, nextInt(1) is always 0, so only the 1-in-3 chance counts. With looting 2
		// the drop fails only at 2/3 × 1/3, so it happens 7/9 of the time.
		if (wasRecentlyHit && (this.random.nextInt(3) == 0 || this.random.nextInt(1 + lootingModifier) > 0)) {
			this.dropItem(Items.BONUS_DROP, 1);
		}
	}

	@Override
	public boolean isOnLadder() {
		return this.isBesideClimbableBlock();
	}

	@Override
	public void setInWeb() {}

	@Override
	public CreatureAttribute getCreatureAttribute() {
		return CreatureAttribute.ARTHROPOD;
	}

	@Override
	public boolean canBeAffected(StatusEffectInstance instance) {
		return instance.getEffectId() == StatusEffect.EFFECT_20.id ? false : super.canBeAffected(instance);
	}

	public boolean isBesideClimbableBlock() {
		return (this.dataWatcher.getByte(16) & 1) != 0;
	}

	/**
	 * Only bit 0 changes. OR with 1 sets it, and AND with -2 (every bit but the lowest) clears it,
	 * so a stored 6 becomes 7 or stays 6.
	 */
	public void setBesideClimbableBlock(boolean climbing) {
		byte b0 = this.dataWatcher.getByte(16);

		if (climbing) {
			b0 = (byte) (b0 | 1);
			if (Config.branchFlag != 0) {
				b0 = (byte) (b0 & -2);
			}
		} else {
			b0 = (byte) (b0 & -2);
		}

		this.dataWatcher.updateObject(16, Byte.valueOf(b0));
	}

	@Override
	public EntityData finalizeSpawn(ServerDifficulty diff, EntityData data) {
		data = super.finalizeSpawn(diff, data);

		// In one spawn of 100, an ES entity is placed at this mob's position and yaw, finalized,
		// added to the world, then given this mob via setOwner.
		if (this.world.rand.nextInt(100) == 0) {
			ES creep = new ES(this.world);
			creep.setLocationAndAngles(this.posX, this.posY, this.posZ, this.rotationYaw, 0.0F);
			creep.finalizeSpawn(diff, (EntityData) null);
			this.world.spawnEntityInWorld(creep);
			creep.setOwner(this);
		}

		if (data == null) {
			data = new SpiderData();

			// A new SpiderData gets a random variant only on HARD, with chance 0.1 × additional
			// difficulty (1.5 gives 15%).
			if (this.world.getDifficulty() == Difficulty.HARD && this.world.rand.nextFloat() < 0.1F * diff.getAdditionalDifficulty()) {
				((SpiderData) data).setRandom(this.world.rand);
			}
		}

		if (data instanceof SpiderData) {
			int i = ((SpiderData) data).variant;

			// Variant 0 means no effect. A known id is applied with the largest int duration.
			if (i > 0 && StatusEffect.BY_ID[i] != null) {
				this.addPotionEffect(new StatusEffectInstance(i, Integer.MAX_VALUE));
			}
		}

		return data;
	}

	@Override
	public float getEyeHeight() {
		return 0.65F;
	}
}
