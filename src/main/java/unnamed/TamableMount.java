/*
 * Models a rideable animal whose behaviour is keyed by a variant number: 0 passes isHorse, 1 and 2
 * pass isDonkeyOrMule, and 3 and 4 pass isUndeadVariant. Its state lives in data-watcher slots (16
 * bit flags, 19 variant byte, 20 marking, 21 texture string, 22 armor tier) and in an
 * AnimalInventory whose slot 0 holds the saddle, slot 1 the armor and slots 2 onward the chest
 * contents. interactSpecial turns held items into feeding, armor, chest or mounting actions, and
 * moveWithHeading turns rider input and a jump charged by setJumpAngle into motion. The update
 * methods run timers that switch flags off and ease animation amounts toward them, while
 * writeToNbt and readFromNbt carry flags, stats and inventory through saved data.
 */
package unnamed;

import com.google.common.base.Predicate;

import java.util.Iterator;

/**
 * Several methods branch on Config.flag; the notes here follow the path taken when it is zero,
 * where each labelled break skips the branches after the first match. Fields such as tasks,
 * dataWatcher, rider, rand and world are used here but declared in AbstractMount or above it.
 */
public class TamableMount extends AbstractMount
implements Tameable
{
    /**
     * Ticks spent rearing; updateMovementState counts it up only while the rearing bit is set and
     * zeroes it, ending the rear, once it passes 50.
     */
    private int rearTicks;
    /**
     * Timer for the eating bit 128: startEating sets it to 1 on the server, and updateAnimation
     * counts it up and clears that bit once it passes 30, so the bit lasts about 30 updates.
     */
    private int grassTicks;
    /**
     * Timer for bucking: startBucking sets it to 1 on the server, and updateAnimation ends bucking
     * once it passes 20.
     */
    private int rejectTicks;
    /**
     * Set to 1 by startShaking and counted up by updateAnimation until it passes 8, then zeroed; 0
     * means not shaking.
     */
    public int shakeTicks;
    /**
     * This class never starts this counter; once it is positive, updateAnimation advances it each
     * call and zeroes it after 300.
     */
    public int idleTicks;
    /**
     * True from the moment a ridden jump launches in moveWithHeading until the mount lands; while
     * true, a new charged jump cannot launch.
     */
    protected boolean jumping;
    /**
     * Sized by getInventorySize and replaced wholesale by updateInventory; this entity registers
     * itself as the listener of whichever instance is current.
     */
    private AnimalInventory inventory;
    private boolean bred;
    /**
     * Kept between 0 and getMaxTemper when changed through addTemper; setTemper and readFromNbt
     * store the value unclamped.
     */
    protected int temper;
    /**
     * Jump charge set by setJumpAngle to between 0.4 and 1.0; zero means no jump pending, and
     * moveWithHeading clears it on launch and on landing.
     */
    protected float jumpPower;
    /**
     * Set when setJumpAngle starts a charge and cleared by updateAnimation on any call where the
     * bucking bit is off; while set, moveWithHeading does not freeze a grounded bucking mount.
     */
    private boolean jumpCharged;
    /**
     * Each of the three amount pairs runs from 0 to 1 and is eased once per animation update; the
     * prev copies hold the previous update's value so the get...Amount methods can interpolate
     * between updates.
     */
    private float rearAmount;
    private float prevRearAmount;
    private float buckAmount;
    private float prevBuckAmount;
    private float eatAmount;
    private float prevEatAmount;
    /**
     * Steps taken while ridden, used by playStepSound to pick gait sounds; moveWithHeading zeroes
     * it whenever the rider's forward input is zero or backward.
     */
    private int stepCount;
    /**
     * Three cached texture parts filled by updateVariantName, for coat, marking and armor; a part
     * stays null when no texture applies.
     */
    private String[] nameParts;
    /**
     * Cached composite key built by updateVariantName; null means stale, and setVariant,
     * setMarking and setArmorItem each set it back to null.
     */
    private String variantName;
    /**
     * Whether the last rebuild found every index in range; an out-of-range coat, marking or armor
     * index sets it false and leaves the key partly built.
     */
    private boolean valid;
    /**
     * Filter passed to the world's entity query in findNearestMate.
     */
    private static final Predicate mateSelector;
    /**
     * Jump-strength attribute, registered per entity in registerAttributes and rolled in
     * finalizeSpawn and createChild.
     */
    private static final Key jumpAttribute;
    /**
     * Indexed by armor tier 0 to 3 from slot 22; entry 0 is null, so an unarmored mount
     * contributes no armor texture part.
     */
    private static final String[] variantTextures;
    private static final String[] variantCodes;
    /**
     * Armor points per armor tier, read by getTotalArmorValue: tier 2, for example, gives 7.
     */
    private static final int[] variantSpeeds;
    /**
     * Coat entries indexed by the low byte of the marking value; finalizeSpawn and createChild
     * draw that byte from 0 to 6.
     */
    private static final String[] coatNames;
    private static final String[] coatCodes;
    /**
     * Marking entries indexed by the second byte of the marking value; entry 0 is null, so marking
     * 0 gives no texture part.
     */
    private static final String[] markingNames;
    private static final String[] markingCodes;
    private static final String extraString;
    /**
     * Forty-eight decoded strings used by index as translation keys, sound names and NBT keys;
     * filled in the static block before the jump attribute, which reads entry 47.
     */
    private static final String[] stringTable;
    
    /**
     * Sets the hitbox to 1.4 by 1.6, clears the tamed and chest state, and registers goals at
     * priorities 0 to 8, two of them sharing priority 1. updateInventory runs last, after the
     * chest flag is cleared, so the first inventory gets the 2-slot size and this entity as its
     * listener.
     */
    public TamableMount(World2 world) {
        super(world);
        // updateVariantName writes entries 0, 1 and 2, so the array needs exactly these three
        // places.
        this.nameParts = new String[3];
        this.valid = false;
        ((TamableMount)this).setSize(1.4f, 1.6f);
        ((TamableMount)this).tamed = false;
        ((TamableMount)this).setChested(false);
        ((PathingMob)((TamableMount)this).getNavigator()).setPathFlagA(true);
        ((TamableMount)this).tasks.add(0, new FloatGoal((ArmedMob)((TamableMount)this)));
        ((TamableMount)this).tasks.add(1, new MoveToBlockGoal((AbstractFollowingMob)((TamableMount)this), 1.2));
        ((TamableMount)this).tasks.add(1, new RunAroundGoal((TamableMount)this, 1.2));
        ((TamableMount)this).tasks.add(2, new EffectTargetGoal((AnimalEntity)((TamableMount)this), 1.0));
        ((TamableMount)this).tasks.add(4, new BreedGoal((AbstractPowerCart)((TamableMount)this), 1.0));
        ((TamableMount)this).tasks.add(6, new FollowGoal2((AbstractFollowingMob)((TamableMount)this), 0.7));
        ((TamableMount)this).tasks.add(7, new WatchClosestTask((ArmedMob)((TamableMount)this), PlayerEntity.class, 6.0f));
        ((TamableMount)this).tasks.add(8, new LookIdleGoal((ArmedMob)((TamableMount)this)));
        ((TamableMount)this).updateInventory();
    }
    
    /**
     * Registers defaults for the five watcher slots this class reads: flags 0, variant byte 0,
     * marking 0, an empty texture string and armor tier 0. Slot 19 holds a byte, so setVariant
     * keeps only the low 8 bits: 300 is stored as 44, and 200 reads back as -56.
     */
    @Override
    protected void entityInit() {
        super.entityInit();
        ((TamableMount)this).dataWatcher.set(16, (Object)0);
        ((TamableMount)this).dataWatcher.set(19, (Object)(byte)0);
        ((TamableMount)this).dataWatcher.set(20, (Object)0);
        ((TamableMount)this).dataWatcher.set(21, (Object)"");
        ((TamableMount)this).dataWatcher.set(22, (Object)0);
    }
    
    /**
     * Changing the variant changes the texture key, so the cached name is cleared to force
     * updateVariantName on the next read.
     */
    public void setVariant(final int n) {
        ((TamableMount)this).dataWatcher.update(19, (Object)(byte)n);
        ((TamableMount)this).clearVariantName();
    }
    
    public int getVariant() {
        return ((TamableMount)this).dataWatcher.getByte(19);
    }
    
    /**
     * The low byte selects the coat and the next byte the marking, so 0x0203 means coat 3 with
     * marking 2; clearing the cache makes the new pair appear in getVariantName.
     */
    public void setMarking(final int n) {
        ((TamableMount)this).dataWatcher.update(20, (Object)n);
        ((TamableMount)this).clearVariantName();
    }
    
    public int getMarking() {
        return ((TamableMount)this).dataWatcher.getInt(20);
    }
    
    /**
     * A custom name wins; otherwise the variant picks a translation key. Variant 0, and any value
     * outside 1 to 4, falls to the default key at index 24.
     */
    @Override
    public String getName() {
        if (((TamableMount)this).hasCustomName()) {
            return ((TamableMount)this).getCustomNameTag();
        }
        switch (((TamableMount)this).getVariant()) {
            case 1: {
                return I18n.translate(TamableMount.stringTable[27]);
            }
            case 2: {
                return I18n.translate(TamableMount.stringTable[28]);
            }
            case 3: {
                return I18n.translate(TamableMount.stringTable[26]);
            }
            case 4: {
                return I18n.translate(TamableMount.stringTable[25]);
            }
            default: {
                return I18n.translate(TamableMount.stringTable[24]);
            }
        }
    }
    
    /**
     * Bit layout of watcher slot 16 as used here: 2 saddled, 4 read by isEatingHaystack, 8
     * chested, 16 in love, 32 rearing, 64 bucking, 128 the eating animation. The test is true if
     * any bit of n is set.
     */
    private boolean hasFlag(final int n) {
        return (((TamableMount)this).dataWatcher.getInt(16) & n) != 0x0;
    }
    
    /**
     * Read-modify-write of slot 16 that touches only the bits in n: with flags 10 (bits 2 and 8),
     * setting 4 stores 14 and clearing 2 stores 8. A true call returns right after setting when
     * Config.flag is zero.
     */
    private void setHorseFlag(final int n, final boolean b) {
        final int watchableObjectInt = ((TamableMount)this).dataWatcher.getInt(16);
        if (b) {
            ((TamableMount)this).dataWatcher.update(16, (Object)(watchableObjectInt | n));
            if (Config.flag == 0) {
                return;
            }
        }
        ((TamableMount)this).dataWatcher.update(16, (Object)(watchableObjectInt & ~n));
    }
    
    public boolean isAdult() {
        return !((TamableMount)this).isBaby();
    }
    
    public boolean isSaddled() {
        return ((TamableMount)this).hasFlag(2);
    }
    
    public boolean isAdultRideable() {
        return ((TamableMount)this).isAdult();
    }
    
    /**
     * Slot 21 holds the string set by applyPlayerName or restored by readFromNbt.
     */
    public String getTexture() {
        return ((TamableMount)this).dataWatcher.getString(21);
    }
    
    public void setTexture(final String s) {
        ((TamableMount)this).dataWatcher.update(21, (Object)s);
    }
    
    /**
     * Adults (age 0 or more) scale 1.0; babies grow linearly from 0.5 at age -24000 toward 1.0 at
     * age 0. Age -12000 gives 0.5 + 0.5 * 0.5 = 0.75, while an age below -24000 gives less than
     * 0.5, reaching 0 at -48000.
     */
    public float getGrowthScale() {
        final int growingAge = ((TamableMount)this).getGrowingAge();
        return (growingAge >= 0) ? 1.0f : (0.5f + (-24000 - growingAge) / -24000.0f * 0.5f);
    }
    
    /**
     * A child takes the size from getGrowthScale; an adult is scaled to 1.0.
     */
    @Override
    public void setScaleForAge(final boolean child) {
        if (child) {
            ((TamableMount)this).scaleSize(((TamableMount)this).getGrowthScale());
            if (Config.flag == 0) {
                return;
            }
        }
        ((TamableMount)this).scaleSize(1.0f);
    }
    
    public boolean isJumping() {
        return ((TamableMount)this).jumping;
    }
    
    public void setSaddled(final boolean b) {
        ((TamableMount)this).setHorseFlag(2, b);
    }
    
    public void setJumping(final boolean jumping) {
        ((TamableMount)this).jumping = jumping;
    }
    
    /**
     * Variants 3 and 4 refuse a leash regardless of what the superclass allows.
     */
    @Override
    public boolean canLeash() {
        return !((TamableMount)this).isUndeadVariant() && super.canLeash();
    }
    
    /**
     * Rearing stops once the reported value passes 6; a lower value leaves the flag alone.
     */
    @Override
    protected void onDistanceUpdate(final float n) {
        if (n > 6.0f && ((TamableMount)this).isRearing()) {
            ((TamableMount)this).setRearing(false);
        }
    }
    
    public boolean isChested() {
        return ((TamableMount)this).hasFlag(8);
    }
    
    /**
     * Armor tier 0 to 3 as stored by setArmorItem.
     */
    public int getVariantType() {
        return ((TamableMount)this).dataWatcher.getInt(22);
    }
    
    /**
     * Maps a stack to the armor tier stored in slot 22: null or any non-armor item gives 0, iron
     * 1, gold 2, diamond 3. Every tier produced fits the four-entry tables variantSpeeds,
     * variantTextures and variantCodes.
     */
    private int getArmorTier(final ItemStack itemStack) {
        if (itemStack == null) {
            return 0;
        }
        final Item item = itemStack.getItem();
        return (item == Items.iron_horse_armor) ? 1 : ((item == Items.gold_horse_armor) ? 2 : ((item == Items.diamond_horse_armor) ? 3 : 0));
    }
    
    public boolean isRearing() {
        return ((TamableMount)this).hasFlag(32);
    }
    
    public boolean isBucking() {
        return ((TamableMount)this).hasFlag(64);
    }
    
    public boolean isInLove() {
        return ((TamableMount)this).hasFlag(16);
    }
    
    public boolean isBred() {
        return ((TamableMount)this).bred;
    }
    
    /**
     * Stores the tier, not the stack, so the armor's look and armor value follow slot 22 while the
     * stack itself stays in inventory slot 1.
     */
    public void setArmorItem(final ItemStack itemStack) {
        ((TamableMount)this).dataWatcher.update(22, (Object)((TamableMount)this).getArmorTier(itemStack));
        ((TamableMount)this).clearVariantName();
    }
    
    public void setInLove(final boolean b) {
        ((TamableMount)this).setHorseFlag(16, b);
    }
    
    public void setChested(final boolean b) {
        ((TamableMount)this).setHorseFlag(8, b);
    }
    
    public void setBred(final boolean bred) {
        ((TamableMount)this).bred = bred;
    }
    
    public void setEatingHaystack(final boolean b) {
        ((TamableMount)this).setHorseFlag(4, b);
    }
    
    public int getTemper() {
        return ((TamableMount)this).temper;
    }
    
    public void setTemper(final int temper) {
        ((TamableMount)this).temper = temper;
    }
    
    /**
     * Clamps the sum into 0 to getMaxTemper before storing it: temper 98 plus 5 stores and returns
     * 100, and temper 2 plus -5 stores 0.
     */
    public int addTemper(final int n) {
        final int clamp_int = MathHelper.clamp_int(((TamableMount)this).getTemper() + n, 0, ((TamableMount)this).getMaxTemper());
        ((TamableMount)this).setTemper(clamp_int);
        return clamp_int;
    }
    
    /**
     * Damage whose source entity is the current rider is dropped and reported as not taken; a
     * source with a null entity fails the equals test and so still reaches the superclass.
     */
    @Override
    public boolean attackEntityFrom(final DamageSource damageSource, final float n) {
        final Entity3 entity = damageSource.getEntity();
        return (((TamableMount)this).rider == null || !((TamableMount)this).rider.equals(entity)) && super.attackEntityFrom(damageSource, n);
    }
    
    /**
     * Slot 22 only receives values from getArmorTier or its default 0, so the index stays within
     * the four entries.
     */
    @Override
    public int getTotalArmorValue() {
        return TamableMount.variantSpeeds[((TamableMount)this).getVariantType()];
    }
    
    /**
     * Pushable only while nobody rides it.
     */
    @Override
    public boolean isPushable() {
        return ((TamableMount)this).rider == null;
    }
    
    /**
     * Always returns true; isAIEnabled calls it before deferring to the superclass.
     */
    public boolean resetPosition() {
        final int floor_double = MathHelper.floor_double(((TamableMount)this).posX);
        final int floor_double2 = MathHelper.floor_double(((TamableMount)this).posZ);
        ((TamableMount)this).world.getBlockState(new BlockPos(floor_double, 0, floor_double2));
        return true;
    }
    
    /**
     * Runs only on the server; clearing the flag after dropping makes a second call drop nothing
     * more.
     */
    public void dropChest() {
        if (!((TamableMount)this).world.isRemote && ((TamableMount)this).isChested()) {
            ((TamableMount)this).dropItem(Item.getItemFromBlock(Blocks.chest), 1);
            ((TamableMount)this).setChested(false);
        }
    }
    
    /**
     * Also triggers the eating animation on the server. The pitch is 1.0 plus 0.2 times the
     * difference of two random floats, so it falls between 0.8 and 1.2.
     */
    private void playRearSound() {
        ((TamableMount)this).startEating();
        if (!((TamableMount)this).isSilent()) {
            ((TamableMount)this).world.playSoundAtEntity((Entity3)((TamableMount)this), TamableMount.stringTable[19], 1.0f, 1.0f + (((TamableMount)this).rand.nextFloat() - ((TamableMount)this).rand.nextFloat()) * 0.2f);
        }
    }
    
    /**
     * Damage is ceil((n * 0.5 - 3) * n2): with n2 = 1, n = 10 deals 2, n = 7 deals ceil(0.5) = 1,
     * and n of 6 or less deals none. The landing sound plays for any n above 1 even when no damage
     * follows.
     */
    @Override
    public void onFallDamage(final float n, final float n2) {
        if (n > 1.0f) {
            ((TamableMount)this).playSound(TamableMount.stringTable[17], 0.4f, 1.0f);
        }
        final int n3 = (int)MathHelper.ceiling_float_int((n * 0.5f - 3.0f) * n2);
        if (n3 > 0) {
            ((TamableMount)this).attackEntityFrom(DamageSource.fall, (float)n3);
            // The rider takes the same damage as the mount.
            if (((TamableMount)this).rider != null) {
                ((TamableMount)this).rider.attackEntityFrom(DamageSource.fall, (float)n3);
            }
            // After damage, the step sound of the block below plays at half volume and 0.75 pitch
            // unless that block is air or the mount is silent.
            final Config block = ((TamableMount)this).world.getBlockState(new BlockPos(((TamableMount)this).posX, ((TamableMount)this).posY - 0.2 - ((TamableMount)this).prevRotationYaw, ((TamableMount)this).posZ)).getBlock();
            if (block.getMaterial() != Material.air && !((TamableMount)this).isSilent()) {
                final SoundType stepSound = block.stepSound;
                ((TamableMount)this).world.playSoundAtEntity((Entity3)((TamableMount)this), stepSound.getStepSound(), stepSound.getVolume() * 0.5f, stepSound.getPitch() * 0.75f);
            }
        }
    }
    
    /**
     * A chested variant 1 or 2 gets 17 slots, the two fixed saddle and armor slots plus 15 chest
     * slots; every other mount gets just the 2 fixed slots.
     */
    private int getInventorySize() {
        final int variant = ((TamableMount)this).getVariant();
        return (((TamableMount)this).isChested() && (variant == 1 || variant == 2)) ? 17 : 2;
    }
    
    /**
     * Replaces the inventory with a fresh one sized for the current variant and chest flag, then
     * carries stacks across. Both the variant and the chest flag must be set before calling,
     * because getInventorySize reads them.
     */
    private void updateInventory() {
        final int flag = Config.flag;
        final AnimalInventory inventory = ((TamableMount)this).inventory;
        ((TamableMount)this).inventory = new AnimalInventory(TamableMount.stringTable[0], ((TamableMount)this).getInventorySize());
        ((TamableMount)this).inventory.setCustomName(((TamableMount)this).getName());
        if (inventory != null) {
            // Detached first so the discarded inventory no longer reports changes to this entity.
            inventory.removeListener(this);
            int i = 0;
            // Carries over only indexes present in both inventories: shrinking from 17 to 2 keeps
            // slots 0 and 1, and stacks in old slots 2 to 16 are not carried over.
            while (i < Math.min(inventory.getSizeInventory(), ((TamableMount)this).inventory.getSizeInventory())) {
                final ItemStack stackInSlot = inventory.getStackInSlot(i);
                if (flag != 0) {
                    return;
                }
                if (stackInSlot != null) {
                    ((TamableMount)this).inventory.setInventorySlotContents(i, stackInSlot.copy());
                }
                ++i;
                if (flag != 0) {
                    break;
                }
            }
        }
        ((TamableMount)this).inventory.addListener(this);
        ((TamableMount)this).syncInventory();
    }
    
    /**
     * Server-side mirror of the inventory into watcher flags: bit 4 follows whether slot 0 holds
     * anything, and for variant 0 the armor tier follows slot 1. Other variants keep whatever tier
     * slot 22 already holds.
     */
    private void syncInventory() {
        if (!((TamableMount)this).world.isRemote) {
            ((TamableMount)this).setEatingHaystack(((TamableMount)this).inventory.getStackInSlot(0) != null);
            if (((TamableMount)this).isHorse()) {
                ((TamableMount)this).setArmorItem(((TamableMount)this).inventory.getStackInSlot(1));
            }
        }
    }
    
    /**
     * Snapshots the armor tier and bit 4 before syncing so changes can be detected afterward.
     * Sounds play only once the entity is more than 20 ticks old, so inventory changes in its
     * first 20 ticks are silent.
     */
    @Override
    public void onInventoryChanged(final Inventory2 inventory2) {
        final int variantType = ((TamableMount)this).getVariantType();
        final boolean eatingHaystack = ((TamableMount)this).isEatingHaystack();
        ((TamableMount)this).syncInventory();
        if (((TamableMount)this).ticksExisted > 20) {
            Label_0134: {
                // Sound 33 plays on any armor tier change; the first branch covers a change away
                // from tier 0 and the second any other change.
                if (variantType == 0 && variantType != ((TamableMount)this).getVariantType()) {
                    ((TamableMount)this).playSound(TamableMount.stringTable[33], 0.5f, 1.0f);
                    if (Config.flag == 0) {
                        break Label_0134;
                    }
                }
                if (variantType != ((TamableMount)this).getVariantType()) {
                    ((TamableMount)this).playSound(TamableMount.stringTable[33], 0.5f, 1.0f);
                }
            }
            // Sound 32 plays only on the edge where bit 4 turns on, not while it stays on.
            if (!eatingHaystack && ((TamableMount)this).isEatingHaystack()) {
                ((TamableMount)this).playSound(TamableMount.stringTable[32], 0.5f, 1.0f);
            }
        }
    }
    
    @Override
    public boolean isAIEnabled() {
        ((TamableMount)this).resetPosition();
        return super.isAIEnabled();
    }
    
    /**
     * Returns the closest entity, by squared distance to entity3, among those accepted by
     * mateSelector inside entity3's box grown by n on every axis, excluding entity3 itself; null
     * when none qualify. The cast to TamableMount holds only if mateSelector passes nothing else.
     */
    protected TamableMount findNearestMate(final Entity3 entity3, final double n) {
        final int flag = Config.flag;
        double n2 = Double.MAX_VALUE;
        Entity3 entity4 = null;
        final Iterator iterator = ((TamableMount)this).world.getEntitiesInAABBexcluding(entity3, entity3.getEntityBoundingBox().expand(n, n, n), (Predicate)TamableMount.mateSelector).iterator();
        while (iterator.hasNext()) {
            final Entity3 entity5 = (Entity3)iterator.next();
            if (flag != 0) {
                return (TamableMount)entity5;
            }
            final double distanceSq = entity5.getDistanceSq(entity3.posX, entity3.posY, entity3.posZ);
            // Strict comparison keeps the first of several equally distant candidates.
            if (distanceSq < n2) {
                entity4 = entity5;
                n2 = distanceSq;
            }
            if (flag != 0) {
                break;
            }
        }
        return (TamableMount)entity4;
    }
    
    public double getJumpStrength() {
        return ((TamableMount)this).getAttributeInstance(TamableMount.jumpAttribute).getAttributeValue();
    }
    
    /**
     * Besides picking the sound, it starts the eating animation. Variant 3 uses key 21, 4 uses 22,
     * 1 and 2 use 23, and every other value uses 20.
     */
    @Override
    protected String getDeathSound() {
        ((TamableMount)this).startEating();
        final int variant = ((TamableMount)this).getVariant();
        return (variant == 3) ? TamableMount.stringTable[21] : ((variant == 4) ? TamableMount.stringTable[22] : ((variant == 1 || variant == 2) ? TamableMount.stringTable[23] : TamableMount.stringTable[20]));
    }
    
    /**
     * Variant 4 drops bone, variant 3 drops rotten flesh three times in four and nothing
     * otherwise, and every other variant drops leather. The random draw happens on every call,
     * whichever variant is asked about.
     */
    @Override
    protected Item getLootTable() {
        final boolean b = ((TamableMount)this).rand.nextInt(4) == 0;
        final int variant = ((TamableMount)this).getVariant();
        return (variant == 4) ? Items.bone : ((variant == 3) ? (b ? null : Items.ROTTEN_FLESH) : Items.leather);
    }
    
    /**
     * Each hurt sound also starts the eating animation and, one time in three, bucking on the
     * server.
     */
    @Override
    protected String getHurtSound() {
        ((TamableMount)this).startEating();
        if (((TamableMount)this).rand.nextInt(3) == 0) {
            ((TamableMount)this).startBucking();
        }
        final int variant = ((TamableMount)this).getVariant();
        return (variant == 3) ? TamableMount.stringTable[41] : ((variant == 4) ? TamableMount.stringTable[42] : ((variant == 1 || variant == 2) ? TamableMount.stringTable[39] : TamableMount.stringTable[40]));
    }
    
    public boolean isEatingHaystack() {
        return ((TamableMount)this).hasFlag(4);
    }
    
    /**
     * Ambient sounds start bucking one time in ten, but only when movement isn't already blocked
     * by riding with bit 4, rearing or bucking.
     */
    @Override
    protected String getAmbientSound() {
        ((TamableMount)this).startEating();
        if (((TamableMount)this).rand.nextInt(10) == 0 && !((TamableMount)this).isMovementBlocked()) {
            ((TamableMount)this).startBucking();
        }
        final int variant = ((TamableMount)this).getVariant();
        return (variant == 3) ? TamableMount.stringTable[46] : ((variant == 4) ? TamableMount.stringTable[44] : ((variant == 1 || variant == 2) ? TamableMount.stringTable[43] : TamableMount.stringTable[45]));
    }
    
    /**
     * Always starts bucking; variants 3 and 4 return null, which buckOff treats as no sound.
     */
    protected String getAngrySound() {
        ((TamableMount)this).startEating();
        ((TamableMount)this).startBucking();
        final int variant = ((TamableMount)this).getVariant();
        return (variant == 3 || variant == 4) ? null : ((variant == 1 || variant == 2) ? TamableMount.stringTable[1] : TamableMount.stringTable[2]);
    }
    
    /**
     * Picks a gait sound. Snow on top of the block overrides its sound type, and liquid blocks
     * make no sound. A ridden mount other than variants 1 and 2 counts steps: steps 1 to 5 play
     * sound 38, after that every third step (6, 9, 12 and so on) plays 37 and the rest are silent,
     * with variant 0 adding sound 36 one time in ten on those third steps. Unridden mounts and
     * variants 1 and 2 play 38 on wood and 35 elsewhere.
     */
    @Override
    protected void playStepSound(final BlockPos blockPos, final Config block) {
        final int flag = Config.flag;
        SoundType soundType = block.stepSound;
        if (((TamableMount)this).world.getBlockState(blockPos.up()).getBlock() == Blocks.SNOW_LAYER) {
            soundType = Blocks.SNOW_LAYER.stepSound;
        }
        if (!block.getMaterial().isLiquid()) {
            final int variant = ((TamableMount)this).getVariant();
            if (((TamableMount)this).rider != null && variant != 1 && variant != 2) {
                ++((TamableMount)this).stepCount;
                if (((TamableMount)this).stepCount > 5 && ((TamableMount)this).stepCount % 3 == 0) {
                    ((TamableMount)this).playSound(TamableMount.stringTable[37], soundType.getVolume() * 0.15f, soundType.getPitch());
                    if (variant != 0 || ((TamableMount)this).rand.nextInt(10) != 0) {
                        return;
                    }
                    ((TamableMount)this).playSound(TamableMount.stringTable[36], soundType.getVolume() * 0.6f, soundType.getPitch());
                    if (flag == 0) {
                        return;
                    }
                }
                if (((TamableMount)this).stepCount > 5) {
                    return;
                }
                ((TamableMount)this).playSound(TamableMount.stringTable[38], soundType.getVolume() * 0.15f, soundType.getPitch());
                if (flag == 0) {
                    return;
                }
            }
            if (soundType == Config.soundTypeWood) {
                ((TamableMount)this).playSound(TamableMount.stringTable[38], soundType.getVolume() * 0.15f, soundType.getPitch());
                if (flag == 0) {
                    return;
                }
            }
            ((TamableMount)this).playSound(TamableMount.stringTable[35], soundType.getVolume() * 0.15f, soundType.getPitch());
        }
    }
    
    /**
     * Defaults of 53 max health and about 0.225 movement speed apply until finalizeSpawn or
     * createChild overwrites them.
     */
    @Override
    protected void registerAttributes() {
        super.registerAttributes();
        ((TamableMount)this).getAttributeMap().register(TamableMount.jumpAttribute);
        ((TamableMount)this).getAttributeInstance(Attributes.maxHealth).setBaseValue(53.0);
        ((TamableMount)this).getAttributeInstance(Attributes.movementSpeed).setBaseValue(0.22499999403953552);
    }
    
    @Override
    public int getAttackInterval() {
        return 6;
    }
    
    /**
     * Upper bound for addTemper; interactSpecial also compares each food's temper gain against it.
     */
    public int getMaxTemper() {
        return 100;
    }
    
    @Override
    protected float getSoundVolume() {
        return 0.8f;
    }
    
    @Override
    public int getTalkInterval() {
        return 400;
    }
    
    /**
     * True for variant 0, or for any mount wearing armor (tier above 0).
     */
    public boolean isSpecialVariant() {
        return ((TamableMount)this).getVariant() == 0 || ((TamableMount)this).getVariantType() > 0;
    }
    
    private void clearVariantName() {
        ((TamableMount)this).variantName = null;
    }
    
    public boolean isValid() {
        return ((TamableMount)this).valid;
    }
    
    /**
     * Rebuilds the cached key and texture parts from variant, marking and armor tier. Variant 0
     * appends a coat code and a marking code; other variants append their number as text and leave
     * the coat part empty. The armor tier code comes last. Example: variant 0, marking 0x0203 and
     * tier 1 give the base string, then coatCodes[3], markingCodes[2] and variantCodes[1].
     */
    private void updateVariantName() {
        final int flag = Config.flag;
        ((TamableMount)this).variantName = TamableMount.stringTable[34];
        ((TamableMount)this).nameParts[0] = null;
        ((TamableMount)this).nameParts[1] = null;
        ((TamableMount)this).nameParts[2] = null;
        final int variant = ((TamableMount)this).getVariant();
        final int marking = ((TamableMount)this).getMarking();
        Label_0232: {
            if (variant == 0) {
                // Masking keeps both indexes in 0 to 255, so only the upper bounds need checking.
                final int n = marking & 0xFF;
                final int n2 = (marking & 0xFF00) >> 8;
                // An unknown coat stops the build with valid false, leaving the key as the base
                // string and all three parts null.
                if (n >= TamableMount.coatNames.length) {
                    ((TamableMount)this).valid = false;
                    return;
                }
                ((TamableMount)this).nameParts[0] = TamableMount.coatNames[n];
                final TamableMount tamableMount = this;
                tamableMount.variantName += TamableMount.coatCodes[n];
                // An unknown marking stops the build after the coat part was already added.
                if (n2 >= TamableMount.markingNames.length) {
                    ((TamableMount)this).valid = false;
                    return;
                }
                ((TamableMount)this).nameParts[1] = TamableMount.markingNames[n2];
                final TamableMount tamableMount2 = this;
                tamableMount2.variantName += TamableMount.markingCodes[n2];
                if (flag == 0) {
                    break Label_0232;
                }
            }
            ((TamableMount)this).nameParts[0] = "";
            // Non-variant-0 mounts get an empty coat part and their variant number appended as
            // text.
            final TamableMount tamableMount3 = this;
            tamableMount3.variantName += "" + variant + "";
        }
        // Tier 0 leaves the armor part null.
        final int variantType = ((TamableMount)this).getVariantType();
        if (variantType >= TamableMount.variantTextures.length) {
            ((TamableMount)this).valid = false;
            if (flag == 0) {
                return;
            }
        }
        ((TamableMount)this).nameParts[2] = TamableMount.variantTextures[variantType];
        final TamableMount tamableMount4 = this;
        tamableMount4.variantName += TamableMount.variantCodes[variantType];
        ((TamableMount)this).valid = true;
    }
    
    /**
     * Rebuilds lazily on the first read after any cache clear.
     */
    public String getVariantName() {
        if (((TamableMount)this).variantName == null) {
            ((TamableMount)this).updateVariantName();
        }
        return ((TamableMount)this).variantName;
    }
    
    /**
     * Returns the cached array itself, so callers see later rebuilds, and changing its entries
     * changes the cache.
     */
    public String[] getNameParts() {
        if (((TamableMount)this).variantName == null) {
            ((TamableMount)this).updateVariantName();
        }
        return ((TamableMount)this).nameParts;
    }
    
    /**
     * Shown only on the server, only to the rider or when nobody rides, and only with bit 2 set.
     * The custom name is refreshed first so a rename made since the inventory was built shows up.
     */
    public void openInventoryFor(final PlayerEntity playerEntity) {
        if (!((TamableMount)this).world.isRemote && (((TamableMount)this).rider == null || ((TamableMount)this).rider == playerEntity) && ((TamableMount)this).isSaddled()) {
            ((TamableMount)this).inventory.setCustomName(((TamableMount)this).getName());
            playerEntity.displayMountInventory(this, ((TamableMount)this).inventory);
        }
    }
    
    /**
     * Handles a player using this mount. In order: spawn eggs go to the superclass; an undead
     * mount without bit 2 refuses; sneaking at an adult with bit 2 opens the inventory; an already
     * ridden adult defers to the superclass; a held item is tried as armor, food, chest or saddle,
     * and an unused item on a mount without bit 2 makes it buck; finally an unridden adult is
     * mounted. Returns true when handled.
     */
    @Override
    public boolean interactSpecial(final PlayerEntity playerEntity) {
        int flag = Config.flag;
        final ItemStack currentItem = playerEntity.inventory.getCurrentItem();
        if (currentItem != null && currentItem.getItem() == Items.spawn_egg) {
            return super.interactSpecial(playerEntity);
        }
        if (!((TamableMount)this).isSaddled() && ((TamableMount)this).isUndeadVariant()) {
            return false;
        }
        if (((TamableMount)this).isSaddled() && ((TamableMount)this).isAdult() && playerEntity.isSneaking()) {
            ((TamableMount)this).openInventoryFor(playerEntity);
            return true;
        }
        if (((TamableMount)this).isAdultRideable() && ((TamableMount)this).rider != null) {
            return super.interactSpecial(playerEntity);
        }
        if (currentItem != null) {
            boolean b = false;
            // Only variant 0 takes armor this way: with bit 2 clear it bucks, otherwise the
            // inventory opens; the held armor is not consumed here.
            if (((TamableMount)this).isHorse()) {
                int variantType = -1;
                Label_0179: {
                    if (currentItem.getItem() == Items.iron_horse_armor) {
                        variantType = 1;
                        if (flag == 0) {
                            break Label_0179;
                        }
                    }
                    if (currentItem.getItem() == Items.gold_horse_armor) {
                        variantType = 2;
                        if (flag == 0) {
                            break Label_0179;
                        }
                    }
                    if (currentItem.getItem() == Items.diamond_horse_armor) {
                        variantType = 3;
                    }
                }
                if (variantType >= 0) {
                    if (!((TamableMount)this).isSaddled()) {
                        ((TamableMount)this).buckOff();
                        return true;
                    }
                    ((TamableMount)this).openInventoryFor(playerEntity);
                    return true;
                }
            }
            // Food table as heal, growth ticks, temper: wheat 2, 20, 3; sugar 1, 30, 3; hay block
            // 20, 180, 0; apple 3, 60, 3; golden carrot 4, 60, 5; golden apple 10, 240, 10. The
            // golden foods also start love mode when bit 2 is set and the growing age is exactly
            // 0.
            if (!b && !((TamableMount)this).isUndeadVariant()) {
                float n = 0.0f;
                int i = 0;
                int n2 = 0;
                Label_0552: {
                    if (currentItem.getItem() == Items.wheat) {
                        n = 2.0f;
                        i = 20;
                        n2 = 3;
                        if (flag == 0) {
                            break Label_0552;
                        }
                    }
                    if (currentItem.getItem() == Items.sugar) {
                        n = 1.0f;
                        i = 30;
                        n2 = 3;
                        if (flag == 0) {
                            break Label_0552;
                        }
                    }
                    if (Config.getBlockFromItem(currentItem.getItem()) == Blocks.HAY_BLOCK) {
                        n = 20.0f;
                        i = 180;
                        if (flag == 0) {
                            break Label_0552;
                        }
                    }
                    if (currentItem.getItem() == Items.apple) {
                        n = 3.0f;
                        i = 60;
                        n2 = 3;
                        if (flag == 0) {
                            break Label_0552;
                        }
                    }
                    if (currentItem.getItem() == Items.golden_carrot) {
                        n = 4.0f;
                        i = 60;
                        n2 = 5;
                        // Without bit 2 or at a nonzero age, the carrot still heals and adds
                        // growth and temper, but starts no love mode.
                        if (!((TamableMount)this).isSaddled() || ((TamableMount)this).getGrowingAge() != 0) {
                            break Label_0552;
                        }
                        b = true;
                        ((TamableMount)this).setInLove(playerEntity);
                        if (flag == 0) {
                            break Label_0552;
                        }
                    }
                    if (currentItem.getItem() == Items.golden_apple) {
                        n = 10.0f;
                        i = 240;
                        n2 = 10;
                        if (((TamableMount)this).isSaddled() && ((TamableMount)this).getGrowingAge() == 0) {
                            b = true;
                            ((TamableMount)this).setInLove(playerEntity);
                        }
                    }
                }
                // Each effect counts as use only if it applies: healing needs missing health and
                // growth needs a non-adult. Wheat on a full-health adult with bit 2 set heals
                // nothing and adds no growth, and its temper is skipped too, so the item stays
                // unused at this point.
                if (((TamableMount)this).getHealth() < ((TamableMount)this).getMaxHealth() && n > 0.0f) {
                    ((TamableMount)this).heal(n);
                    b = true;
                }
                if (!((TamableMount)this).isAdult() && i > 0) {
                    ((TamableMount)this).addGrowth(i);
                    b = true;
                }
                // Temper rises when the food was otherwise used or the mount lacks bit 2. The
                // comparison is against the gain, not the current temper, and every gain here (3,
                // 5, 10) is below 100.
                if (n2 > 0 && (b || !((TamableMount)this).isSaddled()) && n2 < ((TamableMount)this).getMaxTemper()) {
                    b = true;
                    ((TamableMount)this).addTemper(n2);
                }
                if (b) {
                    ((TamableMount)this).playRearSound();
                }
            }
            // An item that did nothing to a mount without bit 2 is first offered to the item's own
            // entity interaction; if that declines, the mount bucks. Either way the call ends
            // here.
            if (!((TamableMount)this).isSaddled() && !b) {
                if (currentItem != null && currentItem.interactWithEntity(playerEntity, (ArmedMob)((TamableMount)this))) {
                    return true;
                }
                ((TamableMount)this).buckOff();
                return true;
            }
            // A chest on an unchested variant 1 or 2 sets the flag and rebuilds the inventory to
            // 17 slots, and the chest is consumed below.
            if (!b && ((TamableMount)this).isDonkeyOrMule() && !((TamableMount)this).isChested() && currentItem.getItem() == Item.getItemFromBlock(Blocks.chest)) {
                ((TamableMount)this).setChested(true);
                ((TamableMount)this).playSound(TamableMount.stringTable[16], 1.0f, (((TamableMount)this).rand.nextFloat() - ((TamableMount)this).rand.nextFloat()) * 0.2f + 1.0f);
                b = true;
                ((TamableMount)this).updateInventory();
            }
            // A saddle on an adult opens the inventory instead of being consumed, unless bit 4 is
            // already set.
            if (!b && ((TamableMount)this).isAdultRideable() && !((TamableMount)this).isEatingHaystack() && currentItem.getItem() == Items.saddle) {
                ((TamableMount)this).openInventoryFor(playerEntity);
                return true;
            }
            if (b) {
                // Consumes one of the used item outside creative mode; a stack that reaches 0 is
                // removed from the player's selected slot.
                if (!playerEntity.abilities.creativeMode && --currentItem.count == 0) {
                    playerEntity.inventory.setInventorySlotContents(playerEntity.inventory.currentItem, (ItemStack)null);
                }
                return true;
            }
        }
        // Reached with an empty hand or an item none of the checks above used: an unridden adult
        // is mounted unless the item's own entity interaction takes over.
        if (((TamableMount)this).isAdultRideable() && ((TamableMount)this).rider == null) {
            if (currentItem != null && currentItem.interactWithEntity(playerEntity, (ArmedMob)((TamableMount)this))) {
                return true;
            }
            ((TamableMount)this).startRiding(playerEntity);
            return true;
        }
        else {
            return super.interactSpecial(playerEntity);
        }
    }
    
    /**
     * The rider takes the mount's facing, and rearing and bucking stop before mounting; the mount
     * call itself runs only on the server.
     */
    private void startRiding(final PlayerEntity playerEntity) {
        playerEntity.rotationYaw = ((TamableMount)this).rotationYaw;
        playerEntity.rotationPitch = ((TamableMount)this).rotationPitch;
        ((TamableMount)this).setRearing(false);
        ((TamableMount)this).setBucking(false);
        if (!((TamableMount)this).world.isRemote) {
            playerEntity.mountEntity((Entity3)((TamableMount)this));
        }
    }
    
    public boolean isHorse() {
        return ((TamableMount)this).getVariant() == 0;
    }
    
    public boolean isDonkeyOrMule() {
        final int variant = ((TamableMount)this).getVariant();
        return variant == 2 || variant == 1;
    }
    
    /**
     * Bit 4 blocks movement only while ridden; rearing and bucking block it at any time.
     */
    @Override
    protected boolean isMovementBlocked() {
        return (((TamableMount)this).rider != null && ((TamableMount)this).isEatingHaystack()) || ((TamableMount)this).isRearing() || ((TamableMount)this).isBucking();
    }
    
    public boolean isUndeadVariant() {
        final int variant = ((TamableMount)this).getVariant();
        return variant == 3 || variant == 4;
    }
    
    /**
     * Feeds canBreed: variants 2, 3 and 4 count here and so never pass that check.
     */
    public boolean isNotPlayerRideable() {
        return ((TamableMount)this).isUndeadVariant() || ((TamableMount)this).getVariant() == 2;
    }
    
    /**
     * No stack counts as a breeding item; in interactSpecial, love mode comes from the golden
     * foods instead.
     */
    @Override
    public boolean isBreedingItem(final ItemStack itemStack) {
        return false;
    }
    
    private void startShaking() {
        ((TamableMount)this).shakeTicks = 1;
    }
    
    /**
     * Inventory and chest drop only on the server, after the superclass death handling.
     */
    @Override
    public void onDeathEvent(final DamageSource damageSource) {
        super.onDeathEvent(damageSource);
        if (!((TamableMount)this).world.isRemote) {
            ((TamableMount)this).dropContents();
        }
    }
    
    /**
     * Runs random behaviour each movement update. Shaking starts one time in 200 on both sides. On
     * the server, one health regenerates one time in 900 while not dying, an unridden mount
     * standing on grass starts rearing one time in 300, rearing ends after 51 updates, and an
     * in-love non-adult walks toward the nearest mate within 16 blocks.
     */
    @Override
    public void updateMovementState() {
        if (((TamableMount)this).rand.nextInt(200) == 0) {
            ((TamableMount)this).startShaking();
        }
        super.updateMovementState();
        if (!((TamableMount)this).world.isRemote) {
            if (((TamableMount)this).rand.nextInt(900) == 0 && ((TamableMount)this).deathTime == 0) {
                ((TamableMount)this).heal(1.0f);
            }
            if (!((TamableMount)this).isRearing() && ((TamableMount)this).rider == null && ((TamableMount)this).rand.nextInt(300) == 0 && ((TamableMount)this).world.getBlockState(new BlockPos(MathHelper.floor_double(((TamableMount)this).posX), MathHelper.floor_double(((TamableMount)this).posY) - 1, MathHelper.floor_double(((TamableMount)this).posZ))).getBlock() == Blocks.grass) {
                ((TamableMount)this).setRearing(true);
            }
            // Short-circuit evaluation means the counter advances only while rearing; the rear
            // ends on the update where it reaches 51.
            if (((TamableMount)this).isRearing() && ++((TamableMount)this).rearTicks > 50) {
                ((TamableMount)this).rearTicks = 0;
                ((TamableMount)this).setRearing(false);
            }
            // A mate within 4 blocks gets no move order; a farther one is approached at speed
            // factor 1.0.
            if (((TamableMount)this).isInLove() && !((TamableMount)this).isAdult() && !((TamableMount)this).isRearing()) {
                final TamableMount nearestMate = ((TamableMount)this).findNearestMate((Entity3)((TamableMount)this), 16.0);
                if (nearestMate != null && ((TamableMount)this).getDistanceToEntity(nearestMate) > 4.0) {
                    ((TamableMount)this).navigator.tryMoveToEntity(nearestMate, 1.0);
                }
            }
        }
    }
    
    /**
     * Advances timers and eases the three animation amounts. On the client, any dirty watcher
     * state clears the name cache so the next read rebuilds it.
     */
    @Override
    public void updateAnimation() {
        final int flag = Config.flag;
        super.updateAnimation();
        if (((TamableMount)this).world.isRemote && ((TamableMount)this).dataWatcher.isDirty()) {
            ((TamableMount)this).dataWatcher.clearDirty();
            ((TamableMount)this).clearVariantName();
        }
        // Timers here start at 1 and count up only while positive, so a timer at 0 stays idle.
        if (((TamableMount)this).grassTicks > 0 && ++((TamableMount)this).grassTicks > 30) {
            ((TamableMount)this).grassTicks = 0;
            ((TamableMount)this).setHorseFlag(128, false);
        }
        if (!((TamableMount)this).world.isRemote && ((TamableMount)this).rejectTicks > 0 && ++((TamableMount)this).rejectTicks > 20) {
            ((TamableMount)this).rejectTicks = 0;
            ((TamableMount)this).setBucking(false);
        }
        if (((TamableMount)this).shakeTicks > 0 && ++((TamableMount)this).shakeTicks > 8) {
            ((TamableMount)this).shakeTicks = 0;
        }
        if (((TamableMount)this).idleTicks > 0) {
            ++((TamableMount)this).idleTicks;
            if (((TamableMount)this).idleTicks > 300) {
                ((TamableMount)this).idleTicks = 0;
            }
        }
        ((TamableMount)this).prevRearAmount = ((TamableMount)this).rearAmount;
        Label_0288: {
            // Rising ease: r += (1 - r) * 0.4 + 0.05. From 0 it goes 0.45, 0.72, 0.882, 0.979,
            // then clamps to 1 on the fifth update.
            if (((TamableMount)this).isRearing()) {
                ((TamableMount)this).rearAmount += (1.0f - ((TamableMount)this).rearAmount) * 0.4f + 0.05f;
                if (!(((TamableMount)this).rearAmount > 1.0f)) {
                    break Label_0288;
                }
                ((TamableMount)this).rearAmount = 1.0f;
                if (flag == 0) {
                    break Label_0288;
                }
            }
            ((TamableMount)this).rearAmount += (0.0f - ((TamableMount)this).rearAmount) * 0.4f - 0.05f;
            // Falling ease subtracts 0.4 of the value plus 0.05: from 1 it goes 0.55, 0.28, 0.118,
            // 0.021, then clamps to 0.
            if (((TamableMount)this).rearAmount < 0.0f) {
                ((TamableMount)this).rearAmount = 0.0f;
            }
        }
        ((TamableMount)this).prevBuckAmount = ((TamableMount)this).buckAmount;
        Label_0395: {
            // Bucking zeroes both rear amounts, so interpolation shows no rear pose during a buck.
            // Outside bucking the charge flag is cleared and the amount changes by (0.8b³ - b) *
            // 0.6 - 0.05, taking 1 down to 0.83 on the first update.
            if (((TamableMount)this).isBucking()) {
                ((TamableMount)this).rearAmount = 0.0f;
                ((TamableMount)this).prevRearAmount = 0.0f;
                ((TamableMount)this).buckAmount += (1.0f - ((TamableMount)this).buckAmount) * 0.4f + 0.05f;
                if (!(((TamableMount)this).buckAmount > 1.0f)) {
                    break Label_0395;
                }
                ((TamableMount)this).buckAmount = 1.0f;
                if (flag == 0) {
                    break Label_0395;
                }
            }
            ((TamableMount)this).jumpCharged = false;
            ((TamableMount)this).buckAmount += (0.8f * ((TamableMount)this).buckAmount * ((TamableMount)this).buckAmount * ((TamableMount)this).buckAmount - ((TamableMount)this).buckAmount) * 0.6f - 0.05f;
            if (((TamableMount)this).buckAmount < 0.0f) {
                ((TamableMount)this).buckAmount = 0.0f;
            }
        }
        ((TamableMount)this).prevEatAmount = ((TamableMount)this).eatAmount;
        // Eating eases faster at 0.7: from 0 it goes 0.75, 0.975, then clamps to 1 on the third
        // update; falling mirrors this.
        if (((TamableMount)this).hasFlag(128)) {
            ((TamableMount)this).eatAmount += (1.0f - ((TamableMount)this).eatAmount) * 0.7f + 0.05f;
            if (!(((TamableMount)this).eatAmount > 1.0f)) {
                return;
            }
            ((TamableMount)this).eatAmount = 1.0f;
            if (flag == 0) {
                return;
            }
        }
        ((TamableMount)this).eatAmount += (0.0f - ((TamableMount)this).eatAmount) * 0.7f - 0.05f;
        if (((TamableMount)this).eatAmount < 0.0f) {
            ((TamableMount)this).eatAmount = 0.0f;
        }
    }
    
    /**
     * Server only; the client eases toward whatever bit 128 holds.
     */
    private void startEating() {
        if (!((TamableMount)this).world.isRemote) {
            ((TamableMount)this).grassTicks = 1;
            ((TamableMount)this).setHorseFlag(128, true);
        }
    }
    
    /**
     * Breeding requires an unridden, unmounted adult with bit 2 set, a variant other than 2, 3 or
     * 4, full health and love mode.
     */
    private boolean canBreed() {
        return ((TamableMount)this).rider == null && ((TamableMount)this).ridingEntity == null && ((TamableMount)this).isSaddled() && ((TamableMount)this).isAdult() && !((TamableMount)this).isNotPlayerRideable() && ((TamableMount)this).getHealth() >= ((TamableMount)this).getMaxHealth() && ((TamableMount)this).isInLoveMode();
    }
    
    public void setRearingFlag(final boolean b) {
        ((TamableMount)this).setHorseFlag(32, b);
    }
    
    public void setRearing(final boolean rearingFlag) {
        ((TamableMount)this).setRearingFlag(rearingFlag);
    }
    
    /**
     * Rearing and bucking are exclusive: starting a buck clears rearing first, while stopping one
     * leaves rearing untouched.
     */
    public void setBucking(final boolean b) {
        if (b) {
            ((TamableMount)this).setRearing(false);
        }
        ((TamableMount)this).setHorseFlag(64, b);
    }
    
    /**
     * Server only; the 20-update timer in updateAnimation ends the buck.
     */
    private void startBucking() {
        if (!((TamableMount)this).world.isRemote) {
            ((TamableMount)this).rejectTicks = 1;
            ((TamableMount)this).setBucking(true);
        }
    }
    
    /**
     * Starts a buck and plays the angry sound at the mount's volume and pitch; variants 3 and 4
     * buck silently.
     */
    public void buckOff() {
        ((TamableMount)this).startBucking();
        final String angrySound = ((TamableMount)this).getAngrySound();
        if (angrySound != null) {
            ((TamableMount)this).playSound(angrySound, ((TamableMount)this).getSoundVolume(), ((TamableMount)this).getSoundPitch());
        }
    }
    
    /**
     * Drops every inventory stack, then the chest block item if chested.
     */
    public void dropContents() {
        ((TamableMount)this).dropInventoryItems((Entity3)((TamableMount)this), ((TamableMount)this).inventory);
        ((TamableMount)this).dropChest();
    }
    
    /**
     * Server only. Each non-null stack is dropped where the mount stands; the inventory's slots
     * are not emptied by this.
     */
    private void dropInventoryItems(final Entity3 entity3, final AnimalInventory inventory) {
        final int flag = Config.flag;
        if (inventory != null && !((TamableMount)this).world.isRemote) {
            int i = 0;
            while (i < inventory.getSizeInventory()) {
                final ItemStack stackInSlot = inventory.getStackInSlot(i);
                if (stackInSlot != null) {
                    ((TamableMount)this).entityDropItem(stackInSlot, 0.0f);
                }
                ++i;
                if (flag != 0) {
                    break;
                }
            }
        }
    }
    
    /**
     * Stores the player's UUID string in the texture slot and sets bit 2; it always reports
     * success.
     */
    public boolean applyPlayerName(final PlayerEntity playerEntity) {
        ((TamableMount)this).setTexture(playerEntity.getUniqueID().toString());
        ((TamableMount)this).setSaddled(true);
        return true;
    }
    
    /**
     * Under a living rider with bit 4 set, steering follows the rider: yaw copied, pitch halved,
     * strafing halved and reverse at a quarter of the input. A pending jumpPower launches a jump
     * on the ground, the server applies the movement, and limb swing comes from the distance
     * moved. Otherwise the mount moves with the given input, step height 0.5 and air control 0.02.
     */
    @Override
    public void moveWithHeading(final float n, final float n2) {
        if (((TamableMount)this).rider != null && ((TamableMount)this).rider instanceof LivingEntity && ((TamableMount)this).isEatingHaystack()) {
            final TamableMount tamableMount = this;
            ((TamableMount)this).prevRotationYaw = tamableMount.rotationYaw = ((TamableMount)this).rider.rotationYaw;
            ((TamableMount)this).rotationPitch = ((TamableMount)this).rider.rotationPitch * 0.5f;
            ((TamableMount)this).setRotation(((TamableMount)this).rotationYaw, ((TamableMount)this).rotationPitch);
            final TamableMount tamableMount2 = this;
            ((TamableMount)this).renderYawHead = tamableMount2.rotationYawHead = ((TamableMount)this).rotationYaw;
            float n3 = ((LivingEntity)((TamableMount)this).rider).moveStrafing * 0.5f;
            final float n4 = ((LivingEntity)((TamableMount)this).rider).moveForward;
            float n5;
            // Any non-positive forward input also restarts the gait step counter used by
            // playStepSound.
            if (n4 <= 0.0f) {
                n5 = n4 * 0.25f;
                ((TamableMount)this).stepCount = 0;
            }
            else {
                n5 = n4;
            }
            // A grounded, bucking mount without a charged jump ignores rider input entirely.
            if (((TamableMount)this).onGround && ((TamableMount)this).jumpPower == 0.0f && ((TamableMount)this).isBucking() && !((TamableMount)this).jumpCharged) {
                n3 = 0.0f;
                n5 = 0.0f;
            }
            // Launch speed is jump strength times charge: strength 0.7 at full charge gives 0.7,
            // and charge 0.6 gives 0.42. Effect 9 adds 0.1 times its amplifier plus one.
            if (((TamableMount)this).jumpPower > 0.0f && !((TamableMount)this).isJumping() && ((TamableMount)this).onGround) {
                ((TamableMount)this).motionY = ((TamableMount)this).getJumpStrength() * ((TamableMount)this).jumpPower;
                if (((TamableMount)this).hasPotion(StatusEffect.EFFECT_9)) {
                    ((TamableMount)this).motionY += (double)((((TamableMount)this).getActivePotionEffect(StatusEffect.EFFECT_9).getAmplifier() + 1) * 0.1f);
                }
                ((TamableMount)this).setJumping(true);
                ((TamableMount)this).velocityChanged = true;
                // Moving forward also adds 0.4 times the charge along the facing; at yaw 0, sin is
                // 0 and cos is 1, so full charge adds 0.4 to motionZ only.
                if (n5 > 0.0f) {
                    final float sin = MathHelper.sin(((TamableMount)this).rotationYaw * 3.1415927f / 180.0f);
                    final float cos = MathHelper.cos(((TamableMount)this).rotationYaw * 3.1415927f / 180.0f);
                    final TamableMount tamableMount3 = this;
                    tamableMount3.motionX += -0.4f * sin * ((TamableMount)this).jumpPower;
                    final TamableMount tamableMount4 = this;
                    tamableMount4.motionZ += 0.4f * cos * ((TamableMount)this).jumpPower;
                    ((TamableMount)this).playSound(TamableMount.stringTable[18], 0.4f, 1.0f);
                }
                ((TamableMount)this).jumpPower = 0.0f;
            }
            ((TamableMount)this).stepHeight = 1.0f;
            ((TamableMount)this).jumpMovementFactor = ((TamableMount)this).getAIMoveSpeed() * 0.1f;
            // Only the server runs the movement step; on the client only the rotation and jump
            // changes above apply.
            if (!((TamableMount)this).world.isRemote) {
                ((TamableMount)this).setAIMoveSpeed((float)((TamableMount)this).getAttributeInstance(Attributes.movementSpeed).getAttributeValue());
                super.moveWithHeading(n3, n5);
            }
            // Landing clears both any leftover charge and the jumping flag, allowing the next
            // launch.
            if (((TamableMount)this).onGround) {
                ((TamableMount)this).jumpPower = 0.0f;
                ((TamableMount)this).setJumping(false);
            }
            ((TamableMount)this).prevLimbSwingAmount = ((TamableMount)this).limbSwingAmount;
            final double n8 = ((TamableMount)this).posX - ((TamableMount)this).prevPosX;
            final double n9 = ((TamableMount)this).posZ - ((TamableMount)this).prevPosZ;
            // Horizontal distance times 4, capped at 1, drives the limb swing: moving 0.1 gives
            // 0.4, and the amount moves 40% of the way there each update.
            float n10 = MathHelper.sqrt_double(n8 * n8 + n9 * n9) * 4.0f;
            if (n10 > 1.0f) {
                n10 = 1.0f;
            }
            final TamableMount tamableMount5 = this;
            tamableMount5.limbSwingAmount += (n10 - ((TamableMount)this).limbSwingAmount) * 0.4f;
            final TamableMount tamableMount6 = this;
            tamableMount6.limbSwing += ((TamableMount)this).limbSwingAmount;
            if (Config.flag == 0) {
                return;
            }
        }
        ((TamableMount)this).stepHeight = 0.5f;
        ((TamableMount)this).jumpMovementFactor = 0.02f;
        super.moveWithHeading(n, n2);
    }
    
    /**
     * Writes flags, variant, marking, temper, bit 2, texture and inventory. Chest slots go into a
     * list only when chested; slots 1 and 0 each go under their own key when non-empty.
     */
    @Override
    public void writeToNbt(final CompoundTag compoundTag) {
        final int flag = Config.flag;
        super.writeToNbt(compoundTag);
        compoundTag.setBoolean(TamableMount.stringTable[15], ((TamableMount)this).isRearing());
        compoundTag.setBoolean(TamableMount.stringTable[8], ((TamableMount)this).isChested());
        compoundTag.setBoolean(TamableMount.stringTable[14], ((TamableMount)this).isBred());
        compoundTag.setBoolean(TamableMount.stringTable[12], ((TamableMount)this).isInLove());
        compoundTag.setInteger(TamableMount.stringTable[6], ((TamableMount)this).getVariant());
        compoundTag.setInteger(TamableMount.stringTable[7], ((TamableMount)this).getMarking());
        compoundTag.setInteger(TamableMount.stringTable[13], ((TamableMount)this).getTemper());
        compoundTag.setBoolean(TamableMount.stringTable[3], ((TamableMount)this).isSaddled());
        compoundTag.setString(TamableMount.stringTable[11], ((TamableMount)this).getTexture());
        Label_0206: {
            if (((TamableMount)this).isChested()) {
                final NbtList list = new NbtList();
                int i = 2;
                while (i < ((TamableMount)this).inventory.getSizeInventory()) {
                    final ItemStack stackInSlot = ((TamableMount)this).inventory.getStackInSlot(i);
                    if (flag != 0) {
                        break Label_0206;
                    }
                    if (stackInSlot != null) {
                        final CompoundTag compoundTag2 = new CompoundTag();
                        // The slot index is stored as a byte; the highest chest slot, 16, fits.
                        compoundTag2.setByte(TamableMount.stringTable[5], (byte)i);
                        stackInSlot.writeToTag(compoundTag2);
                        list.appendTag(compoundTag2);
                    }
                    ++i;
                    if (flag != 0) {
                        break;
                    }
                }
                compoundTag.setTag(TamableMount.stringTable[10], list);
            }
        }
        // The armor slot is written whether or not the mount is chested.
        final ItemStack stackInSlot2 = ((TamableMount)this).inventory.getStackInSlot(1);
        if (stackInSlot2 != null) {
            compoundTag.setTag(TamableMount.stringTable[4], ((TamableMount)this).inventory.getStackInSlot(1).writeToTag(new CompoundTag()));
        }
        if (((TamableMount)this).inventory.getStackInSlot(0) != null) {
            compoundTag.setTag(TamableMount.stringTable[9], ((TamableMount)this).inventory.getStackInSlot(0).writeToTag(new CompoundTag()));
        }
    }
    
    /**
     * Restores state in an order later steps rely on: variant and chest flag are set before
     * updateInventory resizes the inventory, and syncInventory runs on every exit so bit 4 and the
     * armor tier match the loaded items.
     */
    @Override
    public void readFromNbt(final CompoundTag compoundTag) {
        final int flag = Config.flag;
        super.readFromNbt(compoundTag);
        ((TamableMount)this).setRearing(compoundTag.getBoolean(TamableMount.stringTable[15]));
        ((TamableMount)this).setInLove(compoundTag.getBoolean(TamableMount.stringTable[12]));
        ((TamableMount)this).setChested(compoundTag.getBoolean(TamableMount.stringTable[8]));
        ((TamableMount)this).setBred(compoundTag.getBoolean(TamableMount.stringTable[14]));
        ((TamableMount)this).setVariant(compoundTag.getInteger(TamableMount.stringTable[6]));
        ((TamableMount)this).setMarking(compoundTag.getInteger(TamableMount.stringTable[7]));
        ((TamableMount)this).setTemper(compoundTag.getInteger(TamableMount.stringTable[13]));
        ((TamableMount)this).setSaddled(compoundTag.getBoolean(TamableMount.stringTable[3]));
        String s = "";
        // A string-typed entry (type 8) under key 11 is used as is; otherwise key 30 is read with
        // control codes stripped. An empty result leaves the texture unchanged.
        if (compoundTag.hasKey(TamableMount.stringTable[11], 8)) {
            s = compoundTag.getString(TamableMount.stringTable[11]);
            if (flag != 0) {
                s = StringUtil.stripControlCodes(compoundTag.getString(TamableMount.stringTable[30]));
            }
        }
        else {
            s = StringUtil.stripControlCodes(compoundTag.getString(TamableMount.stringTable[30]));
        }
        if (s.length() > 0) {
            ((TamableMount)this).setTexture(s);
        }
        // If the attribute map holds an attribute named by key 31, movement speed base becomes a
        // quarter of its base, so 0.9 becomes 0.225.
        final AttributeInstance attributeInstanceByName = ((TamableMount)this).getAttributeMap().getByName(TamableMount.stringTable[31]);
        if (attributeInstanceByName != null) {
            ((TamableMount)this).getAttributeInstance(Attributes.movementSpeed).setBaseValue(attributeInstanceByName.getBaseValue() * 0.25);
        }
        int armorKey;
        Label_0369: {
            // The inventory is rebuilt at chested size before loading, since the default 2 slots
            // have no room for chest items.
            if (((TamableMount)this).isChested()) {
                final NbtList tagList = compoundTag.getTagList(TamableMount.stringTable[10], 10);
                ((TamableMount)this).updateInventory();
                int i = 0;
                while (i < tagList.tagCount()) {
                    final CompoundTag compoundTagAt = tagList.getCompoundTagAt(i);
                    // The byte is read unsigned; indexes below 2 or past the inventory end are
                    // skipped, so the chest list cannot overwrite slot 0 or 1.
                    final int n = compoundTagAt.getByte(TamableMount.stringTable[5]) & 0xFF;
                    if (flag != 0) {
                        armorKey = n;
                        break Label_0369;
                    }
                    if (n >= 2 && n < ((TamableMount)this).inventory.getSizeInventory()) {
                        ((TamableMount)this).inventory.setInventorySlotContents(n, ItemStack.fromTag(compoundTagAt));
                    }
                    ++i;
                    if (flag != 0) {
                        break;
                    }
                }
            }
            // Armor loads from a compound (type 10) under key 4, and only an armor item is placed
            // in slot 1.
            armorKey = compoundTag.hasKey(TamableMount.stringTable[4], 10) ? 1 : 0;
        }
        if (armorKey != 0) {
            final ItemStack loadItemStackFromNBT = ItemStack.fromTag(compoundTag.getCompoundTag(TamableMount.stringTable[4]));
            if (loadItemStackFromNBT != null && isArmorItem(loadItemStackFromNBT.getItem())) {
                ((TamableMount)this).inventory.setInventorySlotContents(1, loadItemStackFromNBT);
            }
        }
        // Slot 0 loads from a compound under key 9 and accepts only a saddle; anything else leaves
        // the slot empty. Without that compound, a true boolean under key 29 creates a fresh
        // saddle.
        if (compoundTag.hasKey(TamableMount.stringTable[9], 10)) {
            final ItemStack loadItemStackFromNBT2 = ItemStack.fromTag(compoundTag.getCompoundTag(TamableMount.stringTable[9]));
            if (loadItemStackFromNBT2 == null || loadItemStackFromNBT2.getItem() != Items.saddle) {
                ((TamableMount)this).syncInventory();
                return;
            }
            ((TamableMount)this).inventory.setInventorySlotContents(0, loadItemStackFromNBT2);
            if (flag == 0) {
                ((TamableMount)this).syncInventory();
                return;
            }
        }
        if (compoundTag.getBoolean(TamableMount.stringTable[29])) {
            ((TamableMount)this).inventory.setInventorySlotContents(0, new ItemStack(Items.saddle));
        }
        ((TamableMount)this).syncInventory();
    }
    
    /**
     * Acts as a mate check: false for itself or another class, true only when both sides pass
     * canBreed and their variants match or are 0 and 1 in either order.
     */
    @Override
    public boolean isEquivalentTo(final AnimalEntity abstractMount) {
        if (abstractMount == this) {
            return false;
        }
        if (abstractMount.getClass() != ((TamableMount)this).getClass()) {
            return false;
        }
        final TamableMount tamableMount = (TamableMount)abstractMount;
        if (!this.canBreed() || !tamableMount.canBreed()) {
            return false;
        }
        final int variant = ((TamableMount)this).getVariant();
        final int variant2 = tamableMount.getVariant();
        return variant == variant2 || (variant == 0 && variant2 == 1) || (variant == 1 && variant2 == 0);
    }
    
    /**
     * Builds the offspring with the other parent, which must be a TamableMount for the cast. Equal
     * variants pass on, 0 with 1 in either order gives 2, and any other mix gives 0. Each stat is
     * the average of both parents' base values and one fresh roll: health 20 and 24 with a roll of
     * 22 gives 66 / 3 = 22.
     */
    @Override
    public AbstractPowerCart createChild(final AbstractPowerCart abstractPowerCart) {
        final int flag = Config.flag;
        final TamableMount tamableMount = (TamableMount)abstractPowerCart;
        final TamableMount tamableMount2 = new TamableMount(((TamableMount)this).world);
        final int variant = ((TamableMount)this).getVariant();
        final int variant2 = tamableMount.getVariant();
        int n = 0;
        Label_0116: {
            if (variant != variant2) {
                if (variant != 0 || variant2 != 1) {
                    if (variant != 1 || variant2 != 0) {
                        break Label_0116;
                    }
                }
                n = 2;
                if (flag == 0) {
                    break Label_0116;
                }
            }
            n = variant;
        }
        // Only a variant 0 child gets a marking. The coat byte comes from this parent 4 times in
        // 9, from the other parent 4 times in 9 and is random 0 to 6 otherwise; the marking byte
        // comes from this parent 2 times in 5, the other 2 in 5 and is random 0 to 4 otherwise.
        if (n == 0) {
            final int nextInt = ((TamableMount)this).rand.nextInt(9);
            int n2;
            Label_0187: {
                if (nextInt < 4) {
                    n2 = (((TamableMount)this).getMarking() & 0xFF);
                    if (flag == 0) {
                        break Label_0187;
                    }
                }
                if (nextInt < 8) {
                    n2 = (tamableMount.getMarking() & 0xFF);
                    if (flag != 0) {
                        n2 = ((TamableMount)this).rand.nextInt(7);
                    }
                }
                else {
                    n2 = ((TamableMount)this).rand.nextInt(7);
                }
            }
            final int nextInt2 = ((TamableMount)this).rand.nextInt(5);
            Label_0306: {
                if (nextInt2 < 2) {
                    n2 |= (((TamableMount)this).getMarking() & 0xFF00);
                    if (flag == 0) {
                        break Label_0306;
                    }
                }
                if (nextInt2 < 4) {
                    n2 |= (tamableMount.getMarking() & 0xFF00);
                    if (flag != 0) {
                        n2 |= (((TamableMount)this).rand.nextInt(5) << 8 & 0xFF00);
                    }
                }
                else {
                    n2 |= (((TamableMount)this).rand.nextInt(5) << 8 & 0xFF00);
                }
            }
            tamableMount2.setMarking(n2);
        }
        tamableMount2.setVariant(n);
        final double n3 = ((TamableMount)this).getAttributeInstance(Attributes.maxHealth).getBaseValue() + abstractPowerCart.getAttributeInstance(Attributes.maxHealth).getBaseValue() + ((TamableMount)this).randomizeMaxHealth();
        tamableMount2.getAttributeInstance(Attributes.maxHealth).setBaseValue(n3 / 3.0);
        final double n4 = ((TamableMount)this).getAttributeInstance(TamableMount.jumpAttribute).getBaseValue() + abstractPowerCart.getAttributeInstance(TamableMount.jumpAttribute).getBaseValue() + ((TamableMount)this).rollJumpStrength();
        tamableMount2.getAttributeInstance(TamableMount.jumpAttribute).setBaseValue(n4 / 3.0);
        final double n5 = ((TamableMount)this).getAttributeInstance(Attributes.movementSpeed).getBaseValue() + abstractPowerCart.getAttributeInstance(Attributes.movementSpeed).getBaseValue() + ((TamableMount)this).rollMovementSpeed();
        tamableMount2.getAttributeInstance(Attributes.movementSpeed).setBaseValue(n5 / 3.0);
        return tamableMount2;
    }
    
    /**
     * Chooses variant, marking and stats for a new spawn. A HorseInfo passed in keeps its variant
     * and coat byte with a fresh marking byte; otherwise the roll gives variant 1 one time in ten,
     * else variant 0 with a random coat and marking. Returns a HorseInfo describing the choice.
     */
    @Override
    public EntityData finalizeSpawn(final ServerDifficulty serverDifficulty, final EntityData entityData) {
        final int flag = Config.flag;
        EntityData finalizeSpawn = super.finalizeSpawn(serverDifficulty, entityData);
        int n = 0;
        int n2 = 0;
        Label_0162: {
            if (finalizeSpawn instanceof HorseInfo) {
                n = ((HorseInfo)finalizeSpawn).variant;
                // Keeps the given coat byte and replaces the marking byte with 0 to 4; marking
                // 0x0305 with a roll of 1 becomes 0x0105.
                n2 = (((HorseInfo)finalizeSpawn).marking & 0xFF | ((TamableMount)this).rand.nextInt(5) << 8);
                if (flag == 0) {
                    break Label_0162;
                }
            }
            Label_0136: {
                // Variant 1 keeps marking 0.
                if (((TamableMount)this).rand.nextInt(10) == 0) {
                    n = 1;
                    if (flag == 0) {
                        break Label_0136;
                    }
                }
                final int nextInt = ((TamableMount)this).rand.nextInt(7);
                final int nextInt2 = ((TamableMount)this).rand.nextInt(5);
                n = 0;
                n2 = (nextInt | nextInt2 << 8);
            }
            finalizeSpawn = new HorseInfo(n, n2);
        }
        ((TamableMount)this).setVariant(n);
        ((TamableMount)this).setMarking(n2);
        // One spawn in five starts as a baby at age -24000, which getGrowthScale maps to half
        // size.
        if (((TamableMount)this).rand.nextInt(5) == 0) {
            ((TamableMount)this).setGrowingAge(-24000);
        }
        Label_0504: {
            // Variants 3 and 4 get fixed 15 health and 0.2 speed; others roll health from 15 to
            // 30, with variant 0 rolling speed and the rest fixed at 0.175.
            if (n == 4 || n == 3) {
                ((TamableMount)this).getAttributeInstance(Attributes.maxHealth).setBaseValue(15.0);
                ((TamableMount)this).getAttributeInstance(Attributes.movementSpeed).setBaseValue(0.20000000298023224);
            }
            else {
                ((TamableMount)this).getAttributeInstance(Attributes.maxHealth).setBaseValue(((TamableMount)this).randomizeMaxHealth());
                if (n == 0) {
                    ((TamableMount)this).getAttributeInstance(Attributes.movementSpeed).setBaseValue(((TamableMount)this).rollMovementSpeed());
                    if (flag == 0) {
                        break Label_0504;
                    }
                }
                ((TamableMount)this).getAttributeInstance(Attributes.movementSpeed).setBaseValue(0.17499999701976776);
                if (flag != 0) {
                    ((TamableMount)this).getAttributeInstance(Attributes.maxHealth).setBaseValue(15.0);
                    ((TamableMount)this).getAttributeInstance(Attributes.movementSpeed).setBaseValue(0.20000000298023224);
                }
            }
        }
        // Variants 1 and 2 jump at a fixed 0.5; all others roll from 0.4 up to 1.0.
        if (n == 2 || n == 1) {
            ((TamableMount)this).getAttributeInstance(TamableMount.jumpAttribute).setBaseValue(0.5);
        }
        else {
            ((TamableMount)this).getAttributeInstance(TamableMount.jumpAttribute).setBaseValue(((TamableMount)this).rollJumpStrength());
            if (flag != 0) {
                ((TamableMount)this).getAttributeInstance(TamableMount.jumpAttribute).setBaseValue(0.5);
            }
        }
        ((TamableMount)this).setHealth(((TamableMount)this).getMaxHealth());
        return finalizeSpawn;
    }
    
    /**
     * Interpolates between the last two animation updates: prev 0.45, current 0.72 and n 0.5 give
     * 0.585. The two methods below work the same way for buck and eat.
     */
    public float getRearAmount(final float n) {
        return ((TamableMount)this).prevRearAmount + (((TamableMount)this).rearAmount - ((TamableMount)this).prevRearAmount) * n;
    }
    
    public float getBuckAmount(final float n) {
        return ((TamableMount)this).prevBuckAmount + (((TamableMount)this).buckAmount - ((TamableMount)this).prevBuckAmount) * n;
    }
    
    public float getEatAmount(final float n) {
        return ((TamableMount)this).prevEatAmount + (((TamableMount)this).eatAmount - ((TamableMount)this).prevEatAmount) * n;
    }
    
    /**
     * Charges a ridden jump only while bit 4 is set. A negative angle becomes 0 without starting a
     * buck; otherwise the charge is marked and bucking starts. Power is 0.4 + 0.4 * n / 90, capped
     * at 1 for 90 and above: 45 gives 0.6 and 0 gives 0.4.
     */
    public void setJumpAngle(int n) {
        final int flag = Config.flag;
        if (((TamableMount)this).isEatingHaystack()) {
            if (n < 0) {
                n = 0;
                if (flag != 0) {
                    ((TamableMount)this).jumpCharged = true;
                    ((TamableMount)this).startBucking();
                }
            }
            else {
                ((TamableMount)this).jumpCharged = true;
                ((TamableMount)this).startBucking();
            }
            if (n >= 90) {
                ((TamableMount)this).jumpPower = 1.0f;
                if (flag == 0) {
                    return;
                }
            }
            ((TamableMount)this).jumpPower = 0.4f + 0.4f * n / 90.0f;
        }
    }
    
    /**
     * Spawns seven particles, hearts when b is true and smoke otherwise, spread within one width
     * either side horizontally and from 0.5 to 0.5 plus height above the feet, each drifting with
     * a Gaussian velocity of deviation 0.02.
     */
    protected void spawnParticles(final boolean b) {
        final int flag = Config.flag;
        final EnumParticleTypes enumParticleTypes = b ? EnumParticleTypes.HEART : EnumParticleTypes.SMOKE_NORMAL;
        int i = 0;
        while (i < 7) {
            final double nextGaussian = ((TamableMount)this).rand.nextGaussian() * 0.02;
            final double nextGaussian2 = ((TamableMount)this).rand.nextGaussian() * 0.02;
            final double nextGaussian3 = ((TamableMount)this).rand.nextGaussian() * 0.02;
            ((TamableMount)this).world.spawnParticle(enumParticleTypes, ((TamableMount)this).posX + ((TamableMount)this).rand.nextFloat() * ((TamableMount)this).width * 2.0f - ((TamableMount)this).width, ((TamableMount)this).posY + 0.5 + ((TamableMount)this).rand.nextFloat() * ((TamableMount)this).height, ((TamableMount)this).posZ + ((TamableMount)this).rand.nextFloat() * ((TamableMount)this).width * 2.0f - ((TamableMount)this).width, nextGaussian, nextGaussian2, nextGaussian3, new int[0]);
            ++i;
            if (flag != 0) {
                break;
            }
        }
    }
    
    /**
     * Status 7 shows hearts and status 6 smoke; any other byte goes to the superclass.
     */
    @Override
    public void handleStatusUpdate(final byte b) {
        final int flag = Config.flag;
        if (b == 7) {
            ((TamableMount)this).spawnParticles(true);
            if (flag == 0) {
                return;
            }
        }
        if (b == 6) {
            ((TamableMount)this).spawnParticles(false);
            if (flag == 0) {
                return;
            }
        }
        super.handleStatusUpdate(b);
    }
    
    /**
     * While the previous buck amount is positive, the rider is pushed forward along the head's
     * facing by 0.7 times it and raised by 0.15 times it: at amount 1 and yaw 0 that is 0.7 toward
     * negative z and 0.15 up. A living rider also takes the mount's head yaw.
     */
    @Override
    public void updatePassenger() {
        super.updatePassenger();
        if (((TamableMount)this).prevBuckAmount > 0.0f) {
            final float sin = MathHelper.sin(((TamableMount)this).rotationYawHead * 3.1415927f / 180.0f);
            final float cos = MathHelper.cos(((TamableMount)this).rotationYawHead * 3.1415927f / 180.0f);
            final float n = 0.7f * ((TamableMount)this).prevBuckAmount;
            final float n2 = 0.15f * ((TamableMount)this).prevBuckAmount;
            ((TamableMount)this).rider.setPosition(((TamableMount)this).posX + n * sin, ((TamableMount)this).posY + ((TamableMount)this).getMountedYOffset() + ((TamableMount)this).rider.getYOffset() + n2, ((TamableMount)this).posZ - n * cos);
            if (((TamableMount)this).rider instanceof LivingEntity) {
                ((LivingEntity)((TamableMount)this).rider).rotationYawHead = ((TamableMount)this).rotationYawHead;
            }
        }
    }
    
    /**
     * 15 plus 0 to 7 plus 0 to 8, so 15 to 30, weighted toward the middle.
     */
    private float randomizeMaxHealth() {
        return 15.0f + ((TamableMount)this).rand.nextInt(8) + ((TamableMount)this).rand.nextInt(9);
    }
    
    /**
     * 0.4 plus three draws of 0 to 0.2: from 0.4 up to but not reaching 1.0, most often near 0.7.
     */
    private double rollJumpStrength() {
        return 0.4000000059604645 + ((TamableMount)this).rand.nextDouble() * 0.2 + ((TamableMount)this).rand.nextDouble() * 0.2 + ((TamableMount)this).rand.nextDouble() * 0.2;
    }
    
    /**
     * 0.45 plus three draws of 0 to 0.3, scaled by 0.25: from about 0.1125 up to just under
     * 0.3375.
     */
    private double rollMovementSpeed() {
        return (0.44999998807907104 + ((TamableMount)this).rand.nextDouble() * 0.3 + ((TamableMount)this).rand.nextDouble() * 0.3 + ((TamableMount)this).rand.nextDouble() * 0.3) * 0.25;
    }
    
    /**
     * The same three items getArmorTier maps to tiers 1 to 3.
     */
    public static boolean isArmorItem(final Item item) {
        return item == Items.iron_horse_armor || item == Items.gold_horse_armor || item == Items.diamond_horse_armor;
    }
    
    public boolean isSteerable() {
        return false;
    }
    
    /**
     * Eye level is the full hitbox height.
     */
    @Override
    public float getEyeHeight() {
        return ((TamableMount)this).height;
    }
    
    /**
     * Maps external slot numbers onto this inventory: 499 puts on or takes off the chest of a
     * variant 1 or 2 mount, 400 and 401 address slots 0 and 1, and 500 upward address chest slots
     * from 2. Returns false for an absent slot or an item the slot refuses.
     */
    @Override
    public boolean setInventorySlot(final int n, final ItemStack itemStack) {
        // Taking the chest off shrinks the inventory to 2 slots; stacks in the chest slots are not
        // carried into the new one.
        if (n == 499 && ((TamableMount)this).isDonkeyOrMule()) {
            if (itemStack == null && ((TamableMount)this).isChested()) {
                ((TamableMount)this).setChested(false);
                ((TamableMount)this).updateInventory();
                return true;
            }
            if (itemStack != null && itemStack.getItem() == Item.getItemFromBlock(Blocks.chest) && !((TamableMount)this).isChested()) {
                ((TamableMount)this).setChested(true);
                ((TamableMount)this).updateInventory();
                return true;
            }
        }
        // Slot 0 accepts only a saddle or null; slot 1 accepts only armor or null, and only on
        // variant 0.
        final int n2 = n - 400;
        if (n2 >= 0 && n2 < 2 && n2 < ((TamableMount)this).inventory.getSizeInventory()) {
            if (n2 == 0 && itemStack != null && itemStack.getItem() != Items.saddle) {
                return false;
            }
            if (n2 == 1 && ((itemStack != null && !isArmorItem(itemStack.getItem())) || !((TamableMount)this).isHorse())) {
                return false;
            }
            ((TamableMount)this).inventory.setInventorySlotContents(n2, itemStack);
            ((TamableMount)this).syncInventory();
            return true;
        }
        // Chest slot offset: 500 maps to 2 and 514 to 16, while 515 is rejected because a chested
        // inventory stops at index 16; numbers from 402 to 497 map below 2 and are rejected too.
        final int n3 = n - 500 + 2;
        if (n3 < 2 || n3 >= ((TamableMount)this).inventory.getSizeInventory()) {
            return false;
        }
        ((TamableMount)this).inventory.setInventorySlotContents(n3, itemStack);
        return true;
    }
    
    // Strings are stored XOR-masked with a repeating five-value key.
    private static String decode(final String encoded) {
        // Each character is XORed with the key value chosen by its position modulo 5; XOR undoes
        // itself, so the same routine both masks and unmasks.
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            int key;
            switch (i % 5) {
                case 0: {
                    key = 80;
                    break;
                }
                case 1: {
                    key = 62;
                    break;
                }
                case 2: {
                    key = 106;
                    break;
                }
                case 3: {
                    key = 22;
                    break;
                }
                default: {
                    key = 38;
                    break;
                }
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        // Interning makes equal results share one String instance.
        return new String(chars).intern();
    }
    
    static {
        // stringTable is built before the attribute key below, which takes its name from entry 47.
        extraString = decode("");
        stringTable = new String[] {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
        };
        mateSelector = new MatePredicate();
        final Key rangedJump = new Key((Key)null, stringTable[47], 0.7, 0.0, 2.0);
        jumpAttribute = rangedJump.setDescription(decode("")).setShouldWatch(true);
        variantTextures = new String[] { null, decode(""), decode(""), decode("") };
        variantCodes = new String[] { "", decode(""), decode(""), decode("") };
        // Index order matches the armor tiers 0 to 3 that getArmorTier produces.
        variantSpeeds = new int[] { 0, 5, 7, 11 };
        // Seven entries, matching the 0 to 6 range that finalizeSpawn and createChild roll for the
        // coat byte.
        coatNames = new String[] { decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };
        coatCodes = new String[] { decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };
        // Five entries, matching the 0 to 4 range rolled for the marking byte.
        markingNames = new String[] { null, decode(""), decode(""), decode(""), decode("") };
        markingCodes = new String[] { "", decode(""), decode(""), decode(""), decode("") };
    }
}
