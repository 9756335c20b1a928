/*
 * Base for world entities: a position with a bounding box kept centred on it, motion, rotation,
 * riding links, fire and air, and flags packed into a data manager. A tick runs through
 * updateAnimation, onUpdate and tick into updateLiving, and each of these can be overridden.
 * moveEntity clips motion against the world's collision boxes one axis at a time, with an optional
 * step-up pass. Saving writes the base fields and then calls the subclass hook.
 */
package unnamed;

import java.util.List;
import java.util.Random;
import java.util.UUID;

/** Stand-in for the base game's entity base (position, motion, bounding box, world, data, NBT, tick). */
public abstract class Entity3 {
    private static int nextEntityId;
    private int entityId = nextEntityId++;
    public World2 world;
    public double posX;
    public double posY;
    public double posZ;
    public double prevPosX;
    public double prevPosY;
    public double prevPosZ;
    public double lastTickPosX;
    public double lastTickPosY;
    public double lastTickPosZ;
    public double motionX;
    public double motionY;
    public double motionZ;
    public float rotationYaw;
    public float rotationPitch;
    public float prevRotationYaw;
    public float prevRotationPitch;
    public float width = 0.6F;
    public float height = 1.8F;
    public float stepHeight;
    public float fallDistance;
    public boolean onGround;
    public boolean isCollidedHorizontally;
    public boolean isCollidedVertically;
    public boolean isCollided;
    public boolean velocityChanged;
    public boolean isAirBorne;
    public boolean isDead;
    /** The chunk column and 16-high slice the world filed the entity under. */
    public boolean addedToChunk;
    public int chunkX;
    public int chunkY;
    public int chunkZ;
    public boolean noClip;
    public boolean preventEntitySpawning;
    public boolean inWater;
    public boolean isInWeb;
    public boolean ignoreFrustumCheck;
    public boolean invulnerable;
    public boolean forceSpawn;
    public int ticksExisted;
    public int hurtResistantTime;
    public int fireResistance = 1;
    /** Fire and lava do not hurt it. */
    public boolean isImmuneToFire;
    public int timeUntilPortal;
    public boolean inPortal;
    public int portalCounter;
    public float entityCollisionReduction;
    public float initialYawOffset;
    public double renderDistanceWeight = 1.0;
    public float cameraPitch;
    protected CompoundTag persistentState;
    public Entity3 rider;
    public Entity3 ridingEntity;
    public Random rand = new Random();
    /** The same random under the other name the files use. */
    public Random random = this.rand;
    public DataManager dataWatcher;
    protected UUID uniqueId = UUID.randomUUID();
    private BoundingBox boundingBox = new BoundingBox(0, 0, 0, 0, 0, 0);
    private int fire;
    private int air = 300;
    private String customName = "";

    public Entity3(World2 world) {
        this.world = world;
        this.dataWatcher = new DataManager(this);
        this.dataWatcher.set(0, (byte) 0);
        this.dataWatcher.set(1, (short) 300);
        this.setPosition(0.0, 0.0, 0.0);
        this.entityInit();
    }

    protected abstract void entityInit();

    /** The entity's own data; the files name it writeToNbt or writeEntityToNBT. */
    public void readFromNbt(CompoundTag tag) { this.readEntityFromNBT(tag); }
    public void writeToNbt(CompoundTag tag) { this.writeEntityToNBT(tag); }
    protected void readEntityFromNBT(CompoundTag tag) {}
    protected void writeEntityToNBT(CompoundTag tag) {}

    public int getEntityId() { return this.entityId; }
    public int getId() { return this.entityId; }
    /** The parts of a multipart entity (none). */
    public Entity3[] getParts() { return null; }
    public void setEntityId(int id) { this.entityId = id; }
    public UUID getUniqueID() { return this.uniqueId; }
    public DataManager getDataWatcher() { return this.dataWatcher; }
    public World2 getEntityWorld() { return this.world; }

    public BoundingBox getBoundingBox() { return this.boundingBox; }
    public BoundingBox getEntityBoundingBox() { return this.boundingBox; }
    public void setBoundingBox(BoundingBox box) { this.boundingBox = box; }
    public BoundingBox getCollisionBoundingBox() { return null; }
    public BoundingBox getCollisionBox(Entity3 other) { return null; }

    protected void setSize(float width, float height) {
        this.width = width;
        this.height = height;
        this.setPosition(this.posX, this.posY, this.posZ);
    }

    public void setPosition(double x, double y, double z) {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        float w = this.width / 2.0F;
        this.boundingBox = new BoundingBox(x - w, y, z - w, x + w, y + this.height, z + w);
    }

    public void setRotation(float yaw, float pitch) {
        this.rotationYaw = yaw % 360.0F;
        this.rotationPitch = pitch % 360.0F;
    }

    public void setPositionAndRotation(double x, double y, double z, float yaw, float pitch) {
        this.prevPosX = this.posX = x;
        this.prevPosY = this.posY = y;
        this.prevPosZ = this.posZ = z;
        this.prevRotationYaw = this.rotationYaw = yaw;
        this.prevRotationPitch = this.rotationPitch = pitch;
        this.setPosition(x, y, z);
        this.setRotation(yaw, pitch);
    }

    public void copyLocationAndAnglesFrom(Entity3 other) { this.setLocationAndAngles(other.posX, other.posY, other.posZ, other.rotationYaw, other.rotationPitch); }

    public void setLocationAndAngles(double x, double y, double z, float yaw, float pitch) {
        this.lastTickPosX = this.prevPosX = x;
        this.lastTickPosY = this.prevPosY = y;
        this.lastTickPosZ = this.prevPosZ = z;
        this.rotationYaw = yaw;
        this.rotationPitch = pitch;
        this.setPosition(x, y, z);
    }

    public void setPositionAndUpdate(double x, double y, double z) {
        this.setLocationAndAngles(x, y, z, this.rotationYaw, this.rotationPitch);
    }

    public void setPositionAndRotationDirect(double x, double y, double z, float yaw, float pitch, int steps, boolean teleport) {
        this.setPosition(x, y, z);
        this.setRotation(yaw, pitch);
    }

    public void setVelocity(double x, double y, double z) {
        this.motionX = x;
        this.motionY = y;
        this.motionZ = z;
    }

    public void addVelocity(double x, double y, double z) {
        this.motionX += x;
        this.motionY += y;
        this.motionZ += z;
        this.isAirBorne = true;
    }

    /** One tick of the entity: the world calls this. The files name the same hook updateAnimation, onUpdate or tick. */
    public void updateAnimation() {
        this.onUpdate();
    }

    public void onUpdate() {
        this.tick();
    }

    public void tick() {
        this.updateLiving();
    }

    /** The base entity update: previous positions, fire, water, the world's floor. */
    public void updateLiving() {
        // Unlike the base game, this update never sets an entity alight in lava and does not count
        // portal time.
        if (this.ridingEntity != null && this.ridingEntity.isDead) {
            this.ridingEntity = null;
        }
        this.prevPosX = this.lastTickPosX = this.posX;
        this.prevPosY = this.lastTickPosY = this.posY;
        this.prevPosZ = this.lastTickPosZ = this.posZ;
        this.prevRotationPitch = this.rotationPitch;
        this.prevRotationYaw = this.rotationYaw;
        this.handleWaterMovement();
        if (this.fire > 0 && !this.world.isRemote) {
            // A fire-immune entity burns down by one per tick here; the base game drains its fire
            // by 4 per tick.
            if (this.fire % 20 == 0 && !this.isImmuneToFire) {
                this.attackEntityFrom(DamageSource.ON_FIRE, 1.0F);
            }
            --this.fire;
        }
        if (this.posY < -64.0) {
            this.applyGenericDamage();
        }
        ++this.ticksExisted;
    }

    public void onOutOfWorld() {
        this.setDead();
    }

    public void setDead() {
        this.isDead = true;
    }

    public boolean isAlive() {
        return !this.isDead;
    }

    public boolean isEntityAlive() {
        return this.isAlive();
    }

    /** Moves by (x, y, z), stopped by the world's collision boxes; sets onGround and the collided flags. */
    public void moveEntity(double x, double y, double z) {
        // Unlike the base game, being in a web does not slow this move and the flag stays set, and
        // sneaking does not stop the entity walking off edges.
        if (this.noClip) {
            this.setBoundingBox(this.boundingBox.offset(x, y, z));
            this.resetPositionToBB();
            return;
        }
        double ox = x, oy = y, oz = z;
        List<BoundingBox> boxes = this.world.getCollisionBoxes(this, this.boundingBox.addCoord(x, y, z));
        BoundingBox box = this.boundingBox;
        for (BoundingBox b : boxes) y = b.calculateYOffset(box, y);
        box = box.offset(0.0, y, 0.0);
        for (BoundingBox b : boxes) x = b.calculateXOffset(box, x);
        box = box.offset(x, 0.0, 0.0);
        for (BoundingBox b : boxes) z = b.calculateZOffset(box, z);
        box = box.offset(0.0, 0.0, z);
        if (this.stepHeight > 0.0F && (oy < 0.0 || this.onGround) && (ox != x || oz != z)) {
            BoundingBox step = this.boundingBox;
            double sy = this.stepHeight;
            List<BoundingBox> stepBoxes = this.world.getCollisionBoxes(this, step.addCoord(ox, sy, oz));
            for (BoundingBox b : stepBoxes) sy = b.calculateYOffset(step, sy);
            step = step.offset(0.0, sy, 0.0);
            double sx = ox, sz = oz;
            for (BoundingBox b : stepBoxes) sx = b.calculateXOffset(step, sx);
            step = step.offset(sx, 0.0, 0.0);
            for (BoundingBox b : stepBoxes) sz = b.calculateZOffset(step, sz);
            step = step.offset(0.0, 0.0, sz);
            double down = -sy;
            for (BoundingBox b : stepBoxes) down = b.calculateYOffset(step, down);
            step = step.offset(0.0, down, 0.0);
            if (sx * sx + sz * sz > x * x + z * z) {
                x = sx;
                z = sz;
                y = sy + down;
                box = step;
            }
        }
        this.setBoundingBox(box);
        this.resetPositionToBB();
        this.isCollidedHorizontally = ox != x || oz != z;
        this.isCollidedVertically = oy != y;
        this.onGround = this.isCollidedVertically && oy < 0.0;
        this.isCollided = this.isCollidedHorizontally || this.isCollidedVertically;
        BlockPos below = new BlockPos(MathHelper.floor(this.posX), MathHelper.floor(this.posY - 0.2), MathHelper.floor(this.posZ));
        this.handleFallDamage(y, this.onGround, this.world.getBlockState(below).getBlock(), below);
        if (ox != x) this.motionX = 0.0;
        if (oz != z) this.motionZ = 0.0;
        if (oy != y) this.motionY = 0.0;
        this.doBlockCollisions();
    }

    public void move(double x, double y, double z) {
        this.moveEntity(x, y, z);
    }

    private void resetPositionToBB() {
        this.posX = (this.boundingBox.minX + this.boundingBox.maxX) / 2.0;
        this.posY = this.boundingBox.minY;
        this.posZ = (this.boundingBox.minZ + this.boundingBox.maxZ) / 2.0;
    }

    /** Adds the fall and, on landing, turns it into fall damage. */
    protected void handleFallDamage(double y, boolean onGround, Config block, BlockPos pos) {
        if (onGround) {
            if (this.fallDistance > 0.0F) {
                // The block argument is ignored. In the base game the block below handles the
                // landing, so blocks that change fall damage have no effect here.
                this.onFallDamage(this.fallDistance, 1.0F);
                this.fallDistance = 0.0F;
            }
        } else if (y < 0.0) {
            this.fallDistance = (float) ((double) this.fallDistance - y);
        }
    }

    public void onFallDamage(float distance, float damageMultiplier) {
    }

    public void moveRelative(float strafe, float forward, float friction) {
        float f = strafe * strafe + forward * forward;
        if (f >= 1.0E-4F) {
            f = MathHelper.sqrt(f);
            if (f < 1.0F) f = 1.0F;
            f = friction / f;
            strafe *= f;
            forward *= f;
            float sin = MathHelper.sin(this.rotationYaw * (float) Math.PI / 180.0F);
            float cos = MathHelper.cos(this.rotationYaw * (float) Math.PI / 180.0F);
            this.motionX += (double) (strafe * cos - forward * sin);
            this.motionZ += (double) (forward * cos + strafe * sin);
        }
    }

    public boolean isInWater() {
        return this.world.isMaterialInBB(this.boundingBox.expand(0.0, -0.4, 0.0).contract(0.001, 0.001, 0.001), Material.WATER);
    }

    public boolean isInLava() {
        return this.world.isMaterialInBB(this.boundingBox.expand(-0.1, -0.4, -0.1), Material.LAVA);
    }

    public boolean handleWaterMovement() {
        // Water flow does not push the entity here, unlike the base game.
        this.inWater = this.isInWater();
        if (this.inWater) {
            this.fallDistance = 0.0F;
            this.fire = 0;
        }
        return this.inWater;
    }

    protected boolean updateFallState() { return this.handleWaterMovement(); }

    /** Pushes this entity and the other apart when they overlap. */
    public void applyEntityCollision(Entity3 other) {
        if (other.rider == this || other.ridingEntity == this) return;
        double dx = other.posX - this.posX;
        double dz = other.posZ - this.posZ;
        double d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d >= 0.01) {
            d = Math.sqrt(d);
            dx = dx / d * Math.min(1.0, 1.0 / d) * 0.05 * (1.0F - this.entityCollisionReduction);
            dz = dz / d * Math.min(1.0, 1.0 / d) * 0.05 * (1.0F - this.entityCollisionReduction);
            if (this.rider == null) this.addVelocity(-dx, 0.0, -dz);
            if (other.rider == null) other.addVelocity(dx, 0.0, dz);
        }
    }

    public void onCollideWithPlayer(PlayerEntity player) {}
    public void onDataChanged(int index) {}

    /** Leaves for another dimension: this stand-in has one world, so the entity is removed from it. */
    public void travelToDimension(int dimension) { this.setDead(); }

    /** Lets the blocks the entity stands in act on it. */
    protected void doBlockCollisions() {
        BlockPos min = new BlockPos(MathHelper.floor(this.boundingBox.minX + 0.001), MathHelper.floor(this.boundingBox.minY + 0.001), MathHelper.floor(this.boundingBox.minZ + 0.001));
        BlockPos max = new BlockPos(MathHelper.floor(this.boundingBox.maxX - 0.001), MathHelper.floor(this.boundingBox.maxY - 0.001), MathHelper.floor(this.boundingBox.maxZ - 0.001));
        for (int x = min.getX(); x <= max.getX(); ++x) for (int y = min.getY(); y <= max.getY(); ++y) for (int z = min.getZ(); z <= max.getZ(); ++z) {
            BlockPos pos = new BlockPos(x, y, z);
            StateHolder state = this.world.getBlockState(pos);
            state.getBlock().onEntityCollidedWithBlock(this.world, pos, state, this);
        }
    }

    public UUID entityKey() { return this.uniqueId; }

    public Direction2 getFacing() { return Direction2.fromAngle((double) this.rotationYaw); }
    public Direction2 getHorizontalFacing() { return this.getFacing(); }

    /** Saves the entity unless it is dead; false if nothing was written. */
    public boolean writeToNBTOptional(CompoundTag tag) {
        // Unlike the base game, no entity id tag is written, so the saved tag does not name the
        // entity's kind.
        if (this.isDead) return false;
        this.writeToNBT(tag);
        return true;
    }

    public boolean isWet() {
        return this.inWater;
    }

    public boolean isInWater(Material material) {
        double eyes = this.posY + (double) this.getEyeHeight();
        BlockPos pos = new BlockPos(MathHelper.floor(this.posX), MathHelper.floor(eyes), MathHelper.floor(this.posZ));
        return this.world.getBlockState(pos).getBlock().getMaterial() == material;
    }

    public boolean isInsideOfMaterial(Material material) {
        return this.isInWater(material);
    }

    public boolean isOffsetPositionInLiquid(double x, double y, double z) {
        BoundingBox box = this.boundingBox.offset(x, y, z);
        return this.world.getCollisionBoxes(this, box).isEmpty() && !this.world.isAnyLiquid(box);
    }

    public boolean isInWall() {
        if (this.noClip) return false;
        BlockPos pos = new BlockPos(MathHelper.floor(this.posX), MathHelper.floor(this.posY + (double) this.getEyeHeight()), MathHelper.floor(this.posZ));
        return this.world.getBlockState(pos).getBlock().isNormalCube();
    }

    public boolean isInFire() {
        return this.fire > 0;
    }

    public boolean isBurning() {
        return this.fire > 0;
    }

    /** Struck by lightning: burnt for 5 and set on fire. */
    public void onStruckByLightning(LightningBolt bolt) {
        this.attackEntityFrom(DamageSource.IN_FIRE, 5.0F);
        ++this.fire;
        if (this.fire == 0) this.setFire(8);
    }

    public void setFire(int seconds) {
        if (this.fire < seconds * 20) this.fire = seconds * 20;
    }

    public void extinguish() {
        this.fire = 0;
    }

    public int getAir() { return this.dataWatcher.getShort(1); }
    public void setAir(int air) { this.dataWatcher.update(1, (short) air); }

    private boolean getFlag(int flag) { return (this.dataWatcher.getByte(0) & 1 << flag) != 0; }

    private void setFlag(int flag, boolean set) {
        byte b = this.dataWatcher.getByte(0);
        this.dataWatcher.update(0, (byte) (set ? b | 1 << flag : b & ~(1 << flag)));
    }

    public boolean isSneaking() { return this.getFlag(1); }
    public void setSneaking(boolean sneaking) { this.setFlag(1, sneaking); }
    public boolean isSprinting() { return this.getFlag(3); }
    public void setSprinting(boolean sprinting) { this.setFlag(3, sprinting); }
    public void setEating(boolean eating) { this.setFlag(4, eating); }
    public boolean isInvisible() { return this.getFlag(5); }
    public void setInvisible(boolean invisible) { this.setFlag(5, invisible); }

    public float getEyeHeight() { return this.height * 0.85F; }
    public double getYOffset() { return 0.0; }
    public double getMountedYOffset() { return (double) this.height * 0.75; }

    public boolean attackEntityFrom(DamageSource source, float amount) {
        if (this.isEntityInvulnerable(source)) return false;
        this.setBeenAttacked();
        return false;
    }

    /** Whether this player may hurt the other player: not a team mate, or the team allows friendly fire. */
    public boolean canAttackPlayer(PlayerEntity other) {
        Team mine = this instanceof LivingEntity ? ((LivingEntity) this).getTeam() : null;
        return mine == null || !mine.isSameTeam(other.getTeam()) || mine.getAllowFriendlyFire();
    }
    public boolean isInvulnerableTo(DamageSource source) { return this.isEntityInvulnerable(source); }
    /** The enchantment effects of a hit: the victim's (thorns) and the attacker's (bane, ...). */
    protected void applyEntityCollision(LivingEntity attacker, Entity3 target) { this.applyEnchantments(attacker, target); }
    protected void applyEnchantments(LivingEntity attacker, Entity3 target) {
        if (target instanceof LivingEntity) EnchantmentHelper.applyVictimEffects((LivingEntity) target, attacker);
        EnchantmentHelper.applyPostAttackEffects(attacker, target);
    }
    public boolean isEntityInvulnerable(DamageSource source) {
        return this.invulnerable && source != DamageSource.OUT_OF_WORLD && !source.isCreativePlayer();
    }

    public void setBeenAttacked() { this.updateRandomFlying(); }
    protected void updateRandomFlying() { this.velocityChanged = true; }
    public void resetHurtTimers() {}
    protected void applyGenericDamage() { this.setDead(); }
    public void setItemInSlot(int slot, ItemStack stack) {}
    public ItemStack[] getEquipmentAndArmor() { return null; }
    public boolean setInventorySlot(int slot, ItemStack stack) { return false; }
    public boolean interact(PlayerEntity player) { return false; }
    public boolean hitByEntity(Entity3 entity) { return false; }
    public boolean canBeAttackedWithItem() { return true; }
    public boolean isPushable() { return !this.isDead; }
    public boolean isPushedByWater() { return true; }
    protected boolean canTriggerWalking() { return true; }
    public void resetRenderState() {}
    protected void resetHeight() {}
    public void setInWeb() { this.isInWeb = true; this.fallDistance = 0.0F; }
    public void preparePlayerToSpawn() {}
    public void addToPlayerScore(Entity3 killed, int amount) {}
    public int getMaxFallHeight() { return 3; }
    public int getMaxInPortalTime() { return 0; }
    public int getPortalCooldown() { return 300; }
    protected String getSwimSound() { return "game.neutral.swim"; }
    protected String getSplashSound() { return "game.neutral.swim.splash"; }
    public boolean isInvisibleToPlayer(PlayerEntity viewer) { return this.isInvisible(); }
    public boolean hasReducedDebug() { return false; }
    public float getCollisionBorderSize() { return 0.1F; }
    /**
     * A fixed radius here; the base game scales the radius by the box size and
     * renderDistanceWeight.
     */
    public boolean isInRangeToRenderDist(double distanceSq) { return distanceSq < 4096.0; }
    public float getRotationYawHead() { return 0.0F; }
    public void setRotationYawHead(float yaw) {}
    public void dismountEntity(Entity3 entity) {
        this.setPosition(entity.posX, entity.getBoundingBox().minY + (double) entity.height, entity.posZ);
    }

    public float getBrightness(float partialTicks) {
        BlockPos pos = new BlockPos(MathHelper.floor(this.posX), MathHelper.floor(this.posY + (double) this.getEyeHeight()), MathHelper.floor(this.posZ));
        return this.world.getLightBrightness(pos);
    }

    public int getBrightnessForRender(float partialTicks) {
        BlockPos pos = new BlockPos(MathHelper.floor(this.posX), MathHelper.floor(this.posY + (double) this.getEyeHeight()), MathHelper.floor(this.posZ));
        return this.world.getCombinedLight(pos, 0);
    }

    protected final SpawnPos getVectorForRotation(float pitch, float yaw) {
        float f = MathHelper.cos(-yaw * 0.017453292F - (float) Math.PI);
        float f1 = MathHelper.sin(-yaw * 0.017453292F - (float) Math.PI);
        float f2 = -MathHelper.cos(-pitch * 0.017453292F);
        float f3 = MathHelper.sin(-pitch * 0.017453292F);
        return new SpawnPos((double) (f1 * f2), (double) f3, (double) (f * f2));
    }

    public SpawnPos getLook(float partialTicks) { return this.getVectorForRotation(this.rotationPitch, this.rotationYaw); }
    public SpawnPos getLookVec() { return this.getLook(1.0F); }
    /**
     * The base game gives the registered name of the entity's kind; here it is the UUID, which
     * also goes into the hover text.
     */
    public String getEntityString() { return this.uniqueId.toString(); }
    /** The hover text of this entity's name: its kind, id and name. */
    protected HoverEvent getHoverEvent() {
        return new HoverEvent(Location.SHOW_ENTITY, new RefNode(this.getName() + " " + this.getEntityString()));
    }

    public ChatComponent getDisplayName() { return new RefNode(this.getName()); }
    protected boolean canBeCollidedWith() { return false; }
    public boolean canBePushed() { return false; }
    public boolean isRiding() { return this.ridingEntity != null; }
    public boolean isSpectator() { return false; }
    /** Entities that pass over pressure plates and tripwire without pressing them. */
    public boolean doesEntityNotTriggerPressurePlate() { return false; }
    public void onKillEntity(LivingEntity killed) {}
    public void handleStatusUpdate(byte id) {}
    /** The particles of running and jumping (none in the plain world). */
    public void updateEffects() {}
    protected void playJumpEffect() {}
    private boolean silent;
    public boolean isSilent() { return this.silent; }
    public void setSilent(boolean silent) { this.silent = silent; }
    /** Called as the entity walks onto a block (the step sound hook). */
    protected void playStepSound(BlockPos pos, Config block) {}
    /**
     * Plays even when isSilent is true; the base game skips silent entities.
     */
    public void playSound(String name, float volume, float pitch) { this.world.playSoundAtEntity(this, name, volume, pitch); }

    public void mountEntity(Entity3 entity) {
        if (entity == null) {
            if (this.ridingEntity != null) {
                this.setLocationAndAngles(this.ridingEntity.posX, this.ridingEntity.getBoundingBox().minY + (double) this.ridingEntity.height, this.ridingEntity.posZ, this.rotationYaw, this.rotationPitch);
                this.ridingEntity.rider = null;
            }
            this.ridingEntity = null;
            return;
        }
        if (this.ridingEntity != null) this.ridingEntity.rider = null;
        this.ridingEntity = entity;
        entity.rider = this;
    }

    public void updateRidden() {
        if (this.ridingEntity == null) return;
        this.motionX = this.motionY = this.motionZ = 0.0;
        this.updateAnimation();
        if (this.ridingEntity != null) this.ridingEntity.updatePassenger();
    }

    public void updatePassenger() {
        if (this.rider != null) {
            this.rider.setPosition(this.posX, this.posY + this.getMountedYOffset() + this.rider.getYOffset(), this.posZ);
        }
    }

    public double getDistanceSq(double x, double y, double z) {
        double dx = this.posX - x, dy = this.posY - y, dz = this.posZ - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** The block the entity is in. */
    public BlockPos getBlockPos() { return new BlockPos(this); }

    public double getDistanceSqToEntity(Entity3 other) { return this.getDistanceSq(other.posX, other.posY, other.posZ); }
    public float getDistanceToEntity(Entity3 other) { return (float) Math.sqrt(this.getDistanceSqToEntity(other)); }
    public double getDistanceSq(BlockPos pos) { return pos.distanceSq(this.posX, this.posY, this.posZ); }
    public void enterPortal() { this.inPortal = true; }
    public double getDistance(double x, double y, double z) { return Math.sqrt(this.getDistanceSq(x, y, z)); }
    private final ScoreboardObjectives commandStats = new ScoreboardObjectives();

    /** Where the results of commands the entity runs are written (added by the command area). */
    public ScoreboardObjectives getCommandStats() { return this.commandStats; }

    public void apply(ChatType type, int value) { this.commandStats.set(this.world, type, value); }

    public SpawnPos getPositionVector() { return new SpawnPos(this.posX, this.posY, this.posZ); }
    public BlockPos getPosition() { return new BlockPos(MathHelper.floor(this.posX), MathHelper.floor(this.posY), MathHelper.floor(this.posZ)); }

    public ItemPickup entityDropItem(ItemStack stack, float offsetY) {
        if (stack.count == 0 || stack.getItem() == null) return null;
        ItemPickup item = new ItemPickup(this.world, this.posX, this.posY + (double) offsetY, this.posZ, stack);
        if (!this.world.isRemote) this.world.spawnEntity(item);
        return item;
    }

    public ItemPickup dropItemWithOffset(Item item, int count, float offsetY) {
        return this.entityDropItem(new ItemStack(item, count, 0), offsetY);
    }

    public ItemPickup dropItem(Item item, int count) {
        return this.entityDropItem(new ItemStack(item, count, 0), 0.0F);
    }

    /**
     * Without a custom name the base game translates the name of the entity's kind; here the
     * result is always the text entity.
     */
    public String getName() { return this.hasCustomName() ? this.customName : "entity"; }
    public String getCustomNameTag() { return this.customName; }
    public void setCustomNameTag(String name) { this.customName = name; }
    public boolean hasCustomName() { return !this.customName.isEmpty(); }

    /** Saves the base fields, then the subclass's own data. */
    public void writeToNBT(CompoundTag tag) {
        // Saves fewer fields than the base game: rotation, air, dimension, UUID, custom name and
        // invulnerability are not written, so they reset on load.
        NbtList pos = new NbtList();
        pos.add(new Tag.NbtDouble(this.posX));
        pos.add(new Tag.NbtDouble(this.posY));
        pos.add(new Tag.NbtDouble(this.posZ));
        tag.put("Pos", pos);
        NbtList motion = new NbtList();
        motion.add(new Tag.NbtDouble(this.motionX));
        motion.add(new Tag.NbtDouble(this.motionY));
        motion.add(new Tag.NbtDouble(this.motionZ));
        tag.put("Motion", motion);
        tag.putFloat("FallDistance", this.fallDistance);
        tag.putShort("Fire", (short) this.fire);
        tag.putBoolean("OnGround", this.onGround);
        this.writeToNbt(tag);
    }

    public void readFromNBT(CompoundTag tag) {
        NbtList pos = tag.getList("Pos", 6);
        NbtList motion = tag.getList("Motion", 6);
        this.motionX = motion.getDouble(0);
        this.motionY = motion.getDouble(1);
        this.motionZ = motion.getDouble(2);
        // Unlike the base game, the previous and last-tick positions and the rotation are not set
        // from the tag.
        this.setPosition(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2));
        this.fallDistance = tag.getFloat("FallDistance");
        this.fire = tag.getShort("Fire");
        this.onGround = tag.getBoolean("OnGround");
        this.readFromNbt(tag);
    }

    /** The dimension the entity is in (0 overworld, -1 nether, 1 end). */
    public int dimension;
    /** Set while an entity read from a save is placed, so it spawns even where it would not. */
    public boolean loadingFromNbt;

    public boolean isWorldSafe() { return this.isEntityAlive(); }

    public void setWorld(World2 world) { this.world = world; }

    public java.util.UUID getUuid() { return this.getUniqueID(); }

    public void startRiding(Entity3 entity) { this.mountEntity(entity); }
}
