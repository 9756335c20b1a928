/*
 * Hostile, fire-immune mob that falls slowly and shows smoke on the client. It rises toward
 * whatever getOwner returns, which NearestTargetAI fills via setOwner. Bit 0 of data watcher entry
 * 16 is the sitting flag, and isBurning reports it, so the flag also makes the mob take fire
 * damage each AI update. Recently hit kills drop blaze rods.
 */
package unnamed;

public class SittingCreature extends Monster {
	private float hoverOffset = 0.5F;
	private int updateTimer;

	public SittingCreature(World2 world) {
		super(world);
		this.isImmuneToFire = true;
		this.experienceValue = 10;
		this.tasks.add(4, new RangedAttackGoal(this));
		this.tasks.add(5, new WanderGoal(this, 1.0D));
		this.tasks.add(7, new FollowGoal2(this, 1.0D));
		this.tasks.add(8, new WatchClosestTask(this, PlayerEntity.class, 8.0F));
		this.tasks.add(8, new LookIdleGoal(this));
		this.targetTasks.add(1, new HurtByTargetGoal(this, true));
		// This goal's start() calls setOwner, feeding the owner check in updateSubclassAI.
		this.targetTasks.add(2, new NearestTargetAI(this, PlayerEntity.class, true));
	}

	@Override
	protected void registerAttributes() {
		super.registerAttributes();
		this.getAttributeInstance(Attributes.attackDamage).setBaseValue(6.0D);
		this.getAttributeInstance(Attributes.movementSpeed).setBaseValue(0.23000000417232513D);
		this.getAttributeInstance(Attributes.followRange).setBaseValue(48.0D);
	}

	@Override
	protected void entityInit() {
		super.entityInit();
		// Entry 16 must exist before isSitting or setSitting read it; it starts at 0, so the flag
		// starts cleared.
		this.dataWatcher.set(16, new Byte((byte)0));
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
	protected String getAmbientSound() {
		return "";
	}

	@Override
	public int getBrightnessForRender(float partialTicks) {
		// Returns a fixed value instead of sampling world light.
		return 15728880;
	}

	@Override
	public float getBrightness(float partialTicks) {
		return 1.0F;
	}

	@Override
	public void updateMovementState() {
		// Falling speed is cut by 40% per call while airborne, e.g. -1.0 becomes -0.6.
		if (!this.onGround && this.motionY < 0.0D) {
			this.motionY *= 0.6D;
		}

		// Sound and particles run only on the client side.
		if (this.world.isRemote) {
			String sound;
			if (this.rand.nextInt(24) == 0 && !this.isInWater()) {
				 sound = "";

				this.world.playSound(this.posX + 0.5D, this.posY + 0.5D, this.posZ + 0.5D, sound, 1.0F + this.rand.nextFloat(), this.rand.nextFloat() * 0.7F + 0.3F, false);
			}

			// Two smoke particles per call, spread across the width and height of the body.
			for(int i = 0; i < 2; ++i) {
				this.world.spawnParticle(EnumParticleTypes.largeSmoke, this.posX + (this.rand.nextDouble() - 0.5D) * this.width, this.posY + this.rand.nextDouble() * this.height, this.posZ + (this.rand.nextDouble() - 0.5D) * this.width, 0.0D, 0.0D, 0.0D, new int[0]);
			}
		}

		super.updateMovementState();
	}

	@Override
	protected void updateSubclassAI() {
		// Because isBurning returns isSitting, a set sitting flag costs 1 fire damage per update.
		if (this.isBurning()) {
			this.attackEntityFrom(DamageSource.fire, 1.0F);
		}

		--this.updateTimer;

		if (this.updateTimer <= 0) {
			this.updateTimer = 100;
			// Every 100 updates the offset is re-rolled, e.g. a Gaussian of 1.0 gives 3.5.
			this.hoverOffset = 0.5F + (float)this.rand.nextGaussian() * 3.0F;
		}

		LivingEntity owner = this.getOwner();

		// When the owner's eyes are higher than this mob's eyes plus the offset, motionY moves 30%
		// toward 0.3, e.g. 0 to 0.09.
		if (owner != null && owner.posY + (double)owner.getEyeHeight() > this.posY + (double)this.getEyeHeight() + (double)this.hoverOffset) {
			this.motionY += (0.30000001192092896D - this.motionY) * 0.30000001192092896D;
			this.jumping = true;
		}

		super.updateSubclassAI();
	}

	@Override
	public void onFallDamage(float distance, float damageMultiplier) {}

	@Override
	protected Item getLootTable() {
		return Items.blazeRod;
	}

	@Override
	public boolean isBurning() {
		return this.isSitting();
	}

	@Override
	protected void dropLoot(boolean wasRecentlyHit, int lootingLevel) {
		if (wasRecentlyHit) {
			// nextInt(2 + looting) yields 0 to 1 + looting rods, e.g. 0 or 1 without looting.
			int dropCount = this.rand.nextInt(2 + lootingLevel);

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
			// -2 masks off bit 0 and keeps the other bits.
			flags &= -2;
		}

		this.dataWatcher.update(16, Byte.valueOf(flags));
	}

	@Override
	protected boolean canDespawnNow() {
		// Despawning is always allowed.
		return true;
	}
}
