/*
 * Small ambient flyer that switches between perching, with its motion frozen and its height
 * snapped to the block, and flying toward random nearby targets. Bit 0 of watched byte 16 holds
 * the perching state. updateAnimation pins a perching creature in place, while updateSubclassAI
 * decides when to take off or perch again and steers flight. It ignores collisions, pushes, fall
 * damage and pressure plates, stops perching when hit on the server, and saves byte 16 to NBT.
 */
package unnamed;

import java.util.Calendar;

public class PerchingFlyer extends AmbientCreature {

	/**
	 * Block the creature steers toward; null until first picked, and reset when unloaded or below
	 * y 1.
	 */
	private BlockPos wanderTarget;

	// XOR-decodes an embedded string constant
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 15;
					break;
				case 1:
					key = 68;
					break;
				case 2:
					key = 63;
					break;
				case 3:
					key = 46;
					break;
				default:
					key = 74;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	/**
	 * Creates the flyer in the given world, initially perching.
	 * 
	 * @param world the world to spawn in
	 */
	public PerchingFlyer(World2 world) {
		super(world);
		setSize(0.5f, 0.9f);
		setPerching(true);
	}

	@Override
	protected void entityInit() {
		super.entityInit();
		// Registers watched byte 16 at zero; its bit 0 is the perching flag.
		this.dataWatcher.set(16, new Byte((byte) 0));
	}

	@Override
	protected float getSoundVolume() {
		return 0.1f;
	}

	@Override
	protected float getSoundPitch() {
		return super.getSoundPitch() * .95f;
	}

	@Override
	protected String getAmbientSound() {
		// While perching, the ambient sound plays on only one call in four; in flight it always
		// plays, and null means silence.
		return isPerching() && this.rand.nextInt(4) != 0 ? null : perchingStrings[1];
	}

	@Override
	protected String getHurtSound() {
		return perchingStrings[0];
	}

	@Override
	protected String getDeathSound() {
		return perchingStrings[3];
	}

	@Override
	public boolean isPushable() {
		return false;
	}

	/**
	 * Empty overrides, so the creature neither pushes nor is pushed by other entities.
	 */
	@Override
	protected void collideWithEntity(Entity3 entity) {
	}

	@Override
	protected void collideWithNearbyEntities() {
	}

	@Override
	protected void registerAttributes() {
		super.registerAttributes();
		this.getAttributeInstance(Attributes.MAX_HEALTH).setBaseValue(6.0D);
	}

	public boolean isPerching() {
		return (this.dataWatcher.getByte(16) & 1) != 0;
	}

	public void setPerching(boolean perching) {
		// The byte is read once; setting ORs in bit 0, and clearing with -2 lowers only bit 0 and
		// keeps the rest.
		byte perchByte = this.dataWatcher.getByte(16);
		if (perching) {
			this.dataWatcher.update(16, Byte.valueOf((byte) (perchByte | 1)));
			if (Config.configFlag == 0)
				return;
		}
		this.dataWatcher.update(16, Byte.valueOf((byte) (perchByte & -2)));
	}
	
	@Override
	public void updateAnimation() {
		super.updateAnimation();
		if (this.isPerching()) {
			this.motionX = this.motionY = this.motionZ = 0.0D;
			// Snaps the body's top to the top of the current block; e.g. posY 64.3 with height 0.9
			// becomes 64 + 1 - 0.9 = 64.1.
			this.posY = MathHelper.floor(this.posY) + 1.0D - this.height;
			if (Config.configFlag == 0)
				return;
		}
		// In flight, vertical motion decays to 60% each tick.
		this.motionY *= 0.6000000238418579D;		
	}
	
	@Override
	protected void updateSubclassAI() {
		int flag = Config.configFlag;
		super.updateSubclassAI();
		
		BlockPos currentPos = new BlockPos(this);
		BlockPos above = currentPos.up();
		
		if (this.isPerching()) {
			
			// A perching creature takes off when the block above is not air, or when a player
			// comes within 4 blocks, and plays event 1015 at its position.
			if (!this.world.getBlockState(above).getBlock().isAir()) {
				this.setPerching(false);
				this.world.playEvent((PlayerEntity) null, 1015, currentPos, 0);
				if (flag == 0)
					return;
			}
			// One tick in 200, a perching creature turns to a random whole-degree yaw.
			if (this.rand.nextInt(200) == 0)
				this.rotationYaw = this.rand.nextInt(360);
			
			// With no player within 4 blocks it stays perched and skips flight steering for this
			// tick.
			if (this.world.getClosestPlayer(this, 4.0D) == null)
				return;
			this.setPerching(false);
			this.world.playEvent((PlayerEntity) null, 1015, currentPos, 0);
			if (flag == 0)
				return;
		}
		if (this.wanderTarget != null && (!this.world.isBlockLoaded(this.wanderTarget) || this.wanderTarget.getY() < 1)) {
			this.wanderTarget = null;
		}
		
		// A new target is picked when there is none, by a 1-in-30 chance, or when its squared
		// distance to the truncated position is under 4. Offsets run from -6 to +6 on X and Z, and
		// from -2 to +3 on Y.
		if (this.wanderTarget == null || this.rand.nextInt(30) == 0
				|| this.wanderTarget.distanceSq((double) ((int) this.posX), (double) ((int) this.posY),
						(double) ((int) this.posZ)) < 4.0D) {
			this.wanderTarget = new BlockPos((int) this.posX + this.rand.nextInt(7) - this.rand.nextInt(7),
					(int) this.posY + this.rand.nextInt(6) - 2,
					(int) this.posZ + this.rand.nextInt(7) - this.rand.nextInt(7));
		}
		
		double deltaX = (double) this.wanderTarget.getX() + 0.5D - this.posX;
		double deltaY = (double) this.wanderTarget.getY() + 0.1D - this.posY;
		double deltaZ = (double) this.wanderTarget.getZ() + 0.5D - this.posZ;
		// Each axis moves 10% of the way toward a fixed speed in the target's direction, 0.5
		// horizontally and 0.7 vertically; e.g. motionX 0 with the target toward +X becomes 0.05.
		this.motionX += (Math.signum(deltaX) * 0.5D - this.motionX) * 0.10000000149011612D;
		this.motionY += (Math.signum(deltaY) * 0.699999988079071D - this.motionY) * 0.10000000149011612D;
		this.motionZ += (Math.signum(deltaZ) * 0.5D - this.motionZ) * 0.10000000149011612D;
		// Heading is taken from the velocity in degrees minus 90; adding the whole wrapped
		// difference turns the body to face the flight direction at once.
		float yaw = (float) (Math.atan2(this.motionZ, this.motionX) * 180.0D / 3.141592653589793D) - 90.0F;
		float deltaYaw = MathHelper.wrapDegrees(yaw - this.renderYawOffset);
		this.moveForward = 0.5F;
		this.renderYawOffset += deltaYaw;
		
		// One tick in 100, the flyer perches again, but only when the block above is air.
		if (this.rand.nextInt(100) == 0 && this.world.getBlockState(above).getBlock().isAir()) {
			this.setPerching(true);
		}
	}

	@Override
	protected boolean canTriggerWalking() {
		return false;
	}
	
	@Override
	public void onFallDamage(float distance, float damageMulti) {
	}

	@Override
	protected void handleFallDamage(double distance, boolean invulnerable, Config block, BlockPos fallBlockPos) {
	}

	@Override
	public boolean doesEntityNotTriggerPressurePlate() {
		return true;
	}

	@Override
	public boolean attackEntityFrom(DamageSource damageSource, float damage) {
		if (this.isInvulnerableTo(damageSource)) {
			return false;
		} else {
			// An invulnerable hit returns before this, so only a damaging hit on the server side
			// ends perching.
			if (!this.world.isRemote && this.isPerching()) {
				this.setPerching(false);
			}
			
			return super.attackEntityFrom(damageSource, damage);
		}
	}

	@Override
	public void readFromNbt(CompoundTag CompoundTag) {
		super.readFromNbt(CompoundTag);
		// Restores the whole byte 16 from the key that writeToNbt uses.
		this.dataWatcher.update(16, Byte.valueOf(CompoundTag.getByte(perchingStrings[2])));
	}
	@Override
	public void writeToNbt(CompoundTag CompoundTag) {
		super.writeToNbt(CompoundTag);
		CompoundTag.putByte(perchingStrings[2], this.dataWatcher.getByte(16));
	}

	@Override
	public boolean isAIEnabled() {
		BlockPos peryaw = new BlockPos(this.posX, this.getBoundingBox().minY, this.posZ);
		
		// Returns false at or above y 63. Below that, the light level is compared to a random draw
		// below a bound of 4, or 7 inside the calendar window. Outside the window, half of calls
		// return false before the light check. Light greater than the draw gives false; e.g. with
		// bound 4, light 2 passes only on a draw of 2 or 3.
		if (peryaw.getY() >= 63)
			return false;
		else {
			int light = this.world.getLightLevel(peryaw);
			int i = 4;
			
			if (isSpookySeason(this.world.getCalendar())) {
				i = 7;
				if (Config.configFlag == 0)
					return light > this.rand.nextInt(i) ? false : super.isAIEnabled();
			}
			if (this.rand.nextBoolean())
				return false;
			
			return light > this.rand.nextInt(i) ? false : super.isAIEnabled();
		}
	}

	private boolean isSpookySeason(Calendar calendar) {
		// Calendar field 2 is the zero-based month, hence the +1, and field 5 is the day of month;
		// true from day 20 of month 10 through day 3 of month 11.
		return calendar.get(2) + 1 == 10 && calendar.get(5) >= 20 || calendar.get(2) + 1 == 11 && calendar.get(5) <= 3;
	}

	@Override
	public float getEyeHeight() {
		return this.height / 2.0F;
	}
	
	private static final String perchingKey;
	private static final String[] perchingStrings;
	static {
		perchingKey = decode("");
		perchingStrings = new String[] { decode(""), decode(""), decode(""), decode("") };
	}
}
