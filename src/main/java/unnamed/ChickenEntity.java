/*
 * Defines a small farm animal that flaps its wings, falls slowly, lays an egg on a random timer
 * and drops feathers and meat when killed. The constructor sets its size, rolls the first egg
 * delay and registers eight goals at priorities 0 to 7. Each call to updateMovementState advances
 * the wing animation and slows the fall. Only on the server, and only for adults that are not
 * jockeys, it also counts down the egg timer. The jockey flag and the egg timer are saved and
 * loaded through NBT under two entries of keys. The jockey flag also changes despawning and the
 * experience reward.
 */
package unnamed;

public class ChickenEntity extends AnimalEntity 
{
    public float wingRotation;
    public float wingFlap;
    public float prevWingFlap;
    public float prevWingRotation;
    public float wingSpeed;
    public int eggTime;
    public boolean chickenJockey;
    /**
     * keys is read by index: 0 step sound, 1 ambient and hurt sound, 2 egg-laying sound, 3 death
     * sound, 4 egg timer tag, 5 jockey tag.
     */
    private static final String unusedText = decode(""),
                                keys[] = new String[] {
                                    decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
                                    };
    
    // Restores a string stored XOR-ed with a repeating five-value key
    private static String decode(String s) 
    {
        char[] chars = s.toCharArray();
        for(int i = 0; i < chars.length; i++) 
        {
            int key;
            switch(i % 5) 
            {
                case 0:
                    key = 14;
                    break;
                case 1:
                    key = 30;
                    break;
                case 2:
                    key = 10;
                    break;
                case 3:
                    key = 39;
                    break;
                default:
                    key = 112;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    public ChickenEntity(World2 world) 
    {
        super(world);
        wingSpeed = 1.0F;
        setSize(0.4F, 0.7F);
        // nextInt(6000) gives 0 to 5999, so the first egg comes after 6000 to 11999 updates.
        eggTime = this.rand.nextInt(6000) + 6000;
        this.tasks.add(0, new FloatGoal(this));
        this.tasks.add(1, new MoveToBlockGoal(this, 1.3999999999999999D));
        this.tasks.add(2, new WanderGoal(this, 1.0D));
        this.tasks.add(3, new AITemptGoal(this, 1.0D, Items.SEEDS, false));
        this.tasks.add(4, new BreedGoal(this, 1.1D));
        this.tasks.add(5, new FollowGoal2(this, 1.0D));
        this.tasks.add(6, new WatchClosestTask(this, PlayerEntity.class, 6F));
        this.tasks.add(7, new LookIdleGoal(this));
    }
    
    @Override
    public float getEyeHeight() 
    {
        // Eye height is the full hitbox height, 0.7 after setSize.
        return height;
    }
    
    @Override
    protected void registerAttributes() 
    {
        super.registerAttributes();
        getAttributeInstance(Attributes.MAX_HEALTH).setBaseValue(4D);
        getAttributeInstance(Attributes.MOVEMENT_SPEED).setBaseValue(0.25D);
    }
    
    @Override
    public void updateMovementState() 
    {
        super.updateMovementState();
        prevWingRotation = wingRotation;
        prevWingFlap = wingFlap;
        // wingFlap rises by 1.2 per call in the air and falls by 0.3 on the ground, then is
        // clamped to 0..1. After landing at 1 it goes 0.7, 0.4, 0.1, then clamps to 0.
        wingFlap += (double)(onGround ? -1 : 4) * 0.29999999999999999D;
        wingFlap = MathHelper.clamp(wingFlap, 0.0F, 1.0F);
        // In the air the speed is lifted back to at least 1. On the ground it only decays by 0.9
        // per call: 1, 0.9, 0.81 and so on.
        if(!onGround && wingSpeed < 1.0F)
            wingSpeed = 1.0F;
        wingSpeed *= 0.90000000000000002D;
        // Downward motion is cut to 60% on every airborne call, which gives the slow descent;
        // rising motion is untouched.
        if(!onGround && motionY < 0.0D)
            motionY *= 0.59999999999999998D;
        // wingRotation accumulates without wrapping. The prev fields were copied first, so each
        // pair spans exactly one update.
        wingRotation += wingSpeed * 2.0F;
        // Because of short-circuiting, the timer is decremented only when all earlier checks pass,
        // so babies and jockeys keep their current count. After an egg the timer is re-rolled into
        // the same 6000 to 11999 range.
        if(!world.isRemote && !isBaby() && !isChickenJockey() && --eggTime <= 0) 
        {
            // Pitch is 1.0 plus a random offset inside (-0.2, 0.2).
            playSound(keys[2], 1.0F, (this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F + 1.0F);
            dropItem(Items.EGG, 1);
            eggTime = this.rand.nextInt(6000) + 6000;
        }
    }
    
    /**
     * Empty body: the chicken takes no fall damage at any distance.
     */
    @Override
    public void onFallDamage(float distance, float damageMultiplier) 
    {
    }
    
    @Override
    protected String getDeathSound() 
    {
        return keys[3];
    }
    
    @Override
    protected String getAmbientSound() 
    {
        return keys[1];
    }
    
    @Override
    protected String getHurtSound() 
    {
        return keys[1];
    }
    
    @Override
    protected void playStepSound(BlockPos pos, Config block) 
    {
        playSound(keys[0], 0.15F, 1.0F);
    }
    
    @Override
    protected Item getLootTable() 
    {
        return Items.FEATHER;
    }
    
    @Override
    protected void dropLoot(boolean recentlyHit, int looting) 
    {
        int flag = Config.flag;
        // Feather count is 0 to 2 plus 0 to looting; with looting 0, nextInt(1) is always 0, so 0
        // to 2 feathers drop.
        int count = this.rand.nextInt(3) + this.rand.nextInt(1 + looting);
        boolean stopped = false;
        for(int i = 0; i < count; i++) 
        {
            dropItem(Items.FEATHER, 1);
            if(flag != 0) 
            {
                stopped = true;
                break;
            }
        }
        // With Config.flag at zero, exactly one meat item follows the feathers: cooked if burning,
        // raw otherwise.
        if(!stopped && isBurning()) 
        {
            dropItem(Items.COOKED_CHICKEN, 1);
            if(flag == 0)
                return;
        }
        dropItem(Items.RAW_CHICKEN, 1);
    }
    
    @Override
    public ChickenEntity createChild(AbstractPowerCart partner) 
    {
        // The partner is ignored; the child is a fresh chicken in this chicken's world.
        return new ChickenEntity(world);
    }
    
    @Override
    public boolean isBreedingItem(ItemStack stack) 
    {
        // A null stack is rejected; only seeds count, the same item the temptation goal uses.
        return stack != null && stack.getItem() == Items.SEEDS;
    }
    
    @Override
    public void readFromNbt(CompoundTag tag) 
    {
        super.readFromNbt(tag);
        chickenJockey = tag.getBoolean(keys[5]);
        // Without a saved timer, the value rolled in the constructor is kept.
        if(tag.hasKey(keys[4]))
            eggTime = tag.getInt(keys[4]);
    }
    
    @Override
    protected int getExperiencePoints(PlayerEntity player) 
    {
        // Jockeys give a fixed 10 experience, whatever the base amount.
        return isChickenJockey() ? 10 : super.getExperiencePoints(player);
    }
    
    @Override
    public void writeToNbt(CompoundTag tag) 
    {
        super.writeToNbt(tag);
        tag.setBoolean(keys[5], chickenJockey);
        tag.setInt(keys[4], eggTime);
    }
    
    @Override
    protected boolean canDespawnNow() 
    {
        // A jockey chicken may despawn only once its rider is gone; other chickens never do.
        return isChickenJockey() && rider == null;
    }
    
    @Override
    public void updatePassenger() 
    {
        super.updatePassenger();
        // Head yaw is converted from degrees to radians. The rider is moved 0.1 blocks along the
        // facing direction, e.g. at yaw 0 sin is 0 and cos is 1, so z shrinks by 0.1. It is lifted
        // to half the chicken's height plus the rider's own mounted offset.
        float sin = MathHelper.sin((renderYawHead * 3.1415927F) / 180F);
        float cos = MathHelper.cos((renderYawHead * 3.1415927F) / 180F);
        float offset = 0.1F;
        rider.setPosition(posX + (double)(offset * sin), posY + (double)(height * 0.5F) + rider.getMountedYOffset() + 0.0F, posZ - (double)(offset * cos));
        // Living riders copy the chicken's head yaw so both face the same way.
        if(rider instanceof LivingEntity)
            ((LivingEntity)rider).renderYawHead = renderYawHead;
    }
    
    public boolean isChickenJockey() 
    {
        return chickenJockey;
    }
    
    public void setChickenJockey(boolean jockey) 
    {
        chickenJockey = jockey;
    }
    
}
