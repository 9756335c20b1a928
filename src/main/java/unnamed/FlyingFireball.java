/*
 * A short-lived projectile that steers toward a point chosen by setTargetFromPos. Each tick it
 * moves by its motion and turns its yaw and pitch to face that motion. On the server it also bends
 * its horizontal speed and vertical motion toward the target. After 80 ticks of server life it
 * removes itself and either drops an ender eye item or plays aux effect 2003. Target and lifetime
 * live only in fields, since the NBT methods are empty.
 */
package unnamed;

public class FlyingFireball extends Entity3 {
	private double targetX;
	private double targetY;
	private double targetZ;
	private int lifetime;
	private boolean dropsItem;
	private static final String soundKey = "";

	public FlyingFireball(World2 world) {
		super(world);
		this.setSize(0.25F, 0.25F);
	}

	@Override
	protected void entityInit() {}

	@Override
	public boolean isInRangeToRenderDist(double dist) {
		// dist is compared with the square of 256 × average edge length. For the 0.25 box that is
		// 64 squared, or 4096.
		double d1 = this.getBoundingBox().getAverageEdgeLength() * 4.0D * 64.0D;
		return dist < d1 * d1;
	}

	public FlyingFireball(World2 world, double x, double y, double z) {
		super(world);
		this.lifetime = 0;
		this.setSize(0.25F, 0.25F);
		this.setPosition(x, y, z);
	}

	public void setTargetFromPos(BlockPos pos) {
		double targetX = pos.getX();
		int j = pos.getY();
		double targetZ = pos.getZ();
		double dx = targetX - this.posX;
		double dz = targetZ - this.posZ;
		float f2 = MathHelper.sqrt(dx * dx + dz * dz);

		// A target more than 12 blocks away horizontally is replaced by a point 12 blocks along
		// the same direction and 8 above the current height. Starting from the origin, a target at
		// (30, 40) gives (7.2, 9.6).
		if (f2 > 12.0F) {
			this.targetX = this.posX + dx / f2 * 12.0D;
			this.targetZ = this.posZ + dz / f2 * 12.0D;
			this.targetY = this.posY + 8.0D;
			if (Config.branchFlag != 0) {
				this.targetX = targetX;
				this.targetY = j;
				this.targetZ = targetZ;
			}
		} else {
			this.targetX = targetX;
			this.targetY = j;
			this.targetZ = targetZ;
		}

		this.lifetime = 0;
		// nextInt(5) > 0 holds for four of its five values, so 80% of these fireballs drop an
		// item.
		this.dropsItem = this.rand.nextInt(5) > 0;
	}

	@Override
	public void setVelocity(double motionX, double motionY, double motionZ) {
		this.motionX = motionX;
		this.motionY = motionY;
		this.motionZ = motionZ;

		// Rotation is taken from the velocity only while both previous angles are still zero. Yaw
		// is atan2(x, z) in degrees.
		if (this.prevRotationPitch == 0.0F && this.prevRotationYaw == 0.0F) {
			float horizontal = MathHelper.sqrt(motionX * motionX + motionZ * motionZ);
			this.rotationYaw = (float) (Math.atan2(motionX, motionZ) * 180.0D / Math.PI);
			this.prevRotationYaw = this.rotationYaw;
			this.rotationPitch = (float) (Math.atan2(motionY, horizontal) * 180.0D / Math.PI);
			this.prevRotationPitch = this.rotationPitch;
		}
	}

	@Override
	public void tick() {
		int flag = Config.branchFlag;
		this.prevPosX = this.posX;
		this.prevPosY = this.posY;
		this.prevPosZ = this.posZ;
		super.tick();
		this.posX += this.motionX;
		this.posY += this.motionY;
		this.posZ += this.motionZ;
		float f = MathHelper.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
		this.rotationYaw = (float) (Math.atan2(this.motionX, this.motionZ) * 180.0D / Math.PI);

		this.rotationPitch = (float) (Math.atan2(this.motionY, f) * 180.0D / Math.PI);
		// Wrap the rotation deltas into [-180, 180) before smoothing them.
		rotation:
		while (true) {
			pitchWrapped: {
				pitchLow: {
					if (this.rotationPitch - this.prevRotationPitch < -180.0F) {
						this.prevRotationPitch -= 360.0F;
						if (flag != 0) {
							break pitchLow;
						}
						if (flag == 0) {
							continue;
						}
					}
					while (this.rotationPitch - this.prevRotationPitch >= 180.0F) {
						this.prevRotationPitch += 360.0F;
						if (flag != 0) {
							break pitchWrapped;
						}
						if (flag != 0) {
							break;
						}
					}
				}
				while (this.rotationYaw - this.prevRotationYaw < -180.0F) {
					this.prevRotationYaw -= 360.0F;
					if (flag != 0) {
						break rotation;
					}
					if (flag != 0) {
						break;
					}
				}
			}
			while (true) {
				if (this.rotationYaw - this.prevRotationYaw >= 180.0F) {
					this.prevRotationYaw += 360.0F;
					if (flag != 0) {
						break;
					}
					if (flag == 0) {
						continue;
					}
				}
				// Each angle moves a fifth of the way from its previous value, so a previous 10
				// and a new 60 give 20.
				this.rotationPitch = this.prevRotationPitch + (this.rotationPitch - this.prevRotationPitch) * 0.2F;
				this.rotationYaw = this.prevRotationYaw + (this.rotationYaw - this.prevRotationYaw) * 0.2F;
				break;
			}
			break;
		}
		if (!this.world.isRemote) {
			double d0 = this.targetX - this.posX;
			double d1 = this.targetZ - this.posZ;
			float f1 = (float) Math.sqrt(d0 * d0 + d1 * d1);
			float f2 = (float) Math.atan2(d1, d0);
			// Horizontal speed creeps toward the remaining distance by 0.25% of the gap, so speed
			// 0.5 and distance 10.5 give 0.525. Within one block, horizontal and vertical motion
			// are both damped by 0.8.
			double d2 = f + (f1 - f) * 0.0025D;

			if (f1 < 1.0F) {
				d2 *= 0.8D;
				this.motionY *= 0.8D;
			}

			this.motionX = Math.cos(f2) * d2;
			this.motionZ = Math.sin(f2) * d2;

			if (this.posY < this.targetY) {
				// Below the target, motionY is pulled 1.5% of the way toward +1; at or above it,
				// toward -1. Starting from 0, that is ±0.015.
				this.motionY += (1.0D - this.motionY) * 0.014999999664723873D;
				if (flag != 0) {
					this.motionY += (-1.0D - this.motionY) * 0.014999999664723873D;
				}
			} else {
				this.motionY += (-1.0D - this.motionY) * 0.014999999664723873D;
			}
		}

		float f3 = 0.25F;

		particles: {
			// A burning fireball emits four BURNING_TRAIL particles and skips the TRAIL one.
			// Otherwise one TRAIL particle appears a quarter step behind, up to 0.3 off sideways
			// and 0.5 lower.
			if (this.isBurning()) {
				for (int i = 0; i < 4; ++i) {
					this.world.spawnParticle(EnumParticleTypes.BURNING_TRAIL, this.posX - this.motionX * f3, this.posY - this.motionY * f3, this.posZ - this.motionZ * f3, this.motionX, this.motionY, this.motionZ,
							new int[0]);
					if (flag != 0) {
						break particles;
					}
					if (flag != 0) {
						break;
					}
				}
				if (flag == 0) {
					break particles;
				}
			}
			this.world.spawnParticle(EnumParticleTypes.TRAIL, this.posX - this.motionX * f3 + this.rand.nextDouble() * 0.6D - 0.3D, this.posY - this.motionY * f3 - 0.5D, this.posZ - this.motionZ * f3
					+ this.rand.nextDouble() * 0.6D - 0.3D, this.motionX, this.motionY, this.motionZ, new int[0]);
		}

		if (!this.world.isRemote) {
			this.setPosition(this.posX, this.posY, this.posZ);
			++this.lifetime;

			// lifetime passes 80 on the 81st server tick. When an item drops the method returns,
			// so effect 2003 plays only when nothing drops.
			if (this.lifetime > 80 && !this.world.isRemote) {
				this.setDead();

				if (this.dropsItem) {
					this.world.spawnEntityInWorld(new ItemPickup(this.world, this.posX, this.posY, this.posZ, new ItemStack(Items.ENDER_EYE)));
					if (flag == 0) {
						return;
					}
				}

				this.world.playAuxEffect(2003, new BlockPos(this), 0);
			}
		}
	}

	@Override
	public void writeEntityToNBT(CompoundTag nbt) {}

	@Override
	public void readEntityFromNBT(CompoundTag nbt) {}

	@Override
	public float getBrightness(float f) {
		return 1.0F;
	}

	@Override
	public int getBrightnessForRender(float f) {
		return 15728880;
	}

	@Override
	public boolean canBeCollidedWith() {
		return false;
	}
}
