package unnamed;

public class SittingCreature extends Monster {
	private float hoverOffset = 0.5F;
	private int updateTimer;

	public SittingCreature(World2 world) {
		super(world);
		this.immuneToFire = true;
		this.experienceValue = 10;
		this.attackTasks.addTask(4, new RangedAttackGoal(this));
		this.attackTasks.addTask(5, new WanderGoal(this, 1.0D));
		this.attackTasks.addTask(7, new FollowGoal2(this, 1.0D));
		this.attackTasks.addTask(8, new ChaseTargetGoal(this, PlayerEntity.class, 8.0F));
		this.attackTasks.addTask(8, new IdleLookGoal(this));
		this.passiveTasks.addTask(1, new RevengeTargetGoal(this, true));
		this.passiveTasks.addTask(2, new NearestTargetAI(this, PlayerEntity.class, true));
	}

	@Override
	protected void applyEntityAttributes() {
		super.applyEntityAttributes();
		this.getAttributeInstance(Attributes.attackDamage).setBaseValue(6.0D);
		this.getAttributeInstance(Attributes.movementSpeed).setBaseValue(0.23000000417232513D);
		this.getAttributeInstance(Attributes.followRange).setBaseValue(48.0D);
	}

	@Override
	protected void entityInit() {
		super.entityInit();
		this.dataWatcher.addObject(16, new Byte((byte)0));
	}

	@Override
	protected String getHurtSound() {
		return "";
	}

	@Override
	protected String getDeathSound() {
		return "";
	}

	@Override
	protected String getLivingSound() {
		return "";
	}

	@Override
	public int getBrightnessForRender(float partialTicks) {
		return 15728880;
	}

	@Override
	public float getAmbientBrightness(float partialTicks) {
		return 1.0F;
	}

	@Override
	public void onLivingUpdate() {
		if (!this.onGround && this.motionY < 0.0D) {
			this.motionY *= 0.6D;
		}

		if (this.world.isRemote) {
			String sound;
			if (this.random.nextInt(24) == 0 && !this.isInWater()) {
				 sound = "";

				this.world.playSound(this.posX + 0.5D, this.posY + 0.5D, this.posZ + 0.5D, sound, 1.0F + this.random.nextFloat(), this.random.nextFloat() * 0.7F + 0.3F, false);
			}

			for(int i = 0; i < 2; ++i) {
				this.world.spawnParticle(EnumParticleTypes.largeSmoke, this.posX + (this.random.nextDouble() - 0.5D) * this.width, this.posY + this.random.nextDouble() * this.height, this.posZ + (this.random.nextDouble() - 0.5D) * this.width, 0.0D, 0.0D, 0.0D, new int[0]);
			}
		}

		super.onLivingUpdate();
	}

	@Override
	protected void updateAITasks() {
		if (this.isBurning()) {
			this.damageEntity(DamageSource.fire, 1.0F);
		}

		--this.updateTimer;

		if (this.updateTimer <= 0) {
			this.updateTimer = 100;
			this.hoverOffset = 0.5F + (float)this.random.nextGaussian() * 3.0F;
		}

		LivingEntity owner = this.getOwner();

		if (owner != null && owner.posY + (double)owner.getEyeHeight() > this.posY + (double)this.getEyeHeight() + (double)this.hoverOffset) {
			this.motionY += (0.30000001192092896D - this.motionY) * 0.30000001192092896D;
			this.jumping = true;
		}

		super.updateAITasks();
	}

	@Override
	public void fall(float distance, float damageMultiplier) {}

	@Override
	protected Item getDropItem() {
		return Items.blazeRod;
	}

	@Override
	public boolean isCurrentlySitting() {
		return this.isSitting();
	}

	@Override
	protected void dropFewItems(boolean wasRecentlyHit, int lootingLevel) {
		if (wasRecentlyHit) {
			int dropCount = this.random.nextInt(2 + lootingLevel);

			for(int i = 0; i < dropCount; ++i) {
				this.dropItem(Items.blazeRod, 1);
			}
		}
	}

	// Bit 0 of data watcher entry 16 holds the sitting flag
	public boolean isSitting() {
		return (this.dataWatcher.getByte(16) & 1) != 0;
	}

	public void setSitting(boolean sitting) {
		byte flags = this.dataWatcher.getByte(16);

		if (sitting) {
			flags |= 1;
		} else {
			flags &= -2;
		}

		this.dataWatcher.updateObject(16, Byte.valueOf(flags));
	}

	@Override
	protected boolean canDespawn() {
		return true;
	}
}
