package unnamed;

import java.util.UUID;

public abstract class ArmedMob extends LivingEntity
{
    public int ambientSoundTimer;
    protected int experienceValue;
    protected JumpHelper jumpHelper;
    protected MoveHelper moveHelper;
    protected BaseHandler lookHelper;
    private RotationSmoother swimHelper;
    protected PathNavigation navigator;
    protected final TaskScheduler tasks;
    protected final TaskScheduler targetTasks;
    private LivingEntity attackTarget;
    private TaskList idleTasks;
    private ItemStack[] equipment;
    protected float[] dropChances;
    private boolean lootPickupEnabled;
    private boolean persistenceRequired;
    private boolean leashed;
    private Entity3 leashHolder;
    private CompoundTag leashData;
    private static final String[] nbtKeys;
    
    public ArmedMob(final World2 worldIn) {
        super(worldIn);
        this.equipment = new ItemStack[5];
        this.dropChances = new float[5];
        this.tasks = new TaskScheduler((worldIn != null && worldIn.profiler != null) ? worldIn.profiler : null);
        this.targetTasks = new TaskScheduler((worldIn != null && worldIn.profiler != null) ? worldIn.profiler : null);
        this.jumpHelper = new JumpHelper(this);
        this.moveHelper = new MoveHelper(this);
        this.lookHelper = new BaseHandler(this);
        this.swimHelper = new RotationSmoother(this);
        this.navigator = this.createNavigator(worldIn);
        this.idleTasks = new TaskList(this);
        for (int n = 0; n < this.dropChances.length; ++n) {
            this.dropChances[n] = 0.085f;
        }
    }
    
    @Override
    protected void registerAttributes() {
        super.registerAttributes();
        this.getAttributeMap().register(Attributes.followRange).setBaseValue(16.0);
    }
    
    protected PathNavigation createNavigator(final World2 worldIn) {
        return new PathingMob(this, worldIn);
    }
    
    public JumpHelper getSwingDuration() {
        return this.jumpHelper;
    }
    
    public MoveHelper getMoveHelper() {
        return this.moveHelper;
    }
    
    public BaseHandler getLookHelper() {
        return this.lookHelper;
    }
    
    public PathNavigation getNavigator() {
        return this.navigator;
    }
    
    public TaskList getIdleTasks() {
        return this.idleTasks;
    }
    
    public LivingEntity getOwner() {
        return this.attackTarget;
    }
    
    public void setOwner(final LivingEntity targetIn) {
        this.attackTarget = targetIn;
    }
    
    public boolean canAttackClass(final Class entityClass) {
        return entityClass != ProtectedEntity.class;
    }
    
    public void init() {
    }
    
    @Override
    protected void entityInit() {
        super.entityInit();
        this.dataWatcher.set(15, (byte)0);
    }
    
    public int getTalkInterval() {
        return 80;
    }
    
    public void playAmbientSound() {
        final String s = this.getAmbientSound();
        if (s != null) {
            this.playSound(s, this.getSoundVolume(), this.getSoundPitch());
        }
    }
    
    @Override
    public void updateLiving() {
        super.updateLiving();
        this.world.profiler.startSection(ArmedMob.nbtKeys[2]);
        if (this.isAlive() && this.rand.nextInt(1000) < this.ambientSoundTimer++) {
            this.ambientSoundTimer = -this.getTalkInterval();
            this.playAmbientSound();
        }
        this.world.profiler.endSection();
    }
    
    @Override
    protected int getExperiencePoints(final PlayerEntity player) {
        if (this.experienceValue > 0) {
            int i = this.experienceValue;
            final ItemStack[] aitemstack = this.getEquipmentAndArmor();
            for (int n = 0; n < aitemstack.length; ++n) {
                if (aitemstack[n] != null && this.dropChances[n] <= 1.0f) {
                    i += 1 + this.rand.nextInt(3);
                }
            }
            return i;
        }
        return this.experienceValue;
    }
    
    public void spawnSmokeParticles() {
        if (this.world.isRemote) {
            for (int i = 0; i < 20; ++i) {
                final double d0 = this.rand.nextGaussian() * 0.02;
                final double d2 = this.rand.nextGaussian() * 0.02;
                final double d3 = this.rand.nextGaussian() * 0.02;
                final double d4 = 10.0;
                this.world.spawnParticle(EnumParticleTypes.smoke, this.posX + this.rand.nextFloat() * this.width * 2.0f - this.width - d0 * d4, this.posY + this.rand.nextFloat() * this.height - d2 * d4, this.posZ + this.rand.nextFloat() * this.width * 2.0f - this.width - d3 * d4, d0, d2, d3, new int[0]);
            }
        }
        else {
            this.world.setEntityState(this, (byte)20);
        }
    }
    
    @Override
    public void handleStatusUpdate(final byte id) {
        if (id == 20) {
            this.spawnSmokeParticles();
        }
        else {
            super.handleStatusUpdate(id);
        }
    }
    
    @Override
    public void updateAnimation() {
        // Far from the only player, only the idle/despawn counter is advanced
        if (Game.isReducedTickingEnabled() && this.isPlayerInRange()) {
            this.updateIdleTick();
            return;
        }
        super.updateAnimation();
        if (!this.world.isRemote) {
            this.updateLeash();
        }
    }
    
    @Override
    protected float updateBodyRotation(final float distance, final float damageMultiplier) {
        this.swimHelper.updateRotation();
        return damageMultiplier;
    }
    
    protected String getAmbientSound() {
        return null;
    }
    
    protected Item getLootTable() {
        return null;
    }
    
    @Override
    protected void dropLoot(final boolean recentlyHit, final int lootingLevel) {
        final Item item = this.getLootTable();
        if (item != null) {
            int i = this.rand.nextInt(3);
            if (lootingLevel > 0) {
                i += this.rand.nextInt(lootingLevel + 1);
            }
            for (int j = 0; j < i; ++j) {
                this.dropItem(item, 1);
            }
        }
    }
    
    @Override
    public void writeToNbt(final CompoundTag compound) {
        super.writeToNbt(compound);
        compound.putBoolean(ArmedMob.nbtKeys[5], this.canPickUpLoot());
        compound.putBoolean(ArmedMob.nbtKeys[11], this.persistenceRequired);
        final NbtList nbttaglist = new NbtList();
        for (int i = 0; i < this.equipment.length; ++i) {
            final CompoundTag nbttagcompound = new CompoundTag();
            if (this.equipment[i] != null) {
                this.equipment[i].writeToTag(nbttagcompound);
            }
            nbttaglist.add(nbttagcompound);
        }
        compound.put(ArmedMob.nbtKeys[4], nbttaglist);
        final NbtList nbttaglist2 = new NbtList();
        for (int j = 0; j < this.dropChances.length; ++j) {
            nbttaglist2.add(new FloatTag(this.dropChances[j]));
        }
        compound.put(ArmedMob.nbtKeys[3], nbttaglist2);
        compound.putBoolean(ArmedMob.nbtKeys[7], this.leashed);
        if (this.leashHolder != null) {
            final CompoundTag nbttagcompound2 = new CompoundTag();
            if (this.leashHolder instanceof LivingEntity) {
                nbttagcompound2.putLong(ArmedMob.nbtKeys[6], this.leashHolder.getUniqueID().getMostSignificantBits());
                nbttagcompound2.putLong(ArmedMob.nbtKeys[8], this.leashHolder.getUniqueID().getLeastSignificantBits());
            }
            else if (this.leashHolder instanceof HangingEntity) {
                final BlockPos blockpos = ((HangingEntity)this.leashHolder).getHangingPos();
                nbttagcompound2.putInt("", blockpos.getX());
                nbttagcompound2.putInt("", blockpos.getY());
                nbttagcompound2.putInt("", blockpos.getZ());
            }
            compound.put(ArmedMob.nbtKeys[9], nbttagcompound2);
        }
        if (this.isClientLeashed()) {
            compound.putBoolean(ArmedMob.nbtKeys[10], this.isClientLeashed());
        }
    }
    
    @Override
    public void readFromNbt(final CompoundTag compound) {
        super.readFromNbt(compound);
        if (compound.contains(ArmedMob.nbtKeys[5], 1)) {
            this.setCanPickUpLoot(compound.getBoolean(ArmedMob.nbtKeys[5]));
        }
        this.persistenceRequired = compound.getBoolean(ArmedMob.nbtKeys[11]);
        if (compound.contains(ArmedMob.nbtKeys[4], 9)) {
            final NbtList nbttaglist = compound.getList(ArmedMob.nbtKeys[4], 10);
            for (int i = 0; i < this.equipment.length; ++i) {
                this.equipment[i] = ItemStack.fromTag(nbttaglist.getCompound(i));
            }
        }
        if (compound.contains(ArmedMob.nbtKeys[3], 9)) {
            final NbtList nbttaglist2 = compound.getList(ArmedMob.nbtKeys[3], 5);
            for (int j = 0; j < nbttaglist2.size(); ++j) {
                this.dropChances[j] = nbttaglist2.getFloat(j);
            }
        }
        this.leashed = compound.getBoolean(ArmedMob.nbtKeys[7]);
        if (this.leashed && compound.contains(ArmedMob.nbtKeys[9], 10)) {
            this.leashData = compound.getCompound(ArmedMob.nbtKeys[9]);
        }
        this.setClientLeashed(compound.getBoolean(ArmedMob.nbtKeys[10]));
    }
    
    public void setMoveSpeed(final float speedIn) {
        this.moveForward = speedIn;
    }
    
    @Override
    public void setAIMoveSpeed(final float speedIn) {
        super.setAIMoveSpeed(speedIn);
        this.setMoveSpeed(speedIn);
    }
    
    @Override
    public void updateMovementState() {
        super.updateMovementState();
        this.world.profiler.startSection(ArmedMob.nbtKeys[1]);
        if (!this.world.isRemote && this.canPickUpLoot() && !this.dead && this.world.getGameRules().getBoolean(ArmedMob.nbtKeys[0])) {
            for (final Object object : this.world.getEntitiesWithinAABB(ItemPickup.class, this.getBoundingBox().expand(1.0, 0.0, 1.0))) {
                final ItemPickup entityitem = (ItemPickup)object;
                if (!entityitem.isDead && entityitem.getStack() != null && !entityitem.cannotPickup()) {
                    this.pickUpItem(entityitem);
                }
            }
        }
        this.world.profiler.endSection();
    }
    
    protected void pickUpItem(final ItemPickup itemEntity) {
        final ItemStack itemstack = itemEntity.getStack();
        final int i = getArmorSlotIndex(itemstack);
        if (i > -1) {
            boolean flag = true;
            final ItemStack itemstack2 = this.getEquipmentInSlot(i);
            if (itemstack2 != null) {
                if (i == 0) {
                    if (itemstack.getItem() instanceof SwordItem && !(itemstack2.getItem() instanceof SwordItem)) {
                        flag = true;
                    }
                    else if (itemstack.getItem() instanceof SwordItem && itemstack2.getItem() instanceof SwordItem) {
                        final SwordItem itemswordold = (SwordItem)itemstack.getItem();
                        final SwordItem itemswordold2 = (SwordItem)itemstack2.getItem();
                        if (itemswordold.getAttackDamage() == itemswordold2.getAttackDamage()) {
                            flag = (itemstack.getDamage() > itemstack2.getDamage() || (itemstack.hasTag() && !itemstack2.hasTag()));
                        }
                        else {
                            flag = (itemswordold.getAttackDamage() > itemswordold2.getAttackDamage());
                        }
                    }
                    else if (itemstack.getItem() instanceof BowItem && itemstack2.getItem() instanceof BowItem) {
                        flag = (itemstack.hasTag() && !itemstack2.hasTag());
                    }
                    else {
                        flag = false;
                    }
                }
                else if (itemstack.getItem() instanceof ArmorItem && !(itemstack2.getItem() instanceof ArmorItem)) {
                    flag = true;
                }
                else if (itemstack.getItem() instanceof ArmorItem && itemstack2.getItem() instanceof ArmorItem) {
                    final ArmorItem itemarmor = (ArmorItem)itemstack.getItem();
                    final ArmorItem itemarmor2 = (ArmorItem)itemstack2.getItem();
                    if (itemarmor.damageReduceAmount == itemarmor2.damageReduceAmount) {
                        flag = (itemstack.getDamage() > itemstack2.getDamage() || (itemstack.hasTag() && !itemstack2.hasTag()));
                    }
                    else {
                        flag = (itemarmor.damageReduceAmount > itemarmor2.damageReduceAmount);
                    }
                }
                else {
                    flag = false;
                }
            }
            if (flag && this.canPickUpItem(itemstack)) {
                if (itemstack2 != null && this.rand.nextFloat() - 0.1f < this.dropChances[i]) {
                    this.entityDropItem(itemstack2, 0.0f);
                }
                if (itemstack.getItem() == Items.DIAMOND && itemEntity.getThrower() != null) {
                    final PlayerEntity entityplayer = this.world.getPlayerByName(itemEntity.getThrower());
                    if (entityplayer != null) {
                        entityplayer.triggerStat(Achievements.receivedThrownItem);
                    }
                }
                this.setItemInSlot(i, itemstack);
                this.dropChances[i] = 2.0f;
                this.persistenceRequired = true;
                this.onItemPickupEffect(itemEntity, 1);
                itemEntity.setDead();
            }
        }
    }
    
    protected boolean canPickUpItem(final ItemStack itemstackIn) {
        return true;
    }
    
    protected boolean canDespawnNow() {
        return true;
    }
    
    protected void checkDespawn() {
        if (this.persistenceRequired) {
            this.idleTime = 0;
            return;
        }
        if ((this.idleTime & 0x1F) == 0x1F) {
            this.setDead();
            return;
        }
        final PlayerEntity entity = this.world.getClosestPlayer(this, -1.0);
        if (entity != null) {
            final double d0 = entity.posX - this.posX;
            final double d2 = entity.posY - this.posY;
            final double d3 = entity.posZ - this.posZ;
            final double d4 = d0 * d0 + d2 * d2 + d3 * d3;
            if (this.canDespawnNow() && d4 > 16384.0) {
                this.setDead();
            }
            if (this.idleTime > 600 && this.rand.nextInt(800) == 0 && d4 > 1024.0 && this.canDespawnNow()) {
                this.setDead();
                return;
            }
            if (d4 < 1024.0) {
                this.idleTime = 0;
            }
        }
    }
    
    @Override
    protected final void updateRiding() {
        ++this.idleTime;
        this.world.profiler.startSection(ArmedMob.nbtKeys[20]);
        this.checkDespawn();
        this.world.profiler.endSection();
        this.world.profiler.startSection(ArmedMob.nbtKeys[13]);
        this.idleTasks.tick();
        this.world.profiler.endSection();
        this.world.profiler.startSection(ArmedMob.nbtKeys[18]);
        this.targetTasks.tick();
        this.world.profiler.endSection();
        this.world.profiler.startSection(ArmedMob.nbtKeys[12]);
        this.tasks.tick();
        this.world.profiler.endSection();
        this.world.profiler.startSection(ArmedMob.nbtKeys[21]);
        this.navigator.tick();
        this.world.profiler.endSection();
        this.world.profiler.startSection(ArmedMob.nbtKeys[19]);
        this.updateSubclassAI();
        this.world.profiler.endSection();
        this.world.profiler.startSection(ArmedMob.nbtKeys[14]);
        this.world.profiler.startSection(ArmedMob.nbtKeys[17]);
        this.moveHelper.tick();
        this.world.profiler.endStartSection(ArmedMob.nbtKeys[15]);
        this.jumpHelper.tick();
        this.world.profiler.endStartSection(ArmedMob.nbtKeys[16]);
        this.lookHelper.tick();
        this.world.profiler.endSection();
        this.world.profiler.endSection();
    }
    
    protected void updateSubclassAI() {
    }
    
    public int getCooldown() {
        return 40;
    }
    
    public void faceEntity(final Entity3 entityIn, final float maxYawIncrease, final float maxPitchIncrease) {
        final double d0 = entityIn.posX - this.posX;
        final double d2 = entityIn.posZ - this.posZ;
        double d3;
        if (entityIn instanceof LivingEntity) {
            final LivingEntity entitylivingbase = (LivingEntity)entityIn;
            d3 = entitylivingbase.posY + entitylivingbase.getEyeHeight() - (this.posY + this.getEyeHeight());
        }
        else {
            d3 = (entityIn.getBoundingBox().minY + entityIn.getBoundingBox().maxY) / 2.0 - (this.posY + this.getEyeHeight());
        }
        final double d4 = MathHelper.sqrt(d0 * d0 + d2 * d2);
        final float f = (float)(Math.atan2(d2, d0) * 180.0 / 3.141592653589793) - 90.0f;
        final float f2 = (float)(-(Math.atan2(d3, d4) * 180.0 / 3.141592653589793));
        this.rotationPitch = this.rotateTowards(this.rotationPitch, f2, maxPitchIncrease);
        this.rotationYaw = this.rotateTowards(this.rotationYaw, f, maxYawIncrease);
    }
    
    private float rotateTowards(final float angle, final float targetAngle, final float maxIncrease) {
        float f = MathHelper.wrapDegrees(targetAngle - angle);
        if (f > maxIncrease) {
            f = maxIncrease;
        }
        if (f < -maxIncrease) {
            f = -maxIncrease;
        }
        return angle + f;
    }
    
    public boolean isAIEnabled() {
        return true;
    }
    
    public boolean canSpawnHere() {
        return this.world.checkNoEntityCollision(this.getBoundingBox(), this) && this.world.getCollidingBoundingBoxes(this, this.getBoundingBox()).isEmpty() && !this.world.containsAnyLiquid(this.getBoundingBox());
    }
    
    public float getSpawnScale() {
        return 1.0f;
    }
    
    public int getAttackInterval() {
        return 4;
    }
    
    @Override
    public int getMaxFallHeight() {
        if (this.getOwner() == null) {
            return 3;
        }
        int i = (int)(this.getHealth() - this.getMaxHealth() * 0.33f) - (3 - this.world.getDifficulty().getId()) * 4;
        if (i < 0) {
            i = 0;
        }
        return i + 3;
    }
    
    @Override
    public ItemStack getHeldItem() {
        return this.equipment[0];
    }
    
    @Override
    public ItemStack getEquipmentInSlot(final int slotIn) {
        return this.equipment[slotIn];
    }
    
    @Override
    public ItemStack getArmorInSlot(final int slotIn) {
        return this.equipment[slotIn + 1];
    }
    
    @Override
    public void setItemInSlot(final int slotIn, final ItemStack itemStackIn) {
        this.equipment[slotIn] = itemStackIn;
    }
    
    @Override
    public ItemStack[] getEquipmentAndArmor() {
        return this.equipment;
    }
    
    @Override
    protected void dropSpecialLoot(final boolean wasRecentlyHit, final int lootingModifier) {
        for (int i = 0; i < this.getEquipmentAndArmor().length; ++i) {
            final ItemStack itemstack = this.getEquipmentInSlot(i);
            final boolean flag = this.dropChances[i] > 1.0f;
            if (itemstack != null && (wasRecentlyHit || flag) && this.rand.nextFloat() - lootingModifier * 0.01f < this.dropChances[i]) {
                if (!flag && itemstack.isDamageable()) {
                    final int j = Math.max(itemstack.getMaxDamage() - 25, 1);
                    int k = itemstack.getMaxDamage() - this.rand.nextInt(this.rand.nextInt(j) + 1);
                    if (k > j) {
                        k = j;
                    }
                    if (k < 1) {
                        k = 1;
                    }
                    itemstack.setDamage(k);
                }
                this.entityDropItem(itemstack, 0.0f);
            }
        }
    }
    
    protected void addRandomArmor(final ServerDifficulty difficulty) {
        if (this.rand.nextFloat() < 0.15f * difficulty.getClampedDifficulty()) {
            int i = this.rand.nextInt(2);
            final float f = (this.world.getDifficulty() == Difficulty.hard) ? 0.1f : 0.25f;
            if (this.rand.nextFloat() < 0.095f) {
                ++i;
            }
            if (this.rand.nextFloat() < 0.095f) {
                ++i;
            }
            if (this.rand.nextFloat() < 0.095f) {
                ++i;
            }
            for (int i2 = 3; i2 >= 0; --i2) {
                final ItemStack itemstack = this.getArmorInSlot(i2);
                if (i2 < 3 && this.rand.nextFloat() < f) {
                    break;
                }
                if (itemstack == null) {
                    final Item item = getTieredItem(i2 + 1, i);
                    if (item != null) {
                        this.setItemInSlot(i2 + 1, new ItemStack(item));
                    }
                }
            }
        }
    }
    
    public static int getArmorSlotIndex(final ItemStack itemStackIn) {
        if (itemStackIn.getItem() == Item.fromBlock(Blocks.PUMPKIN) || itemStackIn.getItem() == Items.SKULL) {
            return 4;
        }
        if (itemStackIn.getItem() instanceof ArmorItem) {
            switch (((ArmorItem)itemStackIn.getItem()).slotType) {
                case 3: {
                    return 1;
                }
                case 2: {
                    return 2;
                }
                case 1: {
                    return 3;
                }
                case 0: {
                    return 4;
                }
            }
        }
        return 0;
    }
    
    public static Item getTieredItem(final int armorSlot, final int itemTier) {
        switch (armorSlot) {
            case 4: {
                if (itemTier == 0) {
                    return Items.headArmorTier0;
                }
                if (itemTier == 1) {
                    return Items.headArmorTier1;
                }
                if (itemTier == 2) {
                    return Items.headArmorTier2;
                }
                if (itemTier == 3) {
                    return Items.headArmorTier3;
                }
                if (itemTier == 4) {
                    return Items.headArmorTier4;
                }
            }
            case 3: {
                if (itemTier == 0) {
                    return Items.chestArmorTier0;
                }
                if (itemTier == 1) {
                    return Items.chestArmorTier1;
                }
                if (itemTier == 2) {
                    return Items.chestArmorTier2;
                }
                if (itemTier == 3) {
                    return Items.chestArmorTier3;
                }
                if (itemTier == 4) {
                    return Items.chestArmorTier4;
                }
            }
            case 2: {
                if (itemTier == 0) {
                    return Items.legArmorTier0;
                }
                if (itemTier == 1) {
                    return Items.legArmorTier1;
                }
                if (itemTier == 2) {
                    return Items.legArmorTier2;
                }
                if (itemTier == 3) {
                    return Items.legArmorTier3;
                }
                if (itemTier == 4) {
                    return Items.legArmorTier4;
                }
            }
            case 1: {
                if (itemTier == 0) {
                    return Items.footArmorTier0;
                }
                if (itemTier == 1) {
                    return Items.footArmorTier1;
                }
                if (itemTier == 2) {
                    return Items.footArmorTier2;
                }
                if (itemTier == 3) {
                    return Items.footArmorTier3;
                }
                if (itemTier == 4) {
                    return Items.footArmorTier4;
                }
            }
            default: {
                return null;
            }
        }
    }
    
    protected void enchantEquipment(final ServerDifficulty difficulty) {
        final float i = difficulty.getClampedDifficulty();
        if (this.getHeldItem() != null && this.rand.nextFloat() < 0.25f * i) {
            EnchantmentHelper.enchantItem(this.rand, this.getHeldItem(), (int)(5.0f + i * this.rand.nextInt(18)));
        }
        for (int j = 0; j < 4; ++j) {
            final ItemStack itemstack = this.getArmorInSlot(j);
            if (itemstack != null && this.rand.nextFloat() < 0.5f * i) {
                EnchantmentHelper.enchantItem(this.rand, itemstack, (int)(5.0f + i * this.rand.nextInt(18)));
            }
        }
    }
    
    public EntityData finalizeSpawn(final ServerDifficulty difficulty, EntityData data) {
        this.getAttributeInstance(Attributes.followRange).applyModifier(new Binding(ArmedMob.nbtKeys[22], this.rand.nextGaussian() * 0.05, 1));
        return data;
    }
    
    public boolean isAggressive() {
        return false;
    }
    
    public void enablePersistence() {
        this.persistenceRequired = true;
    }
    
    public void setDropChance(final int slotIn, final float dropChanceIn) {
        this.dropChances[slotIn] = dropChanceIn;
    }
    
    public boolean canPickUpLoot() {
        return this.lootPickupEnabled;
    }
    
    public void setCanPickUpLoot(final boolean canPickUp) {
        this.lootPickupEnabled = canPickUp;
    }
    
    public boolean isPersistenceRequired() {
        return this.persistenceRequired;
    }
    
    @Override
    public final boolean interact(final PlayerEntity player) {
        if (this.isLeashed() && this.getLeashHolder() == player) {
            this.unleash(true, !player.abilities.creativeMode);
            return true;
        }
        final ItemStack itemstack = player.inventory.getCurrentItem();
        if (itemstack != null && itemstack.getItem() == Items.LEAD && this.canLeash()) {
            if (this instanceof TameableEntity && ((TameableEntity)this).isTamed()) {
                if (((TameableEntity)this).isOwner(player)) {
                    this.leashTo(player, true);
                    --itemstack.count;
                    return true;
                }
            }
            else {
                this.leashTo(player, true);
                --itemstack.count;
                return true;
            }
        }
        return this.interactSpecial(player) || super.interact(player);
    }
    
    protected boolean interactSpecial(final PlayerEntity player) {
        return false;
    }
    
    protected void updateLeash() {
        if (this.leashData != null) {
            this.restoreLeash();
        }
        if (this.leashed) {
            if (!this.isAlive()) {
                this.unleash(true, true);
            }
            if (this.leashHolder == null || this.leashHolder.isDead) {
                this.unleash(true, true);
            }
        }
    }
    
    public void unleash(final boolean sendPacket, final boolean dropLead) {
        if (this.leashed) {
            this.leashed = false;
            this.leashHolder = null;
            if (!this.world.isRemote && dropLead) {
                this.dropItem(Items.LEAD, 1);
            }
            if (!this.world.isRemote && sendPacket && this.world instanceof World3) {
                ((World3)this.world).getEntityTracker().sendToTracking(this, new IntRangeHolder(1, this, (Entity3)null));
            }
        }
    }
    
    public boolean canLeash() {
        return !this.isLeashed() && !(this instanceof Projectile);
    }
    
    public boolean isLeashed() {
        return this.leashed;
    }
    
    public Entity3 getLeashHolder() {
        return this.leashHolder;
    }
    
    public void leashTo(final Entity3 entityIn, final boolean sendAttachNotification) {
        this.leashed = true;
        this.leashHolder = entityIn;
        if (!this.world.isRemote && sendAttachNotification && this.world instanceof World3) {
            ((World3)this.world).getEntityTracker().sendToTracking(this, new IntRangeHolder(1, this, this.leashHolder));
        }
    }
    
    private void restoreLeash() {
        if (this.leashed && this.leashData != null) {
            if (this.leashData.contains(ArmedMob.nbtKeys[6], 4) && this.leashData.contains(ArmedMob.nbtKeys[8], 4)) {
                final UUID uuid = new UUID(this.leashData.getLong(ArmedMob.nbtKeys[6]), this.leashData.getLong(ArmedMob.nbtKeys[8]));
                for (final Object object : this.world.getEntitiesWithinAABB(LivingEntity.class, this.getBoundingBox().expand(10.0, 10.0, 10.0))) {
                    final LivingEntity entitylivingbase = (LivingEntity)object;
                    if (entitylivingbase.getUniqueID().equals(uuid)) {
                        this.leashHolder = entitylivingbase;
                        break;
                    }
                }
            }
            else if (this.leashData.contains("", 99) && this.leashData.contains("", 99) && this.leashData.contains("", 99)) {
                final BlockPos blockpos = new BlockPos(this.leashData.getInt(""), this.leashData.getInt(""), this.leashData.getInt(""));
                PlacedTrapEntity entityleashknot = PlacedTrapEntity.findAt(this.world, blockpos);
                if (entityleashknot == null) {
                    entityleashknot = PlacedTrapEntity.place(this.world, blockpos);
                }
                this.leashHolder = entityleashknot;
            }
            else {
                this.unleash(false, true);
            }
        }
        this.leashData = null;
    }
    
    @Override
    public boolean setInventorySlot(final int mappedIndex, final ItemStack itemStackIn) {
        int i = (mappedIndex == 99) ? 0 : (mappedIndex - 100 + 1);
        if (i >= 0 && i < this.equipment.length) {
            if (itemStackIn != null && getArmorSlotIndex(itemStackIn) != i && (i != 4 || !(itemStackIn.getItem() instanceof BlockPlacingItem))) {
                return false;
            }
            this.setItemInSlot(i, itemStackIn);
            return true;
        }
        else {
            return false;
        }
    }
    
    @Override
    public boolean isServerWorld() {
        return super.isServerWorld() && !this.isClientLeashed();
    }
    
    protected void setClientLeashed(final boolean clientLeashed) {
        this.dataWatcher.update(15, (byte)(clientLeashed ? 1 : 0));
    }
    
    private boolean isClientLeashed() {
        return this.dataWatcher.getByte(15) != 0;
    }
    
    @Override
    public boolean isInWall() {
        if (this.noClip) {
            return false;
        }
        final CachedVec3 blockpos = new CachedVec3(0, 0, 0);
        for (int i = 0; i < 8; ++i) {
            final double d0 = this.posX + ((i >> 0) % 2 - 0.5f) * this.width * 0.8f;
            final double d2 = this.posY + ((i >> 1) % 2 - 0.5f) * 0.1f;
            final double d3 = this.posZ + ((i >> 2) % 2 - 0.5f) * this.width * 0.8f;
            blockpos.set(d0, d2 + this.getEyeHeight(), d3);
            if (this.world.getBlockState(blockpos).getBlock().isNormalCube()) {
                return true;
            }
        }
        return false;
    }
    
    private boolean isPlayerInRange() {
        if (this.isRiding()) {
            return false;
        }
        if (this.hurtTime > 0) {
            return false;
        }
        if (this.ticksExisted < 20) {
            return false;
        }
        final PacketSender clientplaynethandler = Game.getInstance().netHandler;
        if (clientplaynethandler == null) {
            return false;
        }
        if (clientplaynethandler.players.size() != 1) {
            return false;
        }
        final Entity3 entity = (Entity3)clientplaynethandler.players.get(0);
        final double d0 = Math.abs(this.posX - entity.posX) - 16.0;
        final double d2 = Math.abs(this.posZ - entity.posZ) - 16.0;
        final double d3 = d0 * d0 + d2 * d2;
        return !this.isInRangeToRenderDist(d3);
    }
    
    private void updateIdleTick() {
        ++this.idleTime;
        if (this instanceof Projectile && this.getBrightness(1.0f) > 0.5f) {
            this.idleTime += 2;
        }
        this.checkDespawn();
    }
    
    static {
        // Every entry is XOR-decoded with a repeating five-value key
        final String[] encoded = new String[] {
            "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", ""
        };
        final String[] s = new String[23];
        for (int n = 0; n < encoded.length; ++n) {
            final char[] charArray = encoded[n].toCharArray();
            for (int i = 0; i < charArray.length; ++i) {
                final char c3;
                switch (i % 5) {
                    case 0: {
                        c3 = 'n';
                        break;
                    }
                    case 1: {
                        c3 = 'P';
                        break;
                    }
                    case 2: {
                        c3 = '\u001f';
                        break;
                    }
                    case 3: {
                        c3 = '\u0007';
                        break;
                    }
                    default: {
                        c3 = 's';
                        break;
                    }
                }
                charArray[i] = (char)(charArray[i] ^ c3);
            }
            s[n] = new String(charArray).intern();
        }
        nbtKeys = s;
    }
}
