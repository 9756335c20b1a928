/*
 * A hostile undead mob with its goals, attributes, sunlight burning, reinforcement spawning, baby
 * and villager variants, and a timed cure that turns it into a RaiderEntity. The baby, villager
 * and converting states live in data watcher slots 12 to 14, which every getter reads and every
 * setter writes, so they reach clients and are saved through writeToNbt and readFromNbt.
 * finalizeSpawn rolls the random traits (equipment, chicken riding, door breaking, attribute
 * bonuses) once per spawn. A conversion starts in startConversion, conversionTime counts down in
 * updateAnimation by getConversionRate, and finishConversion swaps the entity out when the time
 * reaches zero.
 */
package unnamed;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class Zombie extends Monster {

    /**
     * The attribute whose value is the chance, compared against rand.nextFloat() in
     * attackEntityFrom, that taking damage spawns a helper; its base value is rolled per entity in
     * registerAttributes.
     */
    protected static final Key reinforcementAttribute;

    /**
     * Id of the movement speed modifier given to babies; the static block fills it in, and it is
     * shared by every instance.
     */
    private static final UUID babySpeedBoostId;
    private static final Binding babySpeedBoostModifier;

    /**
     * One goal instance per zombie, so setBreakingDoors can add and remove the same object from
     * tasks.
     */
    private final BreakDoorGoal breakDoorGoal = new BreakDoorGoal(this);

    /**
     * Ticks left until finishConversion runs; it only counts down while data watcher slot 14 is
     * set.
     */
    private int conversionTime;
    private boolean breakingDoors = false;

    /**
     * Base width and height before baby scaling; the -1 start value marks that setSize has not yet
     * stored a size.
     */
    private float originalWidth = -1.0F;
    private float originalHeight;

    private static final String lookupName;
    private static final String[] stringTable;

    /**
     * Builds the shared goal list first, then the overridable target goals in registerGoals, and
     * sets the full size last so scaleBoundingBox has base dimensions.
     */
    public Zombie(World2 world) {
        super(world);

        ((PathingMob) getNavigator()).setPathFlagB(true);

        // Lower numbers are higher priorities; several goals may share one number, such as the two
        // melee goals at 2 and the two look goals at 8.
        tasks.add(0, new FloatGoal(this));
        tasks.add(2, new MeleeAttackGoal(this, PlayerEntity.class, 1.0, false));
        tasks.add(2, attackGoal);
        tasks.add(5, new WanderGoal(this, 1.0));

        tasks.add(7, new FollowGoal2(this, 1.0));

        tasks.add(8, new WatchClosestTask(this, PlayerEntity.class, 8.0F));
        tasks.add(8, new LookIdleGoal(this));

        registerGoals();
        setSize(0.6F, 1.95F);
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own fields are set.
     */
    protected void registerGoals() {
        tasks.add(4, new MeleeAttackGoal(this, RaiderEntity.class, 1.0, true));
        tasks.add(4, new MeleeAttackGoal(this, IronGolem.class, 1.0, true));
        tasks.add(6, new PathFollowGoal(this, 1.0, false));

        // Retaliates against whoever hurt it and, through the true flag and the PigZombie class,
        // involves nearby mobs of that class.
        targetTasks.add(1, new HurtByTargetGoal(this, true, PigZombie.class));
        targetTasks.add(2, new NearestTargetAI(this, PlayerEntity.class, true));
        targetTasks.add(2, new NearestTargetAI(this, RaiderEntity.class, false));
        targetTasks.add(2, new NearestTargetAI(this, IronGolem.class, true));
    }

    @Override
    protected void registerAttributes() {
        super.registerAttributes();
        
        getAttributeInstance(Attributes.FOLLOW_RANGE).setBaseValue(35.0D);
        getAttributeInstance(Attributes.MOVEMENT_SPEED).setBaseValue(0.23000000417232513D);
        getAttributeInstance(Attributes.ATTACK_DAMAGE).setBaseValue(3.0D);
        
        // Each zombie gets its own base reinforcement chance, uniform in [0, 0.1), before
        // finalizeSpawn may raise it.
        getAttributeMap().register(reinforcementAttribute).setBaseValue(this.rand.nextDouble() * 0.10000000149011612D);
    }

    @Override
    protected void entityInit() {
        super.entityInit();
        
        getDataWatcher().set(12, (byte) 0); // baby
        getDataWatcher().set(13, (byte) 0); // villagerzombie
        getDataWatcher().set(14, (byte) 0); // converting
    }

    /**
     * Adds two natural armor points to what the equipment gives, capped at 20; for example 19
     * becomes 21 and is cut to 20.
     */
    @Override
    public int getTotalArmorValue() {
        int armor = super.getTotalArmorValue() + 2;

        if(armor > 20) {
            armor = 20;
        }

        return armor;
    }

    public boolean getBreakingDoors() {
        return breakingDoors;
    }

    /**
     * Only acts when the value changes, so repeated calls never add the goal twice; with
     * Config.flag at zero, enabling adds the goal at priority 1 and returns, and disabling removes
     * it.
     */
    public void setBreakingDoors(boolean breakingDoors) {
        if(this.breakingDoors != breakingDoors) {
            this.breakingDoors = breakingDoors;
            if(breakingDoors) {
                tasks.add(1, breakDoorGoal);
                if(Config.flag == 0) {
                    return;
                }
            }
            tasks.remove(breakDoorGoal);
        }
    }

    @Override
    public boolean isBaby() {
        return getDataWatcher().getByte(12) == 1;
    }

    /**
     * When it is a baby, the stored experienceValue is scaled by 2.5 and truncated, so 5 becomes
     * 12, before the superclass computes the reward.
     */
    @Override
    protected int getExperiencePoints(PlayerEntity player) {
        if(isBaby()) {
            experienceValue = (int) ((float) experienceValue * 2.5F);
        }

        return super.getExperiencePoints(player);
    }

    /**
     * The speed modifier is always removed before it is re-added, so switching to baby more than
     * once never stacks the boost; attributes are only touched on the server side.
     */
    public void setBaby(boolean baby) {
        getDataWatcher().update(12, (byte) (baby ? 1 : 0));

        if(world != null && !world.isRemote) {
            AttributeInstance attribute = getAttributeInstance(Attributes.MOVEMENT_SPEED);
            attribute.removeModifier(babySpeedBoostModifier);

            if(baby) {
                attribute.addModifier(babySpeedBoostModifier);
            }
        }

        // Resizes on both sides, so client and server agree on the half-size box.
        setBabySize(baby);
    }

    public boolean isVillager() {
        return getDataWatcher().getByte(13) == 1;
    }

    public void setVillager(boolean villager) {
        getDataWatcher().update(13, (byte) (villager ? 1 : 0));
    }

    /**
     * Sunlight burning applies only on the server, in daylight, to adults.
     */
    @Override
    public void updateMovementState() {
        if(world.isDaylight() && !world.isRemote && !isBaby()) {
            float brightness = getBrightness(1.0F);
            BlockPos pos = new BlockPos(posX, Math.round(posY), posZ);

            // The burn roll succeeds when rand*30 is under (brightness-0.4)*2; at full brightness
            // 1.0 that is 1.2 out of 30, about 4% per tick, and only where the block at the
            // rounded position sees the sky.
            if(brightness > 0.5F && this.rand.nextFloat() * 30.0F < (brightness - 0.4F) * 2.0F && world.canSeeSky(pos)) {
                boolean burn = true;
                ItemStack helmet = getEquipmentInSlot(4);

                // Any item in slot 4 blocks the burn; a damageable one loses 0 or 1 durability per
                // successful roll and is removed with particles once its damage reaches its
                // maximum.
                if(helmet != null) {
                    if(helmet.isDamageable()) {
                        helmet.setDamage(helmet.getDamage() + this.rand.nextInt(2));
                        if(helmet.getDamage() >= helmet.getMaxDamage()) {
                            spawnItemParticles(helmet);
                            setItemInSlot(4, (ItemStack) null);
                        }
                    }

                    burn = false;
                }

                if(burn) {
                    setFire(8);
                }
            }
        }

        // While riding a chicken and having an owner, it passes its own path to the chicken's
        // navigator at speed 1.5, so the mount walks where the rider wants.
        if(isRiding() && getOwner() != null && ridingEntity instanceof ChickenEntity) {
            ((ArmedMob) ridingEntity).getNavigator().setPath(getNavigator().getPath(), 1.5D);
        }

        super.updateMovementState();
    }

    /**
     * Damage is applied by the superclass first; reinforcements are only tried when that succeeds,
     * and the method returns the superclass result either way.
     */
    @Override
    public boolean attackEntityFrom(DamageSource source, float amount) {
        int flag = Config.flag;
        if(super.attackEntityFrom(source, amount)) {
            // The owner is used as the target for a helper; failing that, the living entity behind
            // the damage source is.
            LivingEntity attacker = getOwner();

            if(attacker == null && source.getEntity() instanceof LivingEntity) {
                attacker = (LivingEntity) source.getEntity();
            }

            // Only on HARD difficulty, with probability equal to this zombie's reinforcement
            // attribute value.
            if(attacker != null && world.getDifficulty() == Difficulty.HARD && this.rand.nextFloat() < getAttributeInstance(reinforcementAttribute).getValue()) {
                int x = MathHelper.floor(posX);
                int y = MathHelper.floor(posY);
                int z = MathHelper.floor(posZ);
                // A single candidate entity is made once and moved to each trial spot, so at most
                // one helper spawns per hit.
                Zombie zombie = new Zombie(world);

                for(int i = 0; i < 50; i++) {
                    // Each axis offset is a distance of 7 to 40 times a sign of -1, 0 or 1, so an
                    // axis can also stay at the zombie's own coordinate; with Config.flag at zero
                    // up to 50 spots are tried.
                    int spawnX = x + MathHelper.nextInt(this.rand, 7, 40) * MathHelper.nextInt(this.rand, -1, 1);
                    int spawnY = y + MathHelper.nextInt(this.rand, 7, 40) * MathHelper.nextInt(this.rand, -1, 1);
                    int spawnZ = z + MathHelper.nextInt(this.rand, 7, 40) * MathHelper.nextInt(this.rand, -1, 1);
                    boolean result = World2.doesBlockHaveSolidTopSurface(world, new BlockPos(spawnX, spawnY - 1, spawnZ));
                    if(flag != 0) return result;
                    // A spot needs a solid top surface below, a light level under 10, no player
                    // within 7 blocks, a free box clear of entities, and no liquid.
                    if(result && world.getLightLevel(new BlockPos(spawnX, spawnY, spawnZ)) < 10) {
                        zombie.setPosition(spawnX, spawnY, spawnZ);
                        if(!world.isPlayerWithin(spawnX, spawnY, spawnZ, 7.0D) && world.isBoxFree(zombie.getBoundingBox(), zombie) && world.getEntities(zombie, zombie.getBoundingBox()).isEmpty() && !world.containsLiquid(zombie.getBoundingBox())) {
                            world.spawnEntity(zombie);
                            zombie.setOwner(attacker);
                            zombie.finalizeSpawn(world.getDifficultyForLocation(new BlockPos(zombie)), (EntityData) null);

                            // Both the original and the helper lose 0.05 from the reinforcement
                            // chance, so each success makes later spawns rarer for both.
                            getAttributeInstance(reinforcementAttribute).addModifier(new Binding(stringTable[13], -0.05000000074505806D, 0));
                            zombie.getAttributeInstance(reinforcementAttribute).addModifier(new Binding(stringTable[12], -0.05000000074505806D, 0));

                            if(flag == 0) break;
                        }
                    }
                    if(flag != 0) break;
                }
            }

            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Conversion only advances on the server; each call subtracts getConversionRate, so nearby
     * blocks can speed it up.
     */
    @Override
    public void updateAnimation() {
        if(!world.isRemote && isConverting()) {
            int conversionRate = getConversionRate();
            conversionTime -= conversionRate;

            if(conversionTime <= 0) {
                finishConversion();
            }
        }

        super.updateAnimation();
    }

    @Override
    public boolean attackEntityAsMob(Entity3 entity) {
        boolean attacked = super.attackEntityAsMob(entity);
        if(attacked) {
            int difficulty = world.getDifficulty().getId();
            // Only when unarmed and burning: the chance is difficulty id times 0.3, and the fire
            // length is twice the id; for id 3 that is a 0.9 chance and setFire(6).
            if(getHeldItem() == null && isBurning() && this.rand.nextFloat() < (float) difficulty * 0.3F) {
                entity.setFire(2 * difficulty);
            }
        }
        return attacked;
    }

    @Override
    protected String getAmbientSound() {
        return stringTable[10];
    }

    @Override
    protected String getHurtSound() {
        return stringTable[11];
    }

    @Override
    protected String getDeathSound() {
        return stringTable[1];
    }

    /**
     * Plays the step sound quietly at volume 0.15 whatever block is under it.
     */
    @Override
    protected void playStepSound(BlockPos pos, Config block) {
        playSound(stringTable[0], 0.15F, 1.0F);
    }

    @Override
    protected Item getLootTable() {
        return Items.ROTTEN_FLESH;
    }

    @Override
    public CreatureAttribute getCreatureAttribute() {
        return CreatureAttribute.UNDEAD;
    }

    /**
     * With Config.flag at zero, each rare drop is one of three items with equal odds: an iron
     * ingot for 0, a carrot for 1, a potato for 2.
     */
    @Override
    protected void dropRandomItems() {
        int flag = Config.flag;
        switch(this.rand.nextInt(3)) {
            case 0:
                dropItem(Items.IRON_INGOT, 1);
                if(flag != 0) break;
                return;
            case 1:
                break;
            case 2:
                dropItem(Items.POTATO, 1);
                return;
            default:
                return;
        }
        dropItem(Items.CARROT, 1);
        if(flag == 0) return;
        dropItem(Items.POTATO, 1);
    }

    @Override
    protected void addRandomArmor(ServerDifficulty difficulty) {
        super.addRandomArmor(difficulty);

        // After the superclass armor, it rolls a 5% chance on HARD and 1% otherwise for a weapon
        // in slot 0, which with Config.flag at zero is a sword one time in three and a shovel
        // otherwise.
        if(this.rand.nextFloat() < (world.getDifficulty() == Difficulty.HARD ? 0.05F : 0.01F)) {
            if(this.rand.nextInt(3) == 0) {
                setItemInSlot(0, new ItemStack(Items.IRON_SWORD));
                if(Config.flag == 0) return;
            }

            setItemInSlot(0, new ItemStack(Items.IRON_SHOVEL));
        }
    }

    @Override
    public void writeToNbt(CompoundTag tag) {
        super.writeToNbt(tag);

        if(isBaby()) {
            tag.putBoolean(stringTable[7], true);
        }

        if(isVillager()) {
            tag.putBoolean(stringTable[6], true);
        }

        // -1 is stored when not converting; readFromNbt treats any value above -1 as a running
        // conversion.
        tag.putInt(stringTable[9], isConverting() ? conversionTime : -1);
        tag.putBoolean(stringTable[8], getBreakingDoors());
    }

    @Override
    public void readFromNbt(CompoundTag tag) {
        super.readFromNbt(tag);

        // Baby and villager are only set when their flag is true and are never cleared here, so
        // entities keep the defaults from entityInit otherwise.
        if(tag.getBoolean(stringTable[7])) {
            setBaby(true);
        }

        if(tag.getBoolean(stringTable[6])) {
            setVillager(true);
        }

        // The conversion time is used only when stored with tag type 99 and not negative, and it
        // is resumed through startConversion, which also reapplies the effect and sends status 16.
        if(tag.hasKeyOfType(stringTable[9], 99) && tag.getInt(stringTable[9]) > -1) {
            startConversion(tag.getInt(stringTable[9]));
        }
        // Goes through the setter so the door goal is added or removed to match the saved flag.
        setBreakingDoors(tag.getBoolean(stringTable[8]));
    }

    @Override
    public void onKillEntity(LivingEntity entity) {
        super.onKillEntity(entity);
        // Killing a RaiderEntity on NORMAL or HARD replaces it with a villager zombie at its
        // position; NORMAL skips this half the time, while HARD always does it.
        if((world.getDifficulty() == Difficulty.NORMAL || world.getDifficulty() == Difficulty.HARD) && entity instanceof RaiderEntity) {
            if(world.getDifficulty() != Difficulty.HARD && this.rand.nextBoolean()) {
                return;
            }

            Zombie zombie = new Zombie(world);
            zombie.copyLocationAndAnglesFrom(entity);
            world.removeEntity(entity);
            // The new zombie runs its own spawn roll first, then is forced to villager and copies
            // the victim's baby state, so those two always match the victim.
            zombie.finalizeSpawn(world.getDifficultyForLocation(new BlockPos(zombie)), (EntityData) null);
            zombie.setVillager(true);

            if(entity.isBaby()) {
                zombie.setBaby(true);
            }

            world.spawnEntity(zombie);
            world.playEvent((PlayerEntity) null, 1016, new BlockPos((int) posX, (int) posY, (int) posZ), 0);
        }
    }

    @Override
    public float getEyeHeight() {
        // Adults see from 1.74; babies from 1.74 - 0.81 = 0.93, about half, matching the half-size
        // box.
        float eyeHeight = 1.74F;

        if(isBaby()) {
            eyeHeight = (float) ((double) eyeHeight - 0.81D);
        }

        return eyeHeight;
    }

    @Override
    protected boolean canPickUpItem(ItemStack stack) {
        // Only a baby that is riding refuses eggs; every other case defers to the superclass.
        return stack.getItem() == Items.EGG && isBaby() && isRiding() ? false : super.canPickUpItem(stack);
    }

    @Override
    public EntityData finalizeSpawn(ServerDifficulty difficulty, EntityData data) {
        EntityData groupData = super.finalizeSpawn(difficulty, data);
        // The clamped difficulty scales every roll below; at a multiplier of 1.0 the loot pick-up
        // chance is 55% and the door breaking chance is 10%.
        float multiplier = difficulty.getClampedDifficulty();
        setCanPickUpLoot(this.rand.nextFloat() < 0.55F * multiplier);

        // Without group data from the superclass or caller, new data is made with two separate 5%
        // flags, which decide the villager and baby variants read below.
        if(groupData == null) {
            groupData = new ZombieData(this, world.random.nextFloat() < 0.05F, world.random.nextFloat() < 0.05F, null);
        }

        // The label lets the chicken logic exit early without skipping the door, armor and
        // attribute steps that follow the block.
        spawnData:
        if(groupData instanceof ZombieData) {
            ZombieData zombieData = (ZombieData) groupData;

            if(zombieData.villager) {
                setVillager(true);
            }

            if(zombieData.baby) {
                setBaby(true);
                // A baby first has a 5% chance to mount the first standalone chicken found within
                // 5, 3, 5 blocks; with Config.flag at zero, success on that roll skips the second
                // roll, even when no chicken was found.
                if(world.random.nextFloat() < 0.05D) {
                    List list = world.getEntities(ChickenEntity.class, getBoundingBox().expand(5.0D, 3.0D, 5.0D), EntitySelector.STANDALONE);

                    if(!list.isEmpty()) {
                        ChickenEntity chicken = (ChickenEntity) list.get(0);
                        chicken.setChickenJockey(true);
                        mountEntity(chicken);
                    }
                    if(Config.flag == 0) break spawnData;
                }
                // Otherwise a second 5% roll spawns a new chicken at this spot and rides it.
                if(world.random.nextFloat() < 0.05D) {
                    ChickenEntity chicken = new ChickenEntity(world);
                    chicken.setLocationAndAngles(posX, posY, posZ, rotationYaw, 0.0F);
                    chicken.finalizeSpawn(difficulty, (EntityData) null);
                    chicken.setChickenJockey(true);
                    world.spawnEntity(chicken);
                    mountEntity(chicken);
                }
            }
        }

        // Set through the setter, so the door goal is added only when the roll succeeds; the
        // leader roll below can still turn it on.
        setBreakingDoors(this.rand.nextFloat() < multiplier * 0.1F);
        addRandomArmor(difficulty);
        enchantEquipment(difficulty);

        if(getEquipmentInSlot(4) == null) {
            Calendar calendar = world.getCalendar();
            // Calendar MONTH is zero-based, hence the +1; on the one day matching month 10 and day
            // 31, an empty head slot has a 25% chance of a pumpkin, lit 10% of that time, which
            // never drops.
            if(calendar.get(2) + 1 == 10 && calendar.get(5) == 31 && this.rand.nextFloat() < 0.25F) {
                setItemInSlot(4, new ItemStack(this.rand.nextFloat() < 0.1F ? Blocks.LIT_PUMPKIN : Blocks.PUMPKIN));
                dropChances[4] = 0.0F;
            }
        }

        getAttributeInstance(Attributes.KNOCKBACK_RESISTANCE).addModifier(new Binding(stringTable[3], this.rand.nextDouble() * 0.05000000074505806D, 0));
        // The follow range bonus is uniform in [0, 1.5*multiplier) and only applied above 1.0, so
        // a multiplier of 2/3 or less never gives it.
        double bonus = this.rand.nextDouble() * 1.5D * multiplier;

        if(bonus > 1.0D) {
            getAttributeInstance(Attributes.FOLLOW_RANGE).addModifier(new Binding(stringTable[5], bonus, 2));
        }

        // A rare leader roll, multiplier times 5%, adds 0.5 to 0.75 to the reinforcement chance,
        // adds a max health modifier of 1 to 4, and forces door breaking.
        if(this.rand.nextFloat() < multiplier * 0.05F) {
            getAttributeInstance(reinforcementAttribute).addModifier(new Binding(stringTable[4], this.rand.nextDouble() * 0.25D + 0.5D, 0));
            getAttributeInstance(Attributes.MAX_HEALTH).addModifier(new Binding(stringTable[4], this.rand.nextDouble() * 3.0D + 1.0D, 2));
            setBreakingDoors(true);
        }

        return groupData;
    }

    @Override
    public boolean interactSpecial(PlayerEntity player) {
        ItemStack stack = player.getSelectedItem();

        // Needs a golden apple with raw damage 0, a villager zombie, and the status effect
        // EFFECT_19 active on it.
        if(stack != null && stack.getItem() == Items.GOLDEN_APPLE && stack.getRawDamage() == 0 && isVillager() && hasPotion(StatusEffect.EFFECT_19)) {
            if(!player.abilities.creativeMode) {
                // Creative players keep the apple; the slot is cleared once the stack count
                // reaches zero.
                stack.count--;
            }

            if(stack.count <= 0) {
                player.inventory.setInventorySlotContents(player.inventory.currentItem, (ItemStack) null);
            }

            if(!world.isRemote) {
                // The conversion time is uniform from 3600 to 6000 ticks, since nextInt(2401)
                // gives 0 to 2400.
                startConversion(this.rand.nextInt(2401) + 3600);
            }

            // Returns true once the apple is used, even on the client where no conversion starts.
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Sets the countdown and watcher slot 14, swaps EFFECT_19 for EFFECT_6 lasting the whole
     * conversion, and sends status 16 so clients play the start sound.
     */
    protected void startConversion(int conversionTime) {
        this.conversionTime = conversionTime;
        getDataWatcher().update(14, (byte) 1);
        removePotionEffect(StatusEffect.EFFECT_19.id);
        addPotionEffect(new StatusEffectInstance(StatusEffect.EFFECT_6.id, conversionTime, Math.min(world.getDifficulty().getId() - 1, 0)));
        world.sendEntityStatus(this, (byte) 16);
    }

    @Override
    public void handleStatusUpdate(byte status) {
        // Status 16 comes from startConversion; it plays a sound of random volume and pitch unless
        // the entity is silent, and with Config.flag at zero the superclass never sees that
        // status.
        if(status == 16) {
            if(isSilent()) {
                return;
            }
            world.playSound(posX + 0.5D, posY + 0.5D, posZ + 0.5D, stringTable[2], 1.0F + this.rand.nextFloat(), this.rand.nextFloat() * 0.7F + 0.3F, false);
            if(Config.flag == 0) return;
        }
        super.handleStatusUpdate(status);
    }

    /**
     * A converting zombie is never despawned, so a started cure cannot be lost.
     */
    @Override
    protected boolean canDespawnNow() {
        return !isConverting();
    }

    public boolean isConverting() {
        return getDataWatcher().getByte(14) == 1;
    }

    /**
     * The new RaiderEntity copies position and angles and runs its own spawn roll; a baby zombie
     * yields a young one through growing age -24000.
     */
    protected void finishConversion() {
        RaiderEntity raider = new RaiderEntity(world);
        raider.copyLocationAndAnglesFrom(this);
        raider.finalizeSpawn(world.getDifficultyForLocation(new BlockPos(raider)), (EntityData) null);
        raider.setLookingForHome();

        if(isBaby()) {
            raider.setGrowingAge(-24000);
        }

        // This zombie is removed before the replacement spawns, so the two never exist together in
        // the world.
        world.removeEntity(this);
        world.spawnEntity(raider);
        raider.addPotionEffect(new StatusEffectInstance(StatusEffect.EFFECT_10.id, 200, 0));
        world.playEvent((PlayerEntity) null, 1017, new BlockPos((int) posX, (int) posY, (int) posZ), 0);
    }

    /**
     * The rate is normally 1; with a 1% chance per call, and Config.flag at zero, it scans an
     * 8x8x8 cube from position -4 to +3 on each axis.
     */
    protected int getConversionRate() {
        int flag = Config.flag;
        int rate = 1;

        if(this.rand.nextFloat() < 0.01F) {
            int found = 0;

            for(int x = (int) posX - 4; x < (int) posX + 4; x++) {
                if(flag != 0) {
                    return found;
                }

                // At most 14 iron bars or bed blocks are counted, each adding 1 to the rate with
                // 30% odds, so the rate ranges from 1 to 15; for example 10 found blocks add about
                // 3, giving a rate near 4.
                if(found >= 14) {
                    break;
                }

                for(int y = (int) posY - 4; y < (int) posY + 4 && found < 14; y++) {
                    for(int z = (int) posZ - 4; z < (int) posZ + 4 && found < 14; z++) {
                        Config block = world.getBlockState(new BlockPos(x, y, z)).getBlock();
                        if(block == Blocks.IRON_BARS || block == Blocks.BED) {
                            if(this.rand.nextFloat() < 0.3F) {
                                rate++;
                            }
                            found++;
                        }
                    }
                }
            }
        }

        return rate;
    }

    /**
     * Babies use half of the stored base size, 0.3 by 0.975 for the default 0.6 by 1.95.
     */
    public void setBabySize(boolean baby) {
        scaleBoundingBox(baby ? 0.5F : 1.0F);
    }

    /**
     * Stores the base size; the box is only applied right away on the first call, and later calls
     * take effect at the next scaleBoundingBox, so a baby is not reset to full size.
     */
    @Override
    protected final void setSize(float width, float height) {
        boolean wasSized = originalWidth > 0.0F && originalHeight > 0.0F;
        originalWidth = width;
        originalHeight = height;

        if(wasSized == false) {
            scaleBoundingBox(1.0F);
        }
    }

    protected final void scaleBoundingBox(float scale) {
        super.setSize(originalWidth * scale, originalHeight * scale);
    }

    /**
     * Sits 0.5 lower than the default when riding.
     */
    @Override
    public double getMountedYOffset() {
        return super.getMountedYOffset() - 0.5D;
    }

    @Override
    public void onDeathEvent(DamageSource source) {
        super.onDeathEvent(source);

        // A zombie killed by a creeper for which isPowered and canCharge both hold, unless it is a
        // PigZombie, drops a skull item with damage value 2, and the creeper's charge counter goes
        // up.
        if(source.getEntity() instanceof Creeper && !(this instanceof PigZombie)) {
            Creeper creeper = (Creeper) source.getEntity();
            if(creeper.isPowered() && creeper.canCharge()) {
                creeper.incrementCharges();
                entityDropItem(new ItemStack(Items.SKULL, 1, 2), 0.0F);
            }
        }
    }

    static {
        // decodes the string table, one character per step
        String[] strings = new String[16];
        // Fills sixteen string slots by decoding text one character at a time, then builds the
        // attribute and modifier fields from them, so those fields must come after this loop.
        String[] current = strings;
        int index = 0;
        String text = "";
        int nextCase = 15;
        String lookup = null;

        while(true) {
            int caseNo = nextCase;
            char[] chars = text.toCharArray();
            int length = chars.length;
            int k = 0;
            int n = length;
            char[] chars2 = chars;
            boolean checkDone;

            if(length == 1) {
                checkDone = false;
            }
            else {
                checkDone = true;
            }
            while(true) {
                if(!checkDone) {
                    char[] chars3 = chars2;
                    int j = k;
                    while(true) {
                        char ch = chars3[j];
                        int key;
                        // Each character is XORed with one of five fixed keys picked by its
                        // position modulo 5.
                        switch(k % 5) {
                            case 0:
                                key = 23;
                                break;
                            case 1:
                                key = 124;
                                break;
                            case 2:
                                key = 88;
                                break;
                            case 3:
                                key = 117;
                                break;
                            default:
                                key = 100;
                        }
                        chars3[j] = (char) (ch ^ key);
                        k++;
                        if((n = n) != 0) break;
                        chars3 = chars2;
                        j = n;
                    }
                    checkDone = true;
                    continue;
                }

                if((n = n) <= k) break;
                checkDone = false;
            }

            // Interning makes equal decoded strings share one instance.
            String decoded = (new String(chars2)).intern();
            int decodedLength = n;

            // A state machine over nextCase: 15 runs first and sets lookup, then default fills
            // slot 0, cases 0 to 13 fill slots 1 to 14, and case 14 fills slot 15 and leaves the
            // loop.
            switch(caseNo) {
                case 0:
                    current[index] = decoded;
                    current = strings;
                    index = 2;
                    text = "";
                    nextCase = 1;
                    continue;
                case 1:
                    current[index] = decoded;
                    current = strings;
                    index = 3;
                    text = "";
                    nextCase = 2;
                    continue;
                case 2:
                    current[index] = decoded;
                    current = strings;
                    index = 4;
                    text = "";
                    nextCase = 3;
                    continue;
                case 3:
                    current[index] = decoded;
                    current = strings;
                    index = 5;
                    text = "";
                    nextCase = 4;
                    continue;
                case 4:
                    current[index] = decoded;
                    current = strings;
                    index = 6;
                    text = "";
                    nextCase = 5;
                    continue;
                case 5:
                    current[index] = decoded;
                    current = strings;
                    index = 7;
                    text = "";
                    nextCase = 6;
                    continue;
                case 6:
                    current[index] = decoded;
                    current = strings;
                    index = 8;
                    text = "";
                    nextCase = 7;
                    continue;
                case 7:
                    current[index] = decoded;
                    current = strings;
                    index = 9;
                    text = "";
                    nextCase = 8;
                    continue;
                case 8:
                    current[index] = decoded;
                    current = strings;
                    index = 10;
                    text = "";
                    nextCase = 9;
                    continue;
                case 9:
                    current[index] = decoded;
                    current = strings;
                    index = 11;
                    text = "";
                    nextCase = 10;
                    continue;
                case 10:
                    current[index] = decoded;
                    current = strings;
                    index = 12;
                    text = "";
                    nextCase = 11;
                    continue;
                case 11:
                    current[index] = decoded;
                    current = strings;
                    index = 13;
                    text = "";
                    nextCase = 12;
                    continue;
                case 12:
                    current[index] = decoded;
                    current = strings;
                    index = 14;
                    text = "";
                    nextCase = 13;
                    continue;
                case 13:
                    current[index] = decoded;
                    current = strings;
                    index = 15;
                    text = "";
                    nextCase = 14;
                    continue;
                case 14:
                    current[index] = decoded;

                    break;
                case 15:
                    lookup = decoded;
                    text = "";
                    nextCase = -1;
                    continue;
                default:
                    current[index] = decoded;
                    current = strings;
                    index = 1;
                    text = "";
                    nextCase = 0;
                    continue;
            }

            break;
        }

        lookupName = lookup;
        stringTable = strings;
        // The reinforcement attribute key is named by slot 15 and must be built before any
        // instance calls registerAttributes.
        reinforcementAttribute = new Key((Key) null, stringTable[15], 0.0, 0.0, 1.0).setDescription("");
        String uuidText = "";
        // A blank uuidText gives a random id on each run; otherwise the text is parsed as a UUID.
        babySpeedBoostId = uuidText.isEmpty() ? UUID.randomUUID() : UUID.fromString(uuidText);
        // The baby speed modifier, with amount 0.5 and operation 1, is named by slot 14 and shared
        // by every baby, so setBaby can remove it by identity.
        babySpeedBoostModifier = new Binding(babySpeedBoostId, stringTable[14], 0.5, 1);
    }
}
