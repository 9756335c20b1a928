/*
 * Minecart that runs on coal. interact adds 3600 fuel ticks per coal item and aims a push from the
 * player toward the cart. updateAnimation counts fuel down each tick, zeroes the push once fuel is
 * gone, and mirrors "fuel > 0" into bit 0 of watched byte 16, which drives the smoke and the
 * lit-furnace tile. moveAlongRail rescales the push against the current motion, and slowDownOnRail
 * turns it into acceleration before the base friction runs. Push and fuel are saved to and
 * restored from NBT.
 */
package unnamed;

public class FuelledCart extends AbstractMinecart {

	/**
	 * Remaining burn time in ticks: raised by 3600 per coal, lowered by one per updateAnimation,
	 * never below zero there.
	 */
	private int fuelTicks;
	/**
	 * Horizontal push vector, set from the player's offset in interact and zeroed whenever fuel
	 * runs out.
	 */
	public double pushX;
	public double pushZ;

	// XOR-decodes an embedded string constant
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 38;
					break;
				case 1:
					key = 106;
					break;
				case 2:
					key = 73;
					break;
				case 3:
					key = 64;
					break;
				default:
					key = 30;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	private static final String fuelKey = decode("");
	/**
	 * Index 1 is the key for pushX, index 0 for pushZ and index 2 for fuel ticks in the NBT
	 * methods below.
	 */
	private static final String[] fuelStrings = { decode(""), decode(""), decode("") };

	public FuelledCart(World2 world) {
		super(world);
	}

	public FuelledCart(World2 world, double x, double y, double z) {
		super(world, x, y, z);
	}

	@Override
	public MinecartType getMinecartType() {
		return MinecartType.FUELLED;
	}

	@Override
	protected void entityInit() {
		super.entityInit();
		// Registers watched byte 16 at zero; its bit 0 is the powered flag read by isPowered.
		this.dataWatcher.set(16, new Byte((byte) 0));
	}

	@Override
	public void updateAnimation() {
		super.updateAnimation();
		if (this.fuelTicks > 0) {
			--this.fuelTicks;
		}

		// Checked after the decrement so the push is cleared on the same tick the last unit of
		// fuel is used.
		if (this.fuelTicks <= 0) {
			this.pushZ = this.pushX = 0.0D;
		}

		this.setPowered(this.fuelTicks > 0);
		// While powered, each tick has a one-in-four chance of a smoke puff 0.8 above the cart.
		if (this.isPowered() && this.rand.nextInt(4) == 0) {
			this.world.addParticle(EnumParticleTypes.LARGE_SMOKE, this.posX, this.posY + 0.8D, this.posZ, 0.0D, 0.0D, 0.0D,
					new int[0]);
		}

	}

	@Override
	protected double getMaxSpeed() {
		return 0.2D;
	}

	@Override
	public void dropCartAsItem(DamageSource damageSource) {
		super.dropCartAsItem(damageSource);
		// A furnace item is dropped in addition to what super drops, except when the cart was
		// destroyed by an explosion.
		if (!damageSource.isExplosion()) {
			this.entityDropItem(new ItemStack(Blocks.FURNACE, 1), 0.0F);
		}

	}

	@Override
	protected void moveAlongRail(BlockPos pos, StateHolder blockstate) {
		super.moveAlongRail(pos, blockstate);
		// d0 is the squared push length; the push is adjusted only when it is non-negligible
		// (above 1e-4) and the cart is moving (squared speed above 0.001).
		double d0 = this.pushX * this.pushX + this.pushZ * this.pushZ;
		if (d0 > 1.0E-4D && this.motionX * this.motionX + this.motionZ * this.motionZ > 0.001D) {
			d0 = MathHelper.sqrt(d0);
			this.pushX /= d0;
			this.pushZ /= d0;
			// A negative dot product means the push points against the motion; e.g. push (1,0)
			// against motion (-0.1,0) gives -0.1, so the push is discarded.
			if (this.pushX * this.motionX + this.pushZ * this.motionZ < 0.0D) {
				this.pushZ = this.pushX = 0.0D;
				
				if (Config.configFlag == 0) 
					return;
				
			}
			
			// Scales the unit push by its former length over the max speed of 0.2; e.g. a push of
			// length 0.5 becomes length 2.5.
			this.pushX *= d0 / this.getMaxSpeed();
			this.pushZ *= d0 / this.getMaxSpeed();
		}
	}

	@Override
	protected void slowDownOnRail() {
		
		double d0 = this.pushX * this.pushX + this.pushZ * this.pushZ;
		
		// With a push, horizontal motion is damped to 0.8, vertical motion is zeroed, and the unit
		// push direction is added at full strength (d1 = 1). The normalised push is written back,
		// so afterwards it stays a unit vector. Without a push, only 0.98 friction applies.
		if (d0 > 1.0E-4D) {
			
			d0 = MathHelper.sqrt(d0);
			this.pushX /= d0;
			this.pushZ /= d0;
			double d1 = 1.0D;
			
			this.motionX *= 0.800000011920929D;
			this.motionY *= 0.0D;
			this.motionZ *= 0.800000011920929D;
			this.motionX += this.pushX * d1;
			this.motionZ += this.pushZ * d1;
			
			if (Config.configFlag != 0) {
				
				this.motionX *= 0.9800000190734863D;
				this.motionY *= 0.0D;
				this.motionZ *= 0.9800000190734863D;
			
			}
		} else {
			
			this.motionX *= 0.9800000190734863D;
			this.motionY *= 0.0D;
			this.motionZ *= 0.9800000190734863D;
			
		}

		super.slowDownOnRail();
	}

	@Override
	public boolean interact(PlayerEntity player) {
		ItemStack itemstack = player.inventory.getCurrentItem();
		// Coal is consumed only outside creative mode, and the slot is emptied when its last item
		// is used; fuel stacks with any fuel already left.
		if (itemstack != null && itemstack.getItem() == Items.COAL) {
			if (!player.abilities.creativeMode && --itemstack.count == 0) {
				player.inventory.setInventorySlotContents(player.inventory.currentItem, (ItemStack) null);
			}

			this.fuelTicks += 3600;
		}

		// Every interaction, with or without coal, points the push from the player toward the
		// cart, and the call returns true.
		this.pushX = this.posX - player.posX;
		this.pushZ = this.posZ - player.posZ;
		return true;
	}

	@Override
	protected void writeEntityToNBT(CompoundTag nbttagcompound) {
		super.writeEntityToNBT(nbttagcompound);
		nbttagcompound.putDouble(fuelStrings[1], this.pushX);
		nbttagcompound.putDouble(fuelStrings[0], this.pushZ);
		// Narrowed to a short, so fuel above 32767 ticks wraps when saved.
		nbttagcompound.putShort(fuelStrings[2], (short) this.fuelTicks);
	}

	@Override
	protected void readEntityFromNBT(CompoundTag nbttagcompound) {
		super.readEntityFromNBT(nbttagcompound);
		this.pushX = nbttagcompound.getDouble(fuelStrings[1]);
		this.pushZ = nbttagcompound.getDouble(fuelStrings[0]);
		this.fuelTicks = nbttagcompound.getShort(fuelStrings[2]);
	}

	protected boolean isPowered() {
		return (this.dataWatcher.getByte(16) & 1) != 0;
	}

	protected void setPowered(boolean powered) {
		if (powered) {
			this.dataWatcher.update(16, Byte.valueOf((byte) (this.dataWatcher.getByte(16) | 1)));
			if (Config.configFlag == 0)
				return;
		}
		// ANDing with -2 clears only bit 0 and leaves the other bits of byte 16 as they were.
		this.dataWatcher.update(16, Byte.valueOf((byte) (this.dataWatcher.getByte(16) & -2)));

	}

	@Override
	public StateHolder getDefaultDisplayTile() {
		// Shows a lit furnace while powered and an unlit one otherwise, both facing north.
		return (this.isPowered() ? Blocks.LIT_FURNACE : Blocks.FURNACE).getDefaultState().withValue(FurnaceBlock.FACING, Direction2.NORTH);
	}
}
