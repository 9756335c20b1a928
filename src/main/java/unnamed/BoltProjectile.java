/*
 * Projectile entity that rises and speeds up sideways each tick, leaves smoke on the client and
 * bursts into an effect trail when its lifetime ends. The item stack it is built from sits in
 * data-watcher slot 8. It sets the lifetime once and later shapes the burst on the client. The
 * server decides expiry and sends status 17, which clients turn into the trail in
 * handleStatusUpdate before removal. Age, lifetime and the stack are kept through the NBT methods.
 */
package unnamed;

public class BoltProjectile extends Entity3
{
	private int age;
	/**
	 * Tick count after which the server removes the entity; set only by the stack constructor or
	 * when read from NBT.
	 */
	private int lifetime;
	private static final String keyName;
	private static final String[] keys;

	// Strings are stored with each character XOR-masked by a repeating five-value key.
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			switch(index % 5) {
			case 0:
				mask = 49;
				break;
			case 1:
				mask = 26;
				break;
			case 2:
				mask = 6;
				break;
			case 3:
				mask = 92;
				break;
			default:
				mask = 103;
			}
			chars[index] = (char)(chars[index] ^ mask);
			index++;
		}
		return new String(chars).intern();
	}

	static {
		keyName = decode("");
		keys = new String[]{decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
	}

	public BoltProjectile(World2 world)
	{
		super(world);
		this.setSize(0.25F, 0.25F);
	}

	@Override
	protected void entityInit()
	{
		this.dataWatcher.setInt(8, 5);
	}

	@Override
	public boolean isInRangeToRenderDist(double d){
		return d < 4096.0D;
	}

	public BoltProjectile(World2 world, double x, double y, double z, ItemStack stack)
	{
		super(world);
		this.age = 0;
		this.setSize(0.25F, 0.25F);
		this.setPosition(x, y, z);
		// Power starts at 1 and adds the integer under keys[3] in the stack's keys[4] sub-tag; a
		// stack without a tag keeps power 1.
		int power = 1;
		if (stack != null && stack.hasTag()) {
			this.dataWatcher.update(8, stack);
			CompoundTag effectTag = stack.getTag().getCompoundTag(keys[4]);
			if (effectTag != null) {
				power += effectTag.getIntValue(keys[3]);
			}
		}

		this.motionX = this.rand.nextGaussian() * 0.001D;
		this.motionZ = this.rand.nextGaussian() * 0.001D;
		this.motionY = 0.05D;
		// Ten ticks per power point plus 0–5 and 0–6 random ticks, so power 2 gives 20 to 31
		// ticks.
		this.lifetime = 10 * power + this.rand.nextInt(6) + this.rand.nextInt(7);
	}

	@Override
	public void setVelocity(double motionX, double motionY, double motionZ)
	{
		this.motionX = motionX;
		this.motionY = motionY;
		this.motionZ = motionZ;
		// Angles are seeded only while both previous angles are still zero; atan2(x, z) makes
		// motion (1, 0, 1) face yaw 45 degrees.
		if (this.prevRotationPitch == 0.0F && this.prevRotationYaw == 0.0F) {
			float horizontal = MathHelper.sqrt(motionX * motionX + motionZ * motionZ);
			this.prevRotationYaw = this.rotationYaw = (float)(Math.atan2(motionX, motionZ) * 180.0D / 3.141592653589793D);
			this.prevRotationPitch = this.rotationPitch = (float)(Math.atan2(motionY, horizontal) * 180.0D / 3.141592653589793D);
		}
	}

	@Override
	public void onUpdate()
	{
		this.prevPosX = this.posX;
		this.prevPosY = this.posY;
		this.prevPosZ = this.posZ;
		super.onUpdate();

		// Horizontal speed grows 15% and vertical speed gains 0.04 each tick, so the starting 0.05
		// upward motion is 0.09 after the first tick.
		this.motionX *= 1.15D;
		this.motionZ *= 1.15D;
		this.motionY += 0.04D;

		this.moveEntity(this.motionX, this.motionY, this.motionZ);
		float horizontal = MathHelper.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
		this.rotationYaw = (float)(Math.atan2(this.motionX, this.motionZ) * 180.0D / 3.141592653589793D);
		this.rotationPitch = (float)(Math.atan2(this.motionY, horizontal) * 180.0D / 3.141592653589793D);

		while (this.rotationPitch - this.prevRotationPitch < -180.0F) { this.prevRotationPitch -= 360.0F;
		}
		while (this.rotationPitch - this.prevRotationPitch >= 180.0F) { this.prevRotationPitch += 360.0F;
		}
		while (this.rotationYaw - this.prevRotationYaw < -180.0F) { this.prevRotationYaw -= 360.0F;
		}
		while (this.rotationYaw - this.prevRotationYaw >= 180.0F) { this.prevRotationYaw += 360.0F;
		}

		// The previous angles were shifted by whole turns to lie within 180 degrees of the new
		// ones, so the eased value moves 20% along the short arc: prev 350, new 10 becomes prev
		// -10, giving -6.
		this.rotationPitch = (this.prevRotationPitch + (this.rotationPitch - this.prevRotationPitch) * 0.2F);
		this.rotationYaw = (this.prevRotationYaw + (this.rotationYaw - this.prevRotationYaw) * 0.2F);

		// The launch sound plays only on the first tick, and not in water.
		if ((this.age == 0) && (!isInWater())) {
			this.world.playSoundAtEntity(this, keys[5], 3.0F, 1.0F);
		}

		this.age += 1;
		
		if (this.world.isRemote && (this.age % 2 < 2)){
			this.world.spawnParticle(EnumParticleTypes.SMOKE, this.posX, this.posY - 0.3D, this.posZ, this.rand.nextGaussian() * 0.05D, -this.motionY * 0.5D, this.rand.nextGaussian() * 0.05D, new int[0]);
		}

		// Expiry runs on the server only; status 17 is sent before removal so clients draw the
		// burst at the last position.
		if (!this.world.isRemote && this.age > this.lifetime){
			this.world.setEntityState(this, (byte)17);
			setDead();
		}
	}

	@Override
	public void handleStatusUpdate(byte status) {
		if ((status == 17) && (this.world.isRemote))
		{
			// The stack synced through slot 8 supplies the effect sub-tag; with no stack or no tag
			// the trail gets a null tag.
			ItemStack stack = this.dataWatcher.getItemStack(8);
			CompoundTag effectTag = null;
			if ((stack != null) && (stack.hasTag())) {
				effectTag = stack.getTag().getCompoundTag(keys[4]);
			}
			this.world.spawnEffectTrail(this.posX, this.posY, this.posZ, this.motionX, this.motionY, this.motionZ, effectTag);
		}
		super.handleStatusUpdate(status);
	}

	@Override
	public void writeEntityToNBT(CompoundTag tag) {
		// Saving age and lifetime lets a reloaded projectile continue its countdown; the stack is
		// written only when present.
		tag.setInt(keys[0], this.age);
		tag.setInt(keys[1], this.lifetime);
		ItemStack stack = this.dataWatcher.getItemStack(8);
		if (stack != null) {
			CompoundTag stackTag = new CompoundTag();
			stack.writeToTag(stackTag);
			tag.setCompoundTag(keys[2], stackTag);
		}
	}

	@Override
	public void readEntityFromNBT(CompoundTag tag) {
		this.age = tag.getInt(keys[0]);
		this.lifetime = tag.getInt(keys[1]);
		CompoundTag stackTag = tag.getCompoundTag(keys[2]);
		if (stackTag != null) {
			ItemStack stack = ItemStack.fromTag(stackTag);
			// A stack that fails to parse leaves slot 8 as it was.
			if (stack != null)
				this.dataWatcher.update(8, stack);
		}
	}

	@Override
	public float getBrightness(float partialTicks)
	{
		return super.getBrightness(partialTicks);
	}

	@Override
	public int getBrightnessForRender(float partialTicks)
	{
		return super.getBrightnessForRender(partialTicks);
	}

	@Override
	public boolean canBeCollidedWith()
	{
		return false;
	}
}
