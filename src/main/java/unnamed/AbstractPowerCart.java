/*
 * Gives a mob a growing age that is negative while it is a baby and moves one step toward zero per
 * tick on the server, calling onGrowingAdult when it reaches zero from below. Clients receive only
 * the sign, through data watcher slot 12 as a byte clamped to -1, 0 or 1, and it drives a
 * half-size scale on both sides. Using a spawn egg of the same class spawns a baby from
 * createChild, and ageUp can push the age forward, with forced gains shown as particles. setSize
 * and scaleSize keep the unscaled size so that scaling never compounds.
 */
package unnamed;

public abstract class AbstractPowerCart extends AbstractFollowingMob
{

    // Fields and constants
    protected int growingAge, forcedAge, forcedAgeTimer;
    /**
     * -1 marks that setSize has not run yet; baseHeight only means something once baseWidth is
     * positive.
     */
    private float baseWidth = -1, baseHeight;
    private static final String unusedString;
    private static final String nbtKeys[];
    
    // Constructors
    /** Creates a powercart in the given world */
    public AbstractPowerCart(World2 world)
    {
        super(world);
    }
    
    // Abstract methods
    public abstract AbstractPowerCart createChild(AbstractPowerCart other);
        
    // Other methods
    @Override
    public boolean interactSpecial(PlayerEntity player)
    {
    	// If holding a spawn egg
        ItemStack held = player.inventory.getCurrentItem();
        if (held != null && held.getItem() == Items.SPAWN_EGG)
        {
            if (!world.isRemote)
            {
                // Create a child of this
                Class c = EntityRegistry.getClassFromId(held.getRawDamage());
                // The egg's raw damage is looked up as an entity id; only an egg for this exact
                // class spawns a child, yet any spawn egg makes this method return true.
                if (c != null && this.getClass() == c)
                {
                    AbstractPowerCart child = this.createChild(this);
                    if (child != null)
                    {
                        // Init child
                        child.setGrowingAge(-24000);
                        child.setLocationAndAngles(this.posX, this.posY, this.posZ, 0, 0);
                        world.spawnEntity(child);
                        if (held.hasDisplayName()) child.setCustomNameTag(held.getDisplayName());
                        
                        // Use up the egg
                        if (!player.abilities.creativeMode)
                        {
                            held.count--;
                            // The slot is emptied once the stack runs out, so no zero-count stack
                            // stays in the hand.
                            if (held.count <= 0) player.inventory.setInventorySlotContents(player.inventory.currentItem, null);
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }
    
    /** Sets up the Entity3's DataWatcher */
    @Override
    protected void entityInit()
    {
    	super.entityInit();
        dataWatcher.set(12, (byte)0);
    }

    
    // Getters and setters
    public int getGrowingAge()
    {
        // Clients read only the clamped byte, so they see -1, 0 or 1, which is enough for isBaby.
        return world.isRemote ? (int)dataWatcher.getByte(12) : growingAge;
    }
    
    public void ageUp(int value, boolean forced)
    {
        // Add value to the growing age
    	int before = this.getGrowingAge(), after = before + value * 20;
        // The age is capped at 0: a before of -100 with a value of 10 gives 100, so after becomes
        // 0, onGrowingAdult fires, and the change is 100.
        if (after > 0)
        {
            after = 0;
            if (before < 0) this.onGrowingAdult();
        }
        
        // Apply changes
        int change = after - before;
        this.setGrowingAge(after);
        if (forced)
        {
            // Forced gains add up in forcedAge; the timer starts the particle burst only if none
            // is already running.
            this.forcedAge += change;
            if (this.forcedAgeTimer == 0) this.forcedAgeTimer = 40;
        }
        // Once adult, the age takes the accumulated forcedAge; in a forced call with the example
        // above, starting from a forcedAge of 0, it becomes 100.
        if (this.getGrowingAge() == 0) this.setGrowingAge(this.forcedAge);
    }
    
    public void addGrowth(int value)
    {
    	this.ageUp(value, false);
    }
    
    public void setGrowingAge(int newAge)
    {
    	// The data watcher gets only the sign while the field keeps the full value; the scale is
    	// refreshed on every change.
    	this.dataWatcher.update(12, (byte)MathHelper.clamp(newAge, -1, 1));
    	this.growingAge = newAge;
    	this.setScaleForAge(this.isBaby());
    }

    /** Saves this entity to NBT */
    @Override
    public void writeToNbt(CompoundTag tagCompound)
    {
        super.writeToNbt(tagCompound);
        tagCompound.setInteger(nbtKeys[0], this.getGrowingAge());
        tagCompound.setInteger(nbtKeys[1], this.forcedAge);
    }

    /** Reads this entity from NBT */
    @Override
    public void readFromNbt(CompoundTag tagCompound)
    {
        super.readFromNbt(tagCompound);
        // Going through setGrowingAge also restores the baby scale after loading.
        this.setGrowingAge(tagCompound.getInteger(nbtKeys[0]));
        this.forcedAge = tagCompound.getInteger(nbtKeys[1]);
    }

    /** Shows forced-growth particles on the client and counts the growing age toward zero on the server */
    @Override
    public void updateMovementState()
    {
        int branchFlag = Config.branchFlag;
        super.updateMovementState();
        
        if (this.world.isRemote)
		{
			if (this.forcedAgeTimer > 0)
			{
				// With the timer starting at 40, particles spawn at 40, 36, and so on down to 4,
				// ten in all.
				if (this.forcedAgeTimer % 4 == 0)
				{
					this.world.spawnParticle(EnumParticleTypes.SPARKLE,
							this.posX + this.rand.nextFloat() * this.width * 2.0F - this.width,
							this.posY + 0.5D + this.rand.nextFloat() * this.height, 
							this.posZ + this.rand.nextFloat() * this.width * 2.0F - this.width, 0.0D, 0.0D, 0.0D);
				}
				this.forcedAgeTimer--;
			}
			// Rescaled every tick because the age sign can change through the data watcher without
			// setGrowingAge running here.
			this.setScaleForAge(this.isBaby());
			if (branchFlag == 0) return;
		}
		
		int age = this.getGrowingAge();
		if (age < 0)
		{
		    // A baby moves up one step per tick; onGrowingAdult runs only on the tick the age
		    // reaches exactly 0.
		    age++;
		    this.setGrowingAge(age);
		    if (age != 0) return;
		    this.onGrowingAdult();
		    if (branchFlag == 0) return;
		}
		if (age > 0)
		{
		    // A positive age counts down one step per tick to 0.
		    age--;
		    this.setGrowingAge(age);
		}
    }

    /** Called when the child grows up */
    protected void onGrowingAdult() {}

    /** Returns true while the growing age is negative */
    @Override
    public boolean isBaby()
    {
        return this.getGrowingAge() < 0;
    }

    /** Halves the size for a child, restores it otherwise */
    public void setScaleForAge(boolean child)
    {
        this.scaleSize(child ? 0.5f : 1);
    }
    
    
    // Size fix methods
    @Override
	protected final void setSize(float width, float height)
	{
		boolean sizeSet = this.baseWidth > 0;
		this.baseWidth = width;
		this.baseHeight = height;
		// Only the first call applies the size directly; later calls just record the base, which
		// takes effect at the next scaleSize.
		if (!sizeSet) this.scaleSize(1);
	}
	
	protected final void scaleSize(float factor)
	{
		super.setSize(this.baseWidth * factor, this.baseHeight * factor);
	}

    /** Decodes a string constant stored in scrambled form */
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 22;
                    break;
                case 1:
                    key = 26;
                    break;
                case 2:
                    key = 6;
                    break;
                case 3:
                    key = 76;
                    break;
                default:
                    key = 91;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }
	
	static
    {
        unusedString = decode("");
        nbtKeys = new String[] {decode(""), decode("Put/>r[a)")};
    }
}
