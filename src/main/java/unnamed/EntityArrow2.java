/*
 * Simulates a projectile that flies under drag and gravity, finds what it strikes each tick and
 * hands that hit to a subclass. The constructor taking a shooter places the arrow at the shooter's
 * eye and builds a velocity from yaw and pitch. It passes that velocity through onMove, which
 * normalises it, adds random jitter and rescales it. onUpdate then advances the arrow each tick:
 * it counts time stuck in a block, ray-traces blocks, picks the nearest collidable entity on the
 * server, calls onHit or enterPortal, moves, smooths rotation and applies damping and gravity. The
 * NBT methods persist the stuck position, shake, ground flag and shooter name, and getShooter
 * restores the shooter lazily from that name.
 */
package unnamed;

import java.util.List;

public abstract class EntityArrow2 extends Entity3 implements ProjectileAim {
	/**
	 * Coordinates of the block the arrow is lodged in. They stay -1 unless restored by
	 * readEntityFromNBT, since nothing else in this class assigns them.
	 */
	private int xTile = -1;
	private int yTile = -1;
	private int zTile = -1;
	/**
	 * Block the arrow is lodged in; while inGround, if the block at xTile/yTile/zTile is no longer
	 * this one, the arrow is knocked loose.
	 */
	private Config inTile;
	protected boolean inGround;
	/**
	 * Counts down by one per tick until it reaches zero, and is saved as one byte.
	 */
	public int arrowShake;
	/**
	 * Cached shooter; it can be null after loading, in which case getShooter looks it up again
	 * through shooterName.
	 */
	private LivingEntity shootingEntity;
	private String shooterName;
	/**
	 * The arrow is removed after 1200 ticks in the ground, and ticksInAir keeps the arrow from
	 * hitting its own shooter during the first five ticks.
	 */
	private int ticksInGround = 0, ticksInAir;
	private static final String unusedString;
	/**
	 * NBT tag names, indexed out of order by the read and write methods: 0, 3 and 1 hold x, y and
	 * z, 4 the block, 5 the shake, 2 the ground flag and 6 the shooter name.
	 */
	private static final String[] nbtKeys;

	static {
		unusedString = decode("");
		nbtKeys = new String[7];
		nbtKeys[0] = decode("");
		nbtKeys[1] = decode("");
		nbtKeys[2] = decode("");
		nbtKeys[3] = decode("");
		nbtKeys[4] = decode("");
		nbtKeys[5] = decode("");
		nbtKeys[6] = decode("");
	}

	// Reverses the XOR obfuscation of a string constant
	private static String decode(String s) {
		// Each character is XORed with a key picked by its index modulo 5, so index 7 uses key 65;
		// interning makes equal results share one instance.
		char[] chars = s.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int key;
			switch (index % 5) {
			case 0:
				key = 33;
				break;
			case 1:
				key = 7;
				break;
			case 2:
				key = 65;
				break;
			case 3:
				key = 126;
				break;
			default:
				key = 59;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		return new String(chars).intern();
	}

	public EntityArrow2(World2 world) {
		super(world);
		// Every constructor sets the same 0.25 by 0.25 collision box.
		setSize(0.25F, 0.25F);
	}

	@Override
	protected void entityInit() {
	}

	@Override
	public boolean isInRangeToRenderDist(double range) {
		// range is compared against dist squared, so it is read as a squared distance; for a 0.25
		// box, dist = 0.25*4*64 = 64 and the arrow renders while range < 4096.
		double dist = this.getEntityBoundingBox().getAverageEdgeLength() * 4.0D * 64.0D;
		return range < dist * dist;
	}

	public EntityArrow2(World2 world, LivingEntity shooter) {
		super(world);
		this.shootingEntity = shooter;
		setSize(0.25F, 0.25F);
		// Starts at the shooter's eye with the shooter's facing, then shifts 0.16 perpendicular to
		// the yaw and 0.1 downward.
		setLocationAndAngles(shooter.posX, shooter.posY + shooter.getEyeHeight(), shooter.posZ, shooter.rotationYaw, shooter.rotationPitch);
		this.posX -= MathHelper.cos(this.rotationYaw / 180.0F * (float) Math.PI) * 0.16F;
		this.posY -= 0.10000000149011612D;
		this.posZ -= MathHelper.sin(this.rotationYaw / 180.0F * (float) Math.PI) * 0.16F;
		setPosition(this.posX, this.posY, this.posZ);

		// Only the direction of this 0.4-scaled vector survives, because onMove normalises it and
		// rescales it by getArrowSpeed.
		float speed = 0.4F;

		this.motionX = (double) (-MathHelper.sin(this.rotationYaw / 180.0F * (float) Math.PI)
				* MathHelper.cos(this.rotationPitch / 180.0F * (float) Math.PI) * speed);
		this.motionZ = (double) (MathHelper.cos(this.rotationYaw / 180.0F * (float) Math.PI)
				* MathHelper.cos(this.rotationPitch / 180.0F * (float) Math.PI) * speed);
		// The vertical part leaves out the cos(pitch) factor and adds getAimPitchOffset to the
		// pitch, which subclasses can override.
		this.motionY = (double) (-MathHelper.sin((this.rotationPitch + this.getAimPitchOffset()) / 180.0F * (float) Math.PI) * speed);

		this.onMove(this.motionX, this.motionY, this.motionZ, this.getArrowSpeed(), 1.0F);
	}

	public EntityArrow2(World2 world, double x, double y, double z) {
		super(world);
		this.ticksInGround = 0;
		setSize(0.25F, 0.25F);
		setPosition(x, y, z);
	}

	protected float getArrowSpeed() {
		return 1.5F;
	}

	protected float getAimPitchOffset() {
		return 0.0F;
	}

	@Override
	public void onMove(double x, double y, double z, float speed, float inaccuracy) {
		// Normalises the direction, adds Gaussian noise of 0.0075 times inaccuracy to each axis,
		// then scales by speed; with speed 1.5 and no noise, the arrow moves 1.5 blocks per tick.
		float dist = MathHelper.sqrt(x * x + y * y + z * z);
		x /= dist;
		y /= dist;
		z /= dist;

		x += this.rand.nextGaussian() * 0.007499999832361937D * inaccuracy;
		y += this.rand.nextGaussian() * 0.007499999832361937D * inaccuracy;
		z += this.rand.nextGaussian() * 0.007499999832361937D * inaccuracy;

		x *= speed;
		y *= speed;
		z *= speed;

		this.motionX = x;
		this.motionY = y;
		this.motionZ = z;

		float xz = MathHelper.sqrt(x * x + z * z);
		// Yaw comes from atan2(x, z) and pitch from atan2(y, horizontal length), both in degrees;
		// the prev values are set too, so the smoothing in onUpdate starts from the new angle.
		this.prevRotationYaw = this.rotationYaw = (float) (Math.atan2(x, z) * 180.0D / 3.141592653589793D);
		this.prevRotationPitch = this.rotationPitch = (float) (Math.atan2(y, xz) * 180.0D / 3.141592653589793D);
		// A re-aimed arrow starts its 1200-tick ground count afresh.
		this.ticksInGround = 0;
	}

	@Override
	public void setVelocity(double x, double y, double z) {
		this.motionX = x;
		this.motionY = y;
		this.motionZ = z;
		// Rotation is derived here only while both previous angles are still zero; otherwise the
		// facing is left to onUpdate.
		if ((this.prevRotationPitch == 0.0F) && (this.prevRotationYaw == 0.0F)) {
			float xz = MathHelper.sqrt(x * x + z * z);
			this.prevRotationYaw = this.rotationYaw = (float) (Math.atan2(x, z) * 180.0D / 3.141592653589793D);
			this.prevRotationPitch = this.rotationPitch = (float) (Math.atan2(y, xz) * 180.0D / 3.141592653589793D);
		}
	}

	@Override
	public void onUpdate() {
		// When Config.controlFlag is nonzero, several loops below exit early; the comments that
		// follow describe the path taken when it is zero.
		int controlFlag = Config.controlFlag;

		this.lastTickPosX = this.posX;
		this.lastTickPosY = this.posY;
		this.lastTickPosZ = this.posZ;

		super.onUpdate();

		if (this.arrowShake > 0) {
			this.arrowShake -= 1;
		}

		// While lodged, the arrow stays put as long as the same block remains, and it is removed
		// on the 1200th such tick.
		if (this.inGround) {
			if (this.world.getBlockState(new BlockPos(this.xTile, this.yTile, this.zTile))
					.getBlock() == this.inTile) {
				this.ticksInGround += 1;
				if (this.ticksInGround == 1200) {
					setDead();
				}
				return;
			}

			// The block changed, so the arrow falls loose: each motion axis is scaled by a random
			// factor in [0, 0.2) and both counters restart.
			this.inGround = false;
			this.motionX *= this.rand.nextFloat() * 0.2F;
			this.motionY *= this.rand.nextFloat() * 0.2F;
			this.motionZ *= this.rand.nextFloat() * 0.2F;
			this.ticksInGround = 0;
			this.ticksInAir = 0;
			if (controlFlag != 0) {
				this.ticksInAir += 1;
			}
		} else {
			this.ticksInAir += 1;
		}

		SpawnPos vec3d = new SpawnPos(this.posX, this.posY, this.posZ);
		SpawnPos vec3d1 = new SpawnPos(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);
		// Block ray-trace over this tick's movement; a hit moves the end of the segment used for
		// entity tests back to the hit point, so entities beyond it are not struck.
		HitResult raytraceresult = this.world.rayTraceBlocks(vec3d, vec3d1);

		vec3d = new SpawnPos(this.posX, this.posY, this.posZ);
		vec3d1 = new SpawnPos(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);

		if (raytraceresult != null) {
			vec3d1 = new SpawnPos(raytraceresult.hitVec.x, raytraceresult.hitVec.y, raytraceresult.hitVec.z);
		}

		// Entity collision is checked only when the world is not remote.
		if (!this.world.isRemote) {
			Entity3 entity = null;
			// Candidates are the entities touching the box swept by this tick's motion, grown by 1
			// on each side.
			List list = this.world.getEntitiesWithinAABBExcludingEntity(this, this.getEntityBoundingBox()
					.addCoord(this.motionX, this.motionY, this.motionZ).expand(1.0D, 1.0D, 1.0D));

			// d0 holds the squared distance of the nearest intercept found so far, with 0 meaning
			// none yet.
			double d0 = 0.0D;
			LivingEntity entityliving = getShooter();

			Entity3 checkedEntity;
			int i = 0;
			while (true) {
				if (i < list.size()) {
					Entity3 candidate = (Entity3) list.get(i);
					checkedEntity = candidate;
					if (controlFlag != 0) {
						break;
					}

					// The shooter is skipped for the first 5 air ticks, and each candidate's box
					// is grown by 0.3 before it is intersected with the path segment.
					if ((checkedEntity.canBeCollidedWith()) && ((candidate != entityliving) || (this.ticksInAir >= 5))) {
						float f = 0.3F;
						BoundingBox axisalignedbb = candidate.getEntityBoundingBox().expand(f, f, f);
						HitResult raytraceresult1 = axisalignedbb.calculateIntercept(vec3d, vec3d1);

						if (raytraceresult1 != null) {
							double d1 = vec3d.squareDistanceTo(raytraceresult1.hitVec);

							// Keeps the closest candidate: intercepts at squared distances 4.0 and
							// then 1.0 leave the second one.
							if ((d1 < d0) || (d0 == 0.0D)) {
								entity = candidate;
								d0 = d1;
							}
						}
					}
					i++;
					if (controlFlag == 0) {
						continue;
					}
				}
				// Once the list is exhausted, checkedEntity becomes the nearest entity found, or
				// null if there was none.
				checkedEntity = entity;
				break;
			}

			if (checkedEntity != null) {
				// An entity hit replaces the block hit, since it lies on the segment that ends at
				// the block.
				raytraceresult = new HitResult(entity);
			}
		}

		if (raytraceresult != null) {
			// A block hit on a portal block calls enterPortal instead of onHit.
			if ((raytraceresult.typeOfHit == HitTypes.BLOCK)
					&& (this.world.getBlockState(raytraceresult.getBlockPos())
							.getBlock() == Blocks.PORTAL)) {
				enterPortal();
				if (controlFlag != 0) {
					onHit(raytraceresult);
				}
			} else {
				onHit(raytraceresult);
			}
		}
		
		// Movement is applied after onHit, so any motion change made during the hit takes effect
		// this tick.
		this.posX += this.motionX;
		this.posY += this.motionY;
		this.posZ += this.motionZ;

		float f1 = MathHelper.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
		this.rotationYaw = (float) (Math.atan2(this.motionX, this.motionZ) * 180.0D / 3.141592653589793D);
		this.rotationPitch = (float) (Math.atan2(this.motionY, f1) * 180.0D / 3.141592653589793D);

		rotation: {
			yawUp: {
				pitch: {
					// Each loop shifts the previous angle by 360 until it differs from the new one
					// by less than 180, so a turn from 179 to -179 degrees counts as 2 degrees,
					// not 358.
					while (this.rotationPitch - this.prevRotationPitch < -180.0F) {
						this.prevRotationPitch -= 360.0F;
						if (controlFlag != 0) {
							break pitch;
						}
					}
					while (this.rotationPitch - this.prevRotationPitch >= 180.0F) {
						this.prevRotationPitch += 360.0F;
						if (controlFlag != 0) {
							break yawUp;
						}
					}
				}
				while (this.rotationYaw - this.prevRotationYaw < -180.0F) {
					this.prevRotationYaw -= 360.0F;
					if (controlFlag != 0) {
						break rotation;
					}
				}
			}
			while (this.rotationYaw - this.prevRotationYaw >= 180.0F) {
				this.prevRotationYaw += 360.0F;
				if (controlFlag != 0) {
					break rotation;
				}
			}
			// Eases a fifth of the way toward the new angle: prev 0 and target 10 give 2.
			this.rotationPitch = (this.prevRotationPitch + (this.rotationPitch - this.prevRotationPitch) * 0.2F);
			this.rotationYaw = (this.prevRotationYaw + (this.rotationYaw - this.prevRotationYaw) * 0.2F);
		}

		// Per-tick drag factor, 0.99 in air and 0.8 in water, after which getGravity is subtracted
		// from the vertical motion.
		float f2 = 0.99F;
		float f3 = getGravity();

		if (isInWater()) {
			// Four bubble particles are placed a quarter of the motion behind the arrow.
			for (int i = 0; i < 4; i++) {
				float f4 = 0.25F;

				this.world.spawnParticle(EnumParticleTypes.WATER_BUBBLE, this.posX - this.motionX * f4, this.posY - this.motionY * f4,
						this.posZ - this.motionZ * f4, this.motionX, this.motionY, this.motionZ, new int[0]);
				if (controlFlag != 0) {
					return;
				}
			}

			f2 = 0.8F;
		}

		this.motionX *= f2;
		this.motionY *= f2;
		this.motionZ *= f2;
		this.motionY -= f3;

		setPosition(this.posX, this.posY, this.posZ);
	}

	/**
	 * Subtracted from motionY once per tick after drag, and overridable by subclasses.
	 */
	protected float getGravity() {
		return 0.03F;
	}

	/**
	 * Receives the chosen block or entity hit once per tick, but not for portal blocks while
	 * controlFlag is zero.
	 */
	protected abstract void onHit(HitResult paramRayTraceResult);

	@Override
	public void writeEntityToNBT(CompoundTag tag) {
		// Coordinates are stored as shorts, so values outside -32768..32767 wrap when saved.
		tag.setShort(nbtKeys[0], (short) this.xTile);
		tag.setShort(nbtKeys[3], (short) this.yTile);
		tag.setShort(nbtKeys[1], (short) this.zTile);

		// The block is stored by registry name, and a block with no name is written as an empty
		// string.
		ResourceLocation minecraftkey = (ResourceLocation) Config.blockRegistry.getNameForObject(this.inTile);
		tag.setString(nbtKeys[4],
				minecraftkey == null ? "" : minecraftkey.toString());
		tag.setByte(nbtKeys[5], (byte) this.arrowShake);
		tag.setByte(nbtKeys[2], (byte) (this.inGround ? 1 : 0));
		// A player shooter's name is captured here if it isn't known yet, so the shooter can be
		// found after loading; other shooters are saved as an empty name.
		if ((this.shooterName == null) || (this.shooterName.length() == 0)) {
			if (this.shootingEntity instanceof PlayerEntity) {
				this.shooterName = this.shootingEntity.getName();
			}
		}
		tag.setString(nbtKeys[6], this.shooterName == null ? "" : this.shooterName);
	}

	@Override
	public void readEntityFromNBT(CompoundTag tag) {
		this.xTile = tag.getShort(nbtKeys[0]);
		this.yTile = tag.getShort(nbtKeys[3]);
		this.zTile = tag.getShort(nbtKeys[1]);
		// Tag type 8 is an NBT string: a stored name is looked up as a block name, otherwise the
		// stored byte is read as a numeric block id in 0..255.
		if (tag.hasKey(nbtKeys[4], 8)) {
			this.inTile = Config.getBlockFromName(tag.getString(nbtKeys[4]));
			if (Config.controlFlag != 0) {
				this.inTile = Config.getBlockById(tag.getByte(nbtKeys[4]) & 0xFF);
			}
		} else {
			this.inTile = Config.getBlockById(tag.getByte(nbtKeys[4]) & 0xFF);
		}
		this.arrowShake = (tag.getByte(nbtKeys[5]) & 0xFF);
		this.inGround = (tag.getByte(nbtKeys[2]) == 1);

		// An empty stored name becomes null, so getShooter makes no lookup for it.
		this.shooterName = tag.getString(nbtKeys[6]);
		if ((this.shooterName != null) && (this.shooterName.length() == 0)) {
			this.shooterName = null;
		}
	}

	public LivingEntity getShooter() {
		// Looks the player up by name only while no shooter is cached, so a found player is reused
		// on later calls.
		if ((this.shootingEntity == null) && (this.shooterName != null) && (this.shooterName.length() > 0)) {
			this.shootingEntity = this.world.getPlayerEntityByName(this.shooterName);
		}

		return this.shootingEntity;
	}
}
