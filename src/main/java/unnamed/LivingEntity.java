/*
 * Abstract base for living entities. It keeps health in data-watcher slot 6, an attribute map, a
 * map of active status effects, combat and revenge state, and the per-update physics and animation
 * fields. updateLiving handles suffocation, the world border, drowning, timers, death and effect
 * ticking. updateAnimation syncs arrows and equipment and then calls updateMovementState, which
 * interpolates, jumps and hands the decayed inputs to moveWithHeading. Damage enters through
 * attackEntityFrom, passes the hurt-resistance window, and is reduced by applyDamage through
 * armor, resistance, protection and absorption before health drops; at zero health onDeathEvent
 * runs, and onDeathUpdate spawns experience and removes the entity twenty updates later. Many
 * methods copy Config.debugFlag into a local, and the notes below describe the path taken when it
 * is zero.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Subclasses supply the equipment through the abstract slot accessors. This class reads
 * getEquipmentInSlot for indices 0 to 4 and treats slot 4 as the piece a fire or lava hit damages.
 * It also relies on getEquipmentAndArmor for armor, protection and attribute saving.
 */
public abstract class LivingEntity
extends Entity3 {
    /**
     * Set once by the static initializer. setSprinting looks up the movement-speed modifier by
     * this ID to tell whether the sprint bonus is currently applied.
     */
    private static final UUID SPEED_MODIFIER_ID;
    /**
     * The sprint bonus that setSprinting adds to and removes from MOVEMENT_SPEED. It is built in
     * the static initializer from SPEED_MODIFIER_ID, STRINGS[22], the amount 0.3 and the code 2,
     * with setSaved(false).
     */
    private static final Binding speedModifier;
    /**
     * Created lazily by getAttributeMap. writeToNbt and updateAnimation read this field directly,
     * so they depend on the constructor's registerAttributes call having gone through
     * getAttributeMap first, as the base version does.
     */
    private ObjectRegistry attributeMap;
    /**
     * Receives every health loss from applyDamage. updateAnimation and onDeathEvent expire it, and
     * getAttackTarget asks it for a target before any other source.
     */
    private final ActionTracker combatTracker = new ActionTracker(this);
    /**
     * Maps an Integer effect id to its StatusEffectInstance, so there is at most one instance per
     * id. addPotionEffect merges a second effect with an id already present instead of storing it.
     * The map is raw, so every read casts.
     */
    private final Map activePotionEffects = Maps.newHashMap();
    /**
     * Per-slot record of what updateAnimation last broadcast for slots 0 to 4. It holds
     * current.copy() results, so comparing against the live stack from getEquipmentInSlot reveals
     * changes.
     */
    private final ItemStack[] lastEquipment = new ItemStack[5];
    /**
     * swingArm sets swingProgressTicks to -1 so that the first updateSwingProgress increments it
     * to 0 and the swing starts from the beginning.
     */
    public boolean isSwinging;
    public int swingProgressTicks;
    /**
     * Countdown until the next stuck arrow is removed. updateAnimation refills it from the arrow
     * count whenever it has reached zero.
     */
    public int freezeTicks;
    /**
     * Set to 10 by a full hit and by resetHurtTimers, counted down in updateLiving, and saved as a
     * short.
     */
    public int invulnerableTime;
    public int hurtTime;
    /**
     * Degrees from the entity's own yaw to the attacker, worked out in attackEntityFrom. It is 0
     * or 180 at random when the damage has no source entity.
     */
    public float attackedAtYaw;
    /**
     * Counts updates spent at zero health. onDeathUpdate drops experience and removes the entity
     * exactly when it reaches 20.
     */
    public int deathTime;
    public float prevSwingProgress;
    /**
     * The fraction swingProgressTicks / swing duration, in the range 0 up to but not including 1.
     * prevSwingProgress holds last update's value for getSwingProgress.
     */
    public float swingProgress;
    public float prevLimbSwingAmount;
    public float limbSwingAmount;
    public float limbSwing;
    /**
     * Length of the hurt-resistance window in updates. While hurtResistantTime is above half of
     * this (10 by default), a new hit only deals the part above lastDamage.
     */
    public int maxNoDamageTicks = 20;
    public float prevRenderYawOffset;
    public float renderYawOffset;
    public float animationOffset;
    public float idleSpeed;
    public float renderYawHead;
    public float prevRenderYawHead;
    public float rotationYawHead;
    public float prevRotationYawHead;
    /**
     * Acceleration handed to moveRelative while airborne. moveWithHeading uses it instead of the
     * ground-scaled AI speed.
     */
    public float jumpMovementFactor = 0.02f;
    /**
     * The player credited for the last hit. It is passed to getExperiencePoints and cleared by
     * updateLiving once recentlyHitTicks has run out.
     */
    protected PlayerEntity attackingPlayer;
    /**
     * Set to 100 by a hit from a player or a tamed wolf. While it is above zero, experience and
     * loot count as player-caused and the rare drop roll is made.
     */
    protected int recentlyHitTicks;
    protected boolean dead;
    protected int idleTime;
    protected float prevSwimAmount;
    protected float swimAmount;
    protected float bodyYawOffset;
    protected float prevBodyYawOffset;
    protected float attackStrength;
    /**
     * Points handed to the attack target through addToPlayerScore when this entity dies. A
     * negative value skips the award.
     */
    protected int scoreValue;
    /**
     * The largest amount taken in the current resistance window. A follow-up hit inside the window
     * only deals the amount above this.
     */
    protected float lastDamage;
    protected boolean jumping;
    public float moveStrafing;
    public float moveForward;
    protected float moveVertical;
    /**
     * Updates left to reach the interp* target. updateMovementState moves 1/interpSteps of the
     * remaining distance each update.
     */
    protected int interpSteps;
    protected double interpX;
    protected double interpY;
    protected double interpZ;
    protected double interpYaw;
    protected double interpPitch;
    /**
     * When true, the next updatePotionEffects recomputes the potion colour on the server. It
     * starts true so the first update publishes the initial state, and every effect hook sets it
     * again.
     */
    private boolean needsSync = true;
    private LivingEntity revengeTarget;
    /**
     * Holds the ticksExisted value stamped by setRevengeTarget. updateLiving drops the target once
     * more than 100 updates have passed since then.
     */
    private int revengeTimer;
    private LivingEntity lastAttacker;
    private int lastAttackerTime;
    /**
     * Ground speed returned by getAIMoveSpeed. moveWithHeading scales it by block slipperiness on
     * the ground and blends it into water movement.
     */
    private float landMovementFactor;
    /**
     * Cooldown after a ground jump. updateMovementState sets it to 10 and counts it down, and
     * letting go of jump resets it to 0.
     */
    private int jumpTicks;
    /**
     * Extra hit points drained before health in applyDamage. setAbsorptionAmount keeps it at zero
     * or above.
     */
    private float absorptionAmount;
    /**
     * Holds the first string produced by the static initializer.
     */
    private static String entityKey;
    /**
     * Holds the 23 strings decoded by the static initializer. They serve as NBT keys, the loot
     * game-rule name, profiler section names, sound names and the sprint modifier name, each
     * picked by a fixed index.
     */
    private static final String[] STRINGS;

    /**
     * Deals Float.MAX_VALUE damage. attackEntityFrom still refuses it for invulnerable sources, on
     * the client, or when the entity is already dead.
     */
    @Override
    public void onOutOfWorld() {
        this.attackEntityFrom(DamageSource.OUT_OF_WORLD, Float.MAX_VALUE);
    }

    /**
     * Attributes must be registered before setHealth, because setHealth clamps to getMaxHealth,
     * which reads the MAX_HEALTH attribute instance. idleSpeed lands in [0.01, 0.02),
     * animationOffset in [0, 12398), and the starting yaw in [0, 2π). The head yaw is set to the
     * same value.
     */
    public LivingEntity(World2 world) {
        super(world);
        this.registerAttributes();
        this.setHealth(this.getMaxHealth());
        this.preventEntitySpawning = true;
        this.idleSpeed = (float)((Math.random() + 1.0) * (double)0.01f);
        this.setPosition(this.posX, this.posY, this.posZ);
        this.animationOffset = (float)Math.random() * 12398.0f;
        this.rotationYaw = (float)(Math.random() * Math.PI * 2.0);
        this.rotationYawHead = this.rotationYaw;
        this.stepHeight = 0.6f;
    }

    /**
     * Declares the watched slots: 7 is the potion colour int, 8 the ambient-effects byte, 9 the
     * arrow count byte and 6 the health float. The health starts at 1.0 until the constructor sets
     * it to max health.
     */
    @Override
    protected void entityInit() {
        this.dataWatcher.set(7, 0);
        this.dataWatcher.set(8, (byte)0);
        this.dataWatcher.set(9, (byte)0);
        this.dataWatcher.set(6, Float.valueOf(1.0f));
    }

    /**
     * Registers the three attributes that methods here read directly. getMaxHealth, knockBack,
     * updateRandomFlying and setSprinting look them up without a null check.
     */
    protected void registerAttributes() {
        this.getAttributeMap().register(Attributes.MAX_HEALTH);
        this.getAttributeMap().register(Attributes.KNOCKBACK_RESISTANCE);
        this.getAttributeMap().register(Attributes.MOVEMENT_SPEED);
    }

    /**
     * Updates the fall state unless in water. On the server, landing with fallDistance above 3 on
     * a non-air block spawns block-dust particles, scaled by how far past 3 blocks the fall went,
     * before the superclass applies its fall handling.
     */
    @Override
    protected void handleFallDamage(double fallDistance, boolean onGround, Config block, BlockPos pos) {
        float f;
        if (!this.isInWater()) {
            this.updateFallState();
        }
        if (!this.world.isRemote && this.fallDistance > 3.0f && onGround) {
            StateHolder state = this.world.getBlockState(pos);
            Config block2 = state.getBlock();
            // Worked example: a fallDistance of 8 gives f = 5, so d0 = 0.2 + 5/15 ≈ 0.53 and about
            // 80 particles spawn. d0 passes the 2.5 cap, which gives 375 particles, once f reaches
            // 35, that is for falls over 37 blocks.
            f = MathHelper.ceiling(this.fallDistance - 3.0f);
            if (block2.getMaterial() != Material.AIR) {
                double d0 = Math.min(0.2f + f / 15.0f, 10.0f);
                if (d0 > 2.5) {
                    d0 = 2.5;
                }
                ((World3)this.world).spawnParticle(EnumParticleTypes.BLOCK_DUST, this.posX, this.posY, this.posZ, (int)(150.0 * d0), 0.0, 0.0, 0.0, (double)0.15f, Config.getStateId(state));
            }
        }
        super.handleFallDamage(fallDistance, onGround, block, pos);
    }

    /**
     * When this returns true, drowning no longer drains air. The base class returns false.
     */
    public boolean isNoAi() {
        return false;
    }

    /**
     * Runs the per-update life checks in a fixed order: damage from walls and the border, fire,
     * air, timers, death handling, attacker expiry, then effect ticking. Last comes the copy of
     * current rotations into the prev* fields used for interpolation. prevSwingProgress is saved
     * before super.updateLiving runs.
     */
    @Override
    public void updateLiving() {
        int flag = Config.debugFlag;
        this.prevSwingProgress = this.swingProgress;
        super.updateLiving();
        this.world.profiler.startSection(STRINGS[0]);
        boolean isPlayer = this instanceof PlayerEntity;
        wallCheck: {
            if (this.isAlive()) {
                // Suffocation deals 1 damage per update. With the flag at zero it also skips the
                // world-border check for that update.
                if (this.isInWall()) {
                    this.attackEntityFrom(DamageSource.IN_WALL, 1.0f);
                    if (flag == 0) {
                        break wallCheck;
                    }
                }
                // Only players take border damage. The sum of distance and damage buffer must be
                // negative, and the amount is max(1, floor(-sum × damage amount)). A sum of -3
                // with an amount of 0.2 floors 0.6 to 0, so 1 damage is dealt.
                if (isPlayer && !this.world.getWorldBorder().isWithinBorder(this.getBoundingBox())) {
                    double d0 = this.world.getWorldBorder().getDistanceToBorder(this) + this.world.getWorldBorder().getDamageBuffer();
                    if (d0 < 0.0) {
                        this.attackEntityFrom(DamageSource.IN_WALL, Math.max(1, MathHelper.floor(- d0 * this.world.getWorldBorder().getDamageAmount())));
                    }
                }
            }
        }
        // Fire goes out when wet, and unconditionally on the client side.
        if (this.isWet() || this.world.isRemote) {
            this.extinguish();
        }
        boolean invulnerable = isPlayer && ((PlayerEntity)this).abilities.invulnerable;
        if (this.isAlive() && this.isInWater(Material.WATER)) {
            // Air is not drained for no-AI entities, for those under WATER_BREATHING, or for
            // invulnerable players.
            if (!(this.isNoAi() || this.hasEffect(StatusEffect.WATER_BREATHING.id) || invulnerable)) {
                this.setAir(this.getAirAfterDrown(this.getAir()));
                // Air reaching -20 resets to 0, spawns 8 bubbles and deals 2 STARVE damage.
                // Starting from 300 and losing 1 per update, the first damage comes 320 updates
                // after submerging and then every 20 updates.
                if (this.getAir() == -20) {
                    this.setAir(0);
                    int bubble = 0;
                    while (bubble < 8) {
                        float f = this.rand.nextFloat() - this.rand.nextFloat();
                        float f1 = this.rand.nextFloat() - this.rand.nextFloat();
                        float f2 = this.rand.nextFloat() - this.rand.nextFloat();
                        this.world.spawnParticle(EnumParticleTypes.WATER_BUBBLE, this.posX + (double)f, this.posY + (double)f1, this.posZ + (double)f2, this.motionX, this.motionY, this.motionZ, new int[0]);
                        ++bubble;
                        if (flag != 0) break;
                    }
                    if (flag == 0) {
                        this.attackEntityFrom(DamageSource.STARVE, 2.0f);
                    }
                }
            }
            // On the server, an entity under water that is riding a living mount is dismounted;
            // dismountEntity(null) then looks for a safe spot next to the mount.
            if (!this.world.isRemote && this.isRiding() && this.ridingEntity instanceof LivingEntity) {
                this.dismountEntity(null);
                if (flag != 0) {
                    this.setAir(300);
                }
            }
        } else {
            // Leaving water refills air to the full 300 in one step rather than gradually.
            this.setAir(300);
        }
        if (this.isAlive() && this.isWet()) {
            this.extinguish();
        }
        this.prevRenderYawOffset = this.renderYawOffset;
        if (this.invulnerableTime > 0) {
            --this.invulnerableTime;
        }
        // Vehicle instances keep their hurtResistantTime here instead of counting it down.
        if (this.hurtResistantTime > 0 && !(this instanceof Vehicle)) {
            --this.hurtResistantTime;
        }
        // onDeathUpdate runs on every update while health is at or below zero, which is how
        // deathTime climbs to 20.
        if (this.getHealth() <= 0.0f) {
            this.onDeathUpdate();
        }
        // attackingPlayer survives only while recentlyHitTicks is counting down. Once that counter
        // is zero, the player is forgotten.
        if (this.recentlyHitTicks > 0) {
            --this.recentlyHitTicks;
            if (flag != 0) {
                this.attackingPlayer = null;
            }
        } else {
            this.attackingPlayer = null;
        }
        if (this.lastAttacker != null && !this.lastAttacker.isAlive()) {
            this.lastAttacker = null;
        }
        revenge: {
            // The revenge target is dropped when it dies or after 100 updates. For example, one
            // set at ticksExisted 500 is cleared at 601.
            if (this.revengeTarget != null) {
                if (!this.revengeTarget.isAlive()) {
                    this.setRevengeTarget(null);
                    if (flag == 0) {
                        break revenge;
                    }
                }
                if (this.ticksExisted - this.revengeTimer > 100) {
                    this.setRevengeTarget(null);
                }
            }
        }
        this.updatePotionEffects();
        this.prevBodyYawOffset = this.bodyYawOffset;
        this.prevRenderYawHead = this.renderYawHead;
        this.prevRotationYawHead = this.rotationYawHead;
        this.prevRotationYaw = this.rotationYaw;
        this.prevRotationPitch = this.rotationPitch;
        this.world.profiler.endSection();
    }

    public boolean isBaby() {
        return false;
    }

    /**
     * Acts only on the update where deathTime becomes exactly 20, so it runs once per death. On
     * the server, when the hit was recent or alwaysDropsXp holds, canDropLoot allows it and the
     * STRINGS[6] game rule is on, experience is paid out in orbs. setDead and the 20 poof
     * particles then happen on both sides.
     */
    protected void onDeathUpdate() {
        int flag = Config.debugFlag;
        ++this.deathTime;
        if (this.deathTime == 20) {
            int count;
            loot: {
                if (!this.world.isRemote && (this.recentlyHitTicks > 0 || this.alwaysDropsXp()) && this.canDropLoot() && this.world.getGameRules().getBoolean(STRINGS[6])) {
                    count = this.getExperiencePoints(this.attackingPlayer);
                    // Each pass splits off the bucket size chosen by
                    // ExperienceOrb.getNearestBucket, subtracts it from the remainder and spawns
                    // one orb of that size.
                    while (count > 0) {
                        int split = ExperienceOrb.getNearestBucket(count);
                        count -= split;
                        this.world.spawnEntity(new ExperienceOrb(this.world, this.posX, this.posY, this.posZ, split));
                        if (flag != 0) break loot;
                    }
                }
                this.setDead();
            }
            count = 0;
            while (count < 20) {
                double d0 = this.rand.nextGaussian() * 0.02;
                double d1 = this.rand.nextGaussian() * 0.02;
                double d2 = this.rand.nextGaussian() * 0.02;
                // Particles are scattered within ±width of the centre horizontally and up to
                // height vertically, with small Gaussian velocities of spread 0.02.
                this.world.spawnParticle(EnumParticleTypes.POOF, this.posX + (double)(this.rand.nextFloat() * this.width * 2.0f) - (double)this.width, this.posY + (double)(this.rand.nextFloat() * this.height), this.posZ + (double)(this.rand.nextFloat() * this.width * 2.0f) - (double)this.width, d0, d1, d2, new int[0]);
                ++count;
                if (flag != 0) break;
            }
        }
    }

    /**
     * Babies drop neither loot nor experience. This check gates both onDeathUpdate and
     * onDeathEvent.
     */
    protected boolean canDropLoot() {
        return !this.isBaby();
    }

    /**
     * With a level L from EnchantmentHelper.getProjectileProtectionLevel above zero, air is kept
     * when nextInt(L + 1) is non-zero, which has chance L/(L+1). At L = 3 three updates in four
     * cost no air; at L = 0 one unit is lost every update.
     */
    protected int getAirAfterDrown(int air) {
        int level = EnchantmentHelper.getProjectileProtectionLevel(this);
        return level > 0 && this.rand.nextInt(level + 1) > 0 ? air : air - 1;
    }

    protected int getExperiencePoints(PlayerEntity player) {
        return 0;
    }

    protected boolean alwaysDropsXp() {
        return false;
    }

    public Random getRandom() {
        return this.rand;
    }

    public LivingEntity getRevengeTarget() {
        return this.revengeTarget;
    }

    public int getRevengeTimer() {
        return this.revengeTimer;
    }

    /**
     * Stamps the revenge timer even when the target is null, so the 100-update expiry counts from
     * the last call.
     */
    public void setRevengeTarget(LivingEntity target) {
        this.revengeTarget = target;
        this.revengeTimer = this.ticksExisted;
    }

    public LivingEntity getLastAttacker() {
        return this.lastAttacker;
    }

    public int getLastAttackerTime() {
        return this.lastAttackerTime;
    }

    /**
     * Any non-living entity, null included, clears lastAttacker. The time stamp is updated in
     * every case.
     */
    public void setLastAttacker(Entity3 entity) {
        if (entity instanceof LivingEntity) {
            this.lastAttacker = (LivingEntity)entity;
            if (Config.debugFlag != 0) {
                this.lastAttacker = null;
            }
        } else {
            this.lastAttacker = null;
        }
        this.lastAttackerTime = this.ticksExisted;
    }

    public int getIdleTime() {
        return this.idleTime;
    }

    /**
     * Saves health twice: as a float under STRINGS[9], and rounded up as a short under
     * STRINGS[12], so 7.2 is also saved as 8. Absorption, timers, the attribute map and active
     * effects are saved alongside.
     */
    @Override
    public void writeToNbt(CompoundTag nbt) {
        int flag = Config.debugFlag;
        nbt.putFloat(STRINGS[9], this.getHealth());
        nbt.putShort(STRINGS[12], (short)(int)Math.ceil(this.getHealth()));
        nbt.putShort(STRINGS[15], (short)this.invulnerableTime);
        nbt.putInt(STRINGS[10], this.revengeTimer);
        nbt.putShort(STRINGS[13], (short)this.deathTime);
        nbt.putFloat(STRINGS[14], this.getAbsorptionAmount());
        // Equipment modifiers are taken off while the base attributes are saved, then put back.
        ItemStack[] equipment = this.getEquipmentAndArmor();
        int length = equipment.length;
        int slot = 0;
        ItemStack stack = null;
        boolean pending = false;
        while (slot < length) {
            stack = equipment[slot];
            if (flag != 0) {
                pending = true;
                break;
            }
            if (stack != null) {
                this.attributeMap.applyEntries(stack.getAttributeModifiers());
            }
            ++slot;
        }
        if (!pending) {
            nbt.put(STRINGS[8], Attributes.serialize(this.getAttributeMap()));
            // The equipment is fetched again after serializing, and the second loop re-applies
            // each stack's modifiers with applyEntriesAndRecord. The live map ends with the same
            // bonuses it had before the save.
            equipment = this.getEquipmentAndArmor();
            length = equipment.length;
            slot = 0;
        }
        while (pending || slot < length) {
            if (!pending) {
                stack = equipment[slot];
                if (flag != 0) {
                    return;
                }
            }
            pending = false;
            if (stack != null) {
                this.attributeMap.applyEntriesAndRecord(stack.getAttributeModifiers());
            }
            ++slot;
            if (flag != 0) break;
        }
        // The effects list is written only when at least one effect is active. readFromNbt treats
        // a missing STRINGS[11] list as no effects.
        if (!this.activePotionEffects.isEmpty()) {
            NbtList nbtList2 = new NbtList();
            for (StatusEffectInstance statusEffectInstance2 : (Collection<StatusEffectInstance>)this.activePotionEffects.values()) {
                nbtList2.add(statusEffectInstance2.write(new CompoundTag()));
                if (flag != 0) {
                    return;
                }
            }
            nbt.put(STRINGS[11], nbtList2);
        }
    }

    /**
     * Attributes are restored only on a server world and only when STRINGS[8] holds a list (NBT
     * type 9) of compounds (type 10). Effect entries that StatusEffectInstance.fromNbt returns as
     * null are skipped, and a later entry with the same id replaces an earlier one.
     */
    @Override
    public void readFromNbt(CompoundTag nbt) {
        int flag = Config.debugFlag;
        this.setAbsorptionAmount(nbt.getFloat(STRINGS[14]));
        if (nbt.hasKey(STRINGS[8], 9) && this.world != null && !this.world.isRemote) {
            Attributes.deserialize(this.getAttributeMap(), nbt.getList(STRINGS[8], 10));
        }
        Tag tag;
        effects: {
            if (nbt.hasKey(STRINGS[11], 9)) {
                NbtList nbtList = nbt.getList(STRINGS[11], 10);
                tag = nbtList;
                int index = 0;
                while (index < nbtList.size()) {
                    StatusEffectInstance statusEffectInstance = StatusEffectInstance.fromNbt(nbtList.get(index));
                    if (flag != 0) break effects;
                    if (statusEffectInstance != null) {
                        this.activePotionEffects.put(statusEffectInstance.getEffectId(), statusEffectInstance);
                    }
                    ++index;
                }
            }
            // Health comes from the first source found. That is any numeric STRINGS[9] tag (type
            // 99 matches every number type); then the STRINGS[12] tag read as a float (type 5) or
            // a short (type 2); otherwise full max health when STRINGS[12] is absent. For example,
            // a compound with only the short 8 restores health 8.
            if (nbt.hasKey(STRINGS[9], 99)) {
                this.setHealth(nbt.getFloat(STRINGS[9]));
                if (flag == 0) {
                    this.invulnerableTime = nbt.getShort(STRINGS[15]);
                    this.deathTime = nbt.getShort(STRINGS[13]);
                    this.revengeTimer = nbt.getInt(STRINGS[10]);
                    return;
                }
            }
            tag = nbt.get(STRINGS[12]);
        }
        if (tag == null) {
            this.setHealth(this.getMaxHealth());
            if (flag == 0) {
                this.invulnerableTime = nbt.getShort(STRINGS[15]);
                this.deathTime = nbt.getShort(STRINGS[13]);
                this.revengeTimer = nbt.getInt(STRINGS[10]);
                return;
            }
        }
        if (tag.getType() == 5) {
            this.setHealth(((FloatTag)tag).asFloat());
            if (flag == 0) {
                this.invulnerableTime = nbt.getShort(STRINGS[15]);
                this.deathTime = nbt.getShort(STRINGS[13]);
                this.revengeTimer = nbt.getInt(STRINGS[10]);
                return;
            }
        }
        // A STRINGS[12] tag of any other type leaves health at the value set by the constructor.
        // The three timers are still read afterwards.
        if (tag.getType() == 2) {
            this.setHealth((float)((ShortTag)tag).asShort());
        }
        this.invulnerableTime = nbt.getShort(STRINGS[15]);
        this.deathTime = nbt.getShort(STRINGS[13]);
        this.revengeTimer = nbt.getInt(STRINGS[10]);
    }

    /**
     * Ticks every effect through its update method; a false result means the effect has ended.
     * Only the server removes it (through the iterator, which keeps the HashMap iteration valid)
     * and calls onFinishedPotionEffect. Every time the remaining duration is a multiple of 600,
     * onChangedPotionEffect marks a resync.
     */
    protected void updatePotionEffects() {
        int flag = Config.debugFlag;
        Iterator<Integer> iterator = this.activePotionEffects.keySet().iterator();
        boolean result;
        while (true) {
            if (iterator.hasNext()) {
                Integer id = iterator.next();
                StatusEffectInstance statusEffectInstance = (StatusEffectInstance)this.activePotionEffects.get(id);
                result = statusEffectInstance.update(this);
                if (flag != 0) break;
                check: {
                    if (!result) {
                        if (this.world.isRemote) {
                            break check;
                        }
                        iterator.remove();
                        this.onFinishedPotionEffect(statusEffectInstance);
                        if (flag == 0) break check;
                    }
                    if (statusEffectInstance.getDuration() % 600 == 0) {
                        this.onChangedPotionEffect(statusEffectInstance, false);
                    }
                }
                if (flag == 0) continue;
            }
            result = this.needsSync;
            break;
        }
        // The colour is recomputed on the server only, but the sync flag is cleared on both sides.
        // A client therefore never recomputes it here and shows what the watched slots carry.
        if (result) {
            if (!this.world.isRemote) {
                this.updatePotionColor();
            }
            this.needsSync = false;
        }
        int color = this.dataWatcher.getInt(7);
        boolean ambient = this.dataWatcher.getByte(8) > 0;
        // Particles appear on about half of updates for a visible entity and one in 15 for an
        // invisible one. Ambient effects keep one of every 5 of those.
        if (color > 0) {
            boolean show;
            if (!this.isInvisible()) {
                show = this.rand.nextBoolean();
                if (flag != 0) {
                    show = this.rand.nextInt(15) == 0;
                }
            } else {
                show = this.rand.nextInt(15) == 0;
            }
            if (ambient) {
                show &= this.rand.nextInt(5) == 0;
            }
            if (show && color > 0) {
                // Colour channels are unpacked from the 0xRRGGBB int. 0xFF8000 gives velocity
                // arguments of 1.0, about 0.502 and 0.0, which the particle takes as its colour.
                this.world.spawnParticle(ambient ? EnumParticleTypes.SPELL_MOB_AMBIENT : EnumParticleTypes.SPELL_MOB, this.posX + (this.rand.nextDouble() - 0.5) * (double)this.width, this.posY + this.rand.nextDouble() * (double)this.height, this.posZ + (this.rand.nextDouble() - 0.5) * (double)this.width, (double)(color >> 16 & 255) / 255.0, (double)(color >> 8 & 255) / 255.0, (double)(color >> 0 & 255) / 255.0, new int[0]);
            }
        }
    }

    /**
     * With no effects, the colour slots are cleared and invisibility is turned off. Otherwise slot
     * 7 gets the averaged colour and slot 8 is 1 only when PotionColors.allInactive holds for all
     * effects. Invisibility follows exactly whether INVISIBILITY is active.
     */
    protected void updatePotionColor() {
        if (this.activePotionEffects.isEmpty()) {
            this.clearPotionColor();
            this.setInvisible(false);
            if (Config.debugFlag == 0) {
                return;
            }
        }
        int color = PotionColors.averageColor(this.activePotionEffects.values());
        this.dataWatcher.update(8, PotionColors.allInactive(this.activePotionEffects.values()) ? (byte)1 : 0);
        this.dataWatcher.update(7, color);
        this.setInvisible(this.hasEffect(StatusEffect.INVISIBILITY.id));
    }

    protected void clearPotionColor() {
        this.dataWatcher.update(8, (byte)0);
        this.dataWatcher.update(7, 0);
    }

    /**
     * Removes effects only on the server, calling onFinishedPotionEffect for each so their
     * attribute modifiers come off. On the client the loop walks the map without changing it.
     */
    public void clearEffects() {
        int flag = Config.debugFlag;
        Iterator<Integer> iterator = this.activePotionEffects.keySet().iterator();
        while (iterator.hasNext()) {
            Integer id = iterator.next();
            StatusEffectInstance statusEffectInstance = (StatusEffectInstance)this.activePotionEffects.get(id);
            if (!this.world.isRemote) {
                iterator.remove();
                this.onFinishedPotionEffect(statusEffectInstance);
            }
            if (flag != 0) break;
        }
    }

    /**
     * Returns the HashMap's values view, not a snapshot. Later adds and removals show through it.
     */
    public Collection getEffects() {
        return this.activePotionEffects.values();
    }

    public boolean hasEffect(int id) {
        return this.activePotionEffects.containsKey(id);
    }

    public boolean hasPotion(StatusEffect potionIn) {
        return this.activePotionEffects.containsKey(potionIn.id);
    }

    public StatusEffectInstance getActivePotionEffect(StatusEffect potionIn) {
        return (StatusEffectInstance)this.activePotionEffects.get(potionIn.id);
    }

    /**
     * Rejected effects are dropped silently. For an id already present, the new effect is combined
     * into the stored instance and its modifiers are reapplied with the stored amplifier. A new id
     * stores the caller's instance object itself.
     */
    public void addPotionEffect(StatusEffectInstance potionEffect) {
        if (this.canBeAffected(potionEffect)) {
            if (this.activePotionEffects.containsKey(potionEffect.getEffectId())) {
                ((StatusEffectInstance)this.activePotionEffects.get(potionEffect.getEffectId())).combine(potionEffect);
                this.onChangedPotionEffect((StatusEffectInstance)this.activePotionEffects.get(Integer.valueOf(potionEffect.getEffectId())), true);
                if (Config.debugFlag == 0) {
                    return;
                }
            }
            this.activePotionEffects.put(potionEffect.getEffectId(), potionEffect);
            this.onNewPotionEffect(potionEffect);
        }
    }

    /**
     * UNDEAD entities refuse REGENERATION and POISON; every other effect, and every non-undead
     * entity, is accepted.
     */
    public boolean canBeAffected(StatusEffectInstance potioneffectIn) {
        if (this.getCreatureAttribute() == CreatureAttribute.UNDEAD) {
            int id = potioneffectIn.getEffectId();
            if (id == StatusEffect.REGENERATION.id || id == StatusEffect.POISON.id) {
                return false;
            }
        }
        return true;
    }

    /**
     * Answers independently of canBeAffected: true for every UNDEAD entity, whatever the effect.
     */
    public boolean isImmuneToEffects() {
        return this.getCreatureAttribute() == CreatureAttribute.UNDEAD;
    }

    /**
     * Drops the entry without calling onFinishedPotionEffect. Its attribute modifiers stay in
     * place and needsSync is not set, so the colour is not refreshed until another change sets it.
     */
    public void removeEffectSilently(int potionId) {
        this.activePotionEffects.remove(Integer.valueOf(potionId));
    }

    /**
     * Unlike removeEffectSilently, this runs the finish hook when the id was present, which
     * removes the modifiers and marks a resync. An absent id does nothing.
     */
    public void removePotionEffect(int potionId) {
        StatusEffectInstance statusEffectInstance = (StatusEffectInstance)this.activePotionEffects.remove(Integer.valueOf(potionId));
        if (statusEffectInstance != null) {
            this.onFinishedPotionEffect(statusEffectInstance);
        }
    }

    /**
     * Every effect hook sets needsSync. Attribute modifiers are added or removed only on the
     * server, looked up in StatusEffect.BY_ID by the effect id.
     */
    protected void onNewPotionEffect(StatusEffectInstance effect) {
        this.needsSync = true;
        if (!this.world.isRemote) {
            StatusEffect.BY_ID[effect.getEffectId()].applyAttributeModifiers(this, this.getAttributeMap(), effect.getAmplifier());
        }
    }

    /**
     * With reapply true, the old modifiers are removed before the new ones are applied, so an
     * amplifier change after combine replaces the bonus rather than stacking it.
     */
    protected void onChangedPotionEffect(StatusEffectInstance effect, boolean reapply) {
        this.needsSync = true;
        if (reapply && !this.world.isRemote) {
            StatusEffect.BY_ID[effect.getEffectId()].removeAttributeModifiers(this, this.getAttributeMap(), effect.getAmplifier());
            StatusEffect.BY_ID[effect.getEffectId()].applyAttributeModifiers(this, this.getAttributeMap(), effect.getAmplifier());
        }
    }

    protected void onFinishedPotionEffect(StatusEffectInstance effect) {
        this.needsSync = true;
        if (!this.world.isRemote) {
            StatusEffect.BY_ID[effect.getEffectId()].removeAttributeModifiers(this, this.getAttributeMap(), effect.getAmplifier());
        }
    }

    /**
     * Has no effect on an entity whose health is already zero or below. Otherwise setHealth caps
     * the result at max health.
     */
    public void heal(float amount) {
        float f = this.getHealth();
        if (f > 0.0f) {
            this.setHealth(f + amount);
        }
    }

    public final float getHealth() {
        return this.dataWatcher.getFloat(6);
    }

    /**
     * Clamps into [0, max health]: with a max of 20, 25 is stored as 20 and -3 as 0.
     */
    public void setHealth(float health) {
        this.dataWatcher.update(6, Float.valueOf(MathHelper.clamp(health, 0.0f, this.getMaxHealth())));
    }

    /**
     * Refuses damage on the client, to already-dead entities, to fire damage under FIRE_RESISTANCE
     * and to invulnerable sources. Otherwise it applies the hurt-resistance window, records the
     * attacker, knocks back on a fresh hit and plays sounds. It returns true whenever any damage
     * path was taken, partial hits included.
     */
    @Override
    public boolean attackEntityFrom(DamageSource source, float amount) {
        int flag = Config.debugFlag;
        if (this.isEntityInvulnerable(source)) {
            return false;
        }
        if (this.world.isRemote) {
            return false;
        }
        this.idleTime = 0;
        if (this.getHealth() <= 0.0f) {
            return false;
        }
        if (source.isFireDamage() && this.hasPotion(StatusEffect.FIRE_RESISTANCE)) {
            return false;
        }
        // A fire or lava hit damages the item in slot 4 by amount × 4 plus a random part of up to
        // amount × 2, and cuts the damage to three quarters. For amount 4 the item loses 16 to 23
        // durability and the entity takes 3.
        if ((source == DamageSource.IN_FIRE || source == DamageSource.LAVA) && this.getEquipmentInSlot(4) != null) {
            this.getEquipmentInSlot(4).damageItem((int)(amount * 4.0f + this.rand.nextFloat() * amount * 2.0f), this);
            amount *= 0.75f;
        }
        this.limbSwingAmount = 1.5f;
        boolean hurt = true;
        damage: {
            // Inside the window a hit only deals its excess over lastDamage, without hurt
            // animation, sound or knockback. For a hit of 4 followed by one of 6, the second deals
            // 2; a second hit of 3 is refused.
            if ((float)this.hurtResistantTime > (float)this.maxNoDamageTicks / 2.0f) {
                if (amount <= this.lastDamage) {
                    return false;
                }
                this.applyDamage(source, amount - this.lastDamage);
                this.lastDamage = amount;
                hurt = false;
                if (flag == 0) {
                    break damage;
                }
            }
            // A fresh hit restarts the window at maxNoDamageTicks and sets both visual hurt timers
            // to 10.
            this.lastDamage = amount;
            this.hurtResistantTime = this.maxNoDamageTicks;
            this.applyDamage(source, amount);
            this.hurtTime = 10;
            this.invulnerableTime = 10;
        }
        this.attackedAtYaw = 0.0f;
        Entity3 entity = source.getSourceEntity();
        attacker: {
            if (entity != null) {
                if (entity instanceof LivingEntity) {
                    this.setRevengeTarget((LivingEntity)entity);
                }
                // A player hit credits that player for 100 updates. A tamed wolf's hit counts as
                // recent for drops but leaves no player to credit.
                if (entity instanceof PlayerEntity) {
                    this.recentlyHitTicks = 100;
                    this.attackingPlayer = (PlayerEntity)entity;
                    if (flag == 0) {
                        break attacker;
                    }
                }
                if (entity instanceof Wolf && ((Wolf)entity).isTamed()) {
                    this.recentlyHitTicks = 100;
                    this.attackingPlayer = null;
                }
            }
        }
        knockback: {
            if (hurt) {
                // Entity state 2 tells clients to play the hurt reaction through
                // handleStatusUpdate. STARVE damage skips the velocity-changed roll.
                this.world.setEntityState(this, (byte)2);
                if (source != DamageSource.STARVE) {
                    this.updateRandomFlying();
                }
                if (entity != null) {
                    double d0 = entity.posX - this.posX;
                    double d1 = entity.posZ - this.posZ;
                    while (true) {
                        // If the attacker stands within 0.01 blocks horizontally, the direction is
                        // redrawn at random until it is long enough. That also keeps knockBack
                        // from dividing by a zero length.
                        if (d0 * d0 + d1 * d1 < 1.0E-4) {
                            d0 = (Math.random() - Math.random()) * 0.01;
                            d1 = (Math.random() - Math.random()) * 0.01;
                            if (flag == 0) continue;
                        } else {
                            this.attackedAtYaw = (float)(Math.atan2(d1, d0) * 180.0 / Math.PI - this.rotationYaw);
                            this.knockBack(entity, amount, d0, d1);
                        }
                        if (flag != 0) break;
                        break knockback;
                    }
                }
                // Reached only when there is no source entity: the hit is shown as coming from
                // straight ahead or straight behind.
                this.attackedAtYaw = (int)(Math.random() * 2.0) * 180;
            }
        }
        // The death sound plays only for a fresh hit. onDeathEvent runs for any hit that left
        // health at zero or below.
        if (this.getHealth() <= 0.0f) {
            String string = this.getDeathSound();
            if (hurt && string != null) {
                this.playSound(string, this.getSoundVolume(), this.getSoundPitch());
            }
            this.onDeathEvent(source);
            if (flag == 0) return true;
        }
        String string = this.getHurtSound();
        if (!hurt || string == null) return true;
        this.playSound(string, this.getSoundVolume(), this.getSoundPitch());
        return true;
    }

    /**
     * Spawns 5 item-crack particles for the stack's item id, each starting about 0.6 blocks in
     * front of the eyes. Both the start offset and the velocity are rotated by pitch and then yaw,
     * converted from degrees to radians.
     */
    public void spawnItemParticles(ItemStack itemStack) {
        int flag = Config.debugFlag;
        this.playSound(STRINGS[19], 0.8f, 0.8f + this.world.rand.nextFloat() * 0.4f);
        int index = 0;
        while (index < 5) {
            SpawnPos vec3 = new SpawnPos(((double)this.rand.nextFloat() - 0.5) * 0.1, Math.random() * 0.1 + 0.1, 0.0);
            vec3 = vec3.rotatePitch(- this.rotationPitch * 3.1415927f / 180.0f);
            vec3 = vec3.rotateYaw(- this.rotationYaw * 3.1415927f / 180.0f);
            double d0 = (double)(- this.rand.nextFloat()) * 0.6 - 0.3;
            SpawnPos vec32 = new SpawnPos(((double)this.rand.nextFloat() - 0.5) * 0.3, d0, 0.6);
            vec32 = vec32.rotatePitch(- this.rotationPitch * 3.1415927f / 180.0f);
            vec32 = vec32.rotateYaw(- this.rotationYaw * 3.1415927f / 180.0f);
            vec32 = vec32.add(this.posX, this.posY + (double)this.getEyeHeight(), this.posZ);
            this.world.spawnParticle(EnumParticleTypes.ITEM_CRACK, vec32.x, vec32.y, vec32.z, vec3.x, vec3.y + 0.05, vec3.z, Item.getIdFromItem(itemStack.getItem()));
            ++index;
            if (flag != 0) break;
        }
    }

    /**
     * Score goes to getAttackTarget rather than to the damage source, and only when scoreValue is
     * not negative. The source entity is told of the kill, the combat tracker is expired, and
     * entity state 3 is broadcast. Loot is dropped only on the server.
     */
    public void onDeathEvent(DamageSource source) {
        Entity3 entity = source.getSourceEntity();
        LivingEntity livingEntity = this.getAttackTarget();
        if (this.scoreValue >= 0 && livingEntity != null) {
            livingEntity.addToPlayerScore(this, this.scoreValue);
        }
        if (entity != null) {
            entity.onKillEntity(this);
        }
        this.dead = true;
        this.getCombatTracker().expire();
        if (!this.world.isRemote) {
            int looting = 0;
            if (entity instanceof PlayerEntity) {
                // The loot level comes from EnchantmentHelper.getFeatherFallingLevel of a player
                // killer; any other killer gives 0.
                looting = EnchantmentHelper.getFeatherFallingLevel((LivingEntity)entity);
            }
            if (this.canDropLoot() && this.world.getGameRules().getBoolean(STRINGS[6])) {
                this.dropLoot(this.recentlyHitTicks > 0, looting);
                this.dropSpecialLoot(this.recentlyHitTicks > 0, looting);
                // The rare drop needs a recent player hit and succeeds with chance 2.5% plus 1%
                // per level, so 5.5% at level 3.
                if (this.recentlyHitTicks > 0 && this.rand.nextFloat() < 0.025f + (float)looting * 0.01f) {
                    this.dropRandomItems();
                }
            }
        }
        this.world.setEntityState(this, (byte)3);
    }

    protected void dropSpecialLoot(boolean wasRecentlyHit, int lootingModifier) {
    }

    /**
     * The knock is skipped with a probability equal to the KNOCKBACK_RESISTANCE value, so a value
     * of 1 or more blocks it every time. Otherwise current motion is halved, 0.4 is pushed away
     * from the (xRatio, zRatio) direction, and 0.4 is added upward, with vertical speed capped at
     * 0.4.
     */
    public void knockBack(Entity3 entity, float strength, double xRatio, double zRatio) {
        if (this.rand.nextDouble() >= this.getAttributeInstance(Attributes.KNOCKBACK_RESISTANCE).getValue()) {
            this.isAirBorne = true;
            float f2 = MathHelper.sqrt(xRatio * xRatio + zRatio * zRatio);
            float f3 = 0.4f;
            this.motionX /= 2.0;
            this.motionY /= 2.0;
            this.motionZ /= 2.0;
            // The ratios point toward the attacker, so they are subtracted. An attacker on the +x
            // side from a standing start gives motionX -0.4 and motionY 0.4.
            this.motionX -= xRatio / (double)f2 * (double)f3;
            this.motionY += (double)f3;
            this.motionZ -= zRatio / (double)f2 * (double)f3;
            if (this.motionY > (double)0.4f) {
                this.motionY = 0.4f;
            }
        }
    }

    /**
     * A subclass returning null silences the hurt sound; attackEntityFrom and handleStatusUpdate
     * both check for null.
     */
    protected String getHurtSound() {
        return STRINGS[16];
    }

    protected String getDeathSound() {
        return STRINGS[7];
    }

    protected void dropRandomItems() {
    }

    protected void dropLoot(boolean wasRecentlyHit, int lootingModifier) {
    }

    /**
     * Tests the block at the entity's feet, the floor of the bounding box's minY. Ladders and
     * vines count, except for players in spectator mode.
     */
    public boolean isOnLadder() {
        int x = MathHelper.floor(this.posX);
        int y = MathHelper.floor(this.getBoundingBox().minY);
        int z = MathHelper.floor(this.posZ);
        Config block = this.world.getBlockState(new BlockPos(x, y, z)).getBlock();
        return (block == Blocks.LADDER || block == Blocks.VINE) && (!(this instanceof PlayerEntity) || !((PlayerEntity)this).isSpectator());
    }

    /** The entity's type: its class (what a world-side type check takes). */
    public Class<?> getType() {
        return this.getClass();
    }

    /**
     * Both flags must agree: an entity that is not yet marked dead but has zero health already
     * counts as not alive.
     */
    @Override
    public boolean isAlive() {
        return !this.isDead && this.getHealth() > 0.0f;
    }

    /**
     * The first 3 blocks of a fall are free, plus amplifier + 1 blocks under JUMP_BOOST, and the
     * rest is scaled by the multiplier and rounded up. A fall of 7 deals 4 damage, or 2 with
     * JUMP_BOOST amplifier 1. The block 0.2 below the feet adds its step sound.
     */
    @Override
    public void onFallDamage(float fallDistance, float damageMultiplier) {
        super.onFallDamage(fallDistance, damageMultiplier);
        StatusEffectInstance statusEffectInstance = this.getActivePotionEffect(StatusEffect.JUMP_BOOST);
        float f = statusEffectInstance != null ? (float)(statusEffectInstance.getAmplifier() + 1) : 0.0f;
        int damage = MathHelper.ceiling((fallDistance - 3.0f - f) * damageMultiplier);
        if (damage > 0) {
            this.playSound(this.getFallSound(damage), 1.0f, 1.0f);
            this.attackEntityFrom(DamageSource.FALL, damage);
            int x = MathHelper.floor(this.posX);
            int y = MathHelper.floor(this.posY - (double)0.2f);
            int z = MathHelper.floor(this.posZ);
            Config block = this.world.getBlockState(new BlockPos(x, y, z)).getBlock();
            if (block.getMaterial() != Material.AIR) {
                SoundType stepSound = block.stepSound;
                this.playSound(stepSound.getStepSound(), stepSound.getVolume() * 0.5f, stepSound.getPitch() * 0.75f);
            }
        }
    }

    /**
     * Falls dealing more than 4 damage use STRINGS[18]; smaller ones use STRINGS[17].
     */
    protected String getFallSound(int distance) {
        return distance > 4 ? STRINGS[18] : STRINGS[17];
    }

    @Override
    public void resetHurtTimers() {
        this.hurtTime = 10;
        this.invulnerableTime = 10;
        this.attackedAtYaw = 0.0f;
    }

    /**
     * Adds damageReduceAmount for every ArmorItem found anywhere in getEquipmentAndArmor. Empty
     * slots and non-armor items add nothing.
     */
    public int getTotalArmorValue() {
        int flag = Config.debugFlag;
        int total = 0;
        ItemStack[] itemStackArray = this.getEquipmentAndArmor();
        int length = itemStackArray.length;
        int index = 0;
        while (index < length) {
            ItemStack itemStack = itemStackArray[index];
            if (itemStack != null && itemStack.getItem() instanceof ArmorItem) {
                total += ((ArmorItem)itemStack.getItem()).damageReduceAmount;
            }
            ++index;
            if (flag != 0) break;
        }
        return total;
    }

    protected void damageArmor(float damage) {
    }

    /**
     * Scales blockable damage by (25 - armor) / 25, so 10 armor turns 5 damage into 3. damageArmor
     * is handed the amount from before the reduction.
     */
    protected float applyArmorCalculations(DamageSource source, float damage) {
        if (!source.isUnblockable()) {
            int n = 25 - this.getTotalArmorValue();
            float f = damage * (float)n;
            this.damageArmor(damage);
            damage = f / 25.0f;
        }
        return damage;
    }

    /**
     * Absolute damage skips every reduction. RESISTANCE removes 20% per level (amplifier + 1)
     * except against OUT_OF_WORLD. Protection is capped at 20, which removes at most 80%. For
     * example, 10 damage at RESISTANCE amplifier 0 becomes 8, and protection 8 then makes it 8 ×
     * 17 / 25 = 5.44.
     */
    protected float applyPotionDamageCalculations(DamageSource source, float damage) {
        if (source.isAbsolute()) {
            return damage;
        }
        if (this.hasPotion(StatusEffect.RESISTANCE) && source != DamageSource.OUT_OF_WORLD) {
            int n = (this.getActivePotionEffect(StatusEffect.RESISTANCE).getAmplifier() + 1) * 5;
            int n2 = 25 - n;
            float f = damage * (float)n2;
            damage = f / 25.0f;
        }
        // Damage already reduced to zero or below returns 0, skipping the protection lookup.
        if (damage <= 0.0f) {
            return 0.0f;
        }
        int n = EnchantmentHelper.getProtectionAmount(this.getEquipmentAndArmor(), source);
        if (n > 20) {
            n = 20;
        }
        if (n > 0 && n <= 20) {
            int n3 = 25 - n;
            float f = damage * (float)n3;
            damage = f / 25.0f;
        }
        return damage;
    }

    /**
     * Runs armor then potion and enchantment reductions, then drains absorption before health.
     * With 6 damage and 4 absorption, absorption drops to 0 and health by 2. The tracker records
     * the old health and the amount lost; if nothing reaches health, neither health nor the
     * tracker changes.
     */
    protected void applyDamage(DamageSource damageSrc, float damageAmount) {
        if (!this.isEntityInvulnerable(damageSrc)) {
            float f = this.applyArmorCalculations(damageSrc, damageAmount);
            f = this.applyPotionDamageCalculations(damageSrc, f);
            float f2 = f;
            f = Math.max(f - this.getAbsorptionAmount(), 0.0f);
            this.setAbsorptionAmount(this.getAbsorptionAmount() - (f2 - f));
            if (f != 0.0f) {
                float f3 = this.getHealth();
                this.setHealth(f3 - f);
                this.getCombatTracker().record(damageSrc, f3, f);
                this.setAbsorptionAmount(this.getAbsorptionAmount() - f);
            }
        }
    }

    public ActionTracker getCombatTracker() {
        return this.combatTracker;
    }

    /**
     * Prefers the combat tracker's target, then the credited player, then the revenge target, and
     * returns null when none is set.
     */
    public LivingEntity getAttackTarget() {
        return this.combatTracker.findTarget() != null ? this.combatTracker.findTarget() : (this.attackingPlayer != null ? this.attackingPlayer : (this.revengeTarget != null ? this.revengeTarget : null));
    }

    public final float getMaxHealth() {
        return (float)this.getAttributeInstance(Attributes.MAX_HEALTH).getValue();
    }

    /**
     * The arrow count is stored as a byte, so values above 127 wrap when set through
     * setArrowCount.
     */
    public final int getArrowCount() {
        return this.dataWatcher.getByte(9);
    }

    public final void setArrowCount(int count) {
        this.dataWatcher.update(9, (byte)count);
    }

    /**
     * The default swing lasts 6 updates. HASTE shortens it to 5 - amplifier (4 at amplifier 1).
     * MINING_FATIGUE lengthens it to 6 + 2 × (amplifier + 1) (8 at amplifier 0). HASTE wins when
     * both are active.
     */
    private int getSwingDuration() {
        return this.hasPotion(StatusEffect.HASTE) ? 6 - (1 + this.getActivePotionEffect(StatusEffect.HASTE).getAmplifier()) * 1 : (this.hasPotion(StatusEffect.MINING_FATIGUE) ? 6 + (1 + this.getActivePotionEffect(StatusEffect.MINING_FATIGUE).getAmplifier()) * 2 : 6);
    }

    /**
     * A new swing starts only when none is running, when the current one has passed half its
     * duration, or when the tick count is negative. On a World3 world the swing is broadcast to
     * every tracking client.
     */
    public void swingArm() {
        if (!this.isSwinging || this.swingProgressTicks >= this.getSwingDuration() / 2 || this.swingProgressTicks < 0) {
            this.swingProgressTicks = -1;
            this.isSwinging = true;
            if (this.world instanceof World3) {
                ((World3)this.world).getEntityTracker().sendToAllTracking(this, new SwingArmPacket(this, 0));
            }
        }
    }

    /**
     * Handles the states sent by attackEntityFrom (2) and onDeathEvent (3) on the receiving side.
     * State 2 replays the hurt timers, knock pose and hurt sound; on a remote world the
     * zero-damage attackEntityFrom call returns at its client check. State 3 plays the death
     * sound, zeroes health and runs onDeathEvent. Other ids go to the superclass.
     */
    @Override
    public void handleStatusUpdate(byte id) {
        int flag = Config.debugFlag;
        if (id == 2) {
            this.limbSwingAmount = 1.5f;
            this.hurtResistantTime = this.maxNoDamageTicks;
            this.hurtTime = 10;
            this.invulnerableTime = 10;
            this.attackedAtYaw = 0.0f;
            if (this.getHurtSound() != null) {
                this.playSound(this.getHurtSound(), this.getSoundVolume(), (this.rand.nextFloat() - this.rand.nextFloat()) * 0.2f + 1.0f);
            }
            this.attackEntityFrom(DamageSource.GENERIC, 0.0f);
            if (flag == 0) return;
        }
        if (id == 3) {
            if (this.getDeathSound() != null) {
                this.playSound(this.getDeathSound(), this.getSoundVolume(), (this.rand.nextFloat() - this.rand.nextFloat()) * 0.2f + 1.0f);
            }
            this.setHealth(0.0f);
            this.onDeathEvent(DamageSource.GENERIC);
            if (flag == 0) return;
        }
        super.handleStatusUpdate(id);
    }

    @Override
    protected void applyGenericDamage() {
        this.attackEntityFrom(DamageSource.OUT_OF_WORLD, 4.0f);
    }

    /**
     * The ticks run from 0 up to duration - 1 and then reset, so with the default 6 the progress
     * values are 0, 1/6 … 5/6 and back to 0, never reaching 1. When not swinging the progress
     * stays 0.
     */
    protected void updateSwingProgress() {
        int duration = this.getSwingDuration();
        if (this.isSwinging) {
            ++this.swingProgressTicks;
            if (this.swingProgressTicks >= duration) {
                this.swingProgressTicks = 0;
                this.isSwinging = false;
                if (Config.debugFlag != 0) {
                    this.swingProgressTicks = 0;
                }
            }
        } else {
            this.swingProgressTicks = 0;
        }
        this.swingProgress = (float)this.swingProgressTicks / (float)duration;
    }

    public AttributeInstance getAttributeInstance(Key attribute) {
        return this.getAttributeMap().getByKey(attribute);
    }

    public AttributeInstance getAttribute(Key attribute) { return this.getAttributeInstance(attribute); }

    /**
     * Creating the map on first access lets registerAttributes, which runs from the constructor,
     * use it without relying on field initialization order.
     */
    public ObjectRegistry getAttributeMap() {
        if (this.attributeMap == null) {
            this.attributeMap = new SimpleAttributeMap();
        }
        return this.attributeMap;
    }

    /**
     * The default category. Subclasses returning UNDEAD change which effects canBeAffected
     * accepts.
     */
    public CreatureAttribute getCreatureAttribute() {
        return CreatureAttribute.UNDEFINED;
    }

    public abstract ItemStack getHeldItem();

    /**
     * Indices 0 to 4 are read by updateAnimation, and slot 4 is the one damaged by fire and lava
     * hits.
     */
    public abstract ItemStack getEquipmentInSlot(int slot);

    public abstract ItemStack getArmorInSlot(int slot);

    @Override
    public abstract void setItemInSlot(int slot, ItemStack stack);

    /**
     * Any existing sprint modifier is removed before sprinting adds it again. The bonus can
     * therefore never be applied twice, and it goes away when sprinting stops.
     */
    @Override
    public void setSprinting(boolean sprinting) {
        super.setSprinting(sprinting);
        AttributeInstance attributeInstance = this.getAttributeInstance(Attributes.MOVEMENT_SPEED);
        if (attributeInstance.getModifier(SPEED_MODIFIER_ID) != null) {
            attributeInstance.removeModifier(speedModifier);
        }
        if (sprinting) {
            attributeInstance.applyModifier(speedModifier);
        }
    }

    @Override
    public abstract ItemStack[] getEquipmentAndArmor();

    protected float getSoundVolume() {
        return 1.0f;
    }

    /**
     * Pitch is centred on 1.0, or 1.5 for babies, with a spread of ±0.2 from the difference of two
     * random floats.
     */
    protected float getSoundPitch() {
        return this.isBaby() ? (this.rand.nextFloat() - this.rand.nextFloat()) * 0.2f + 1.5f : (this.rand.nextFloat() - this.rand.nextFloat()) * 0.2f + 1.0f;
    }

    /**
     * True once health reaches zero. updateMovementState then clears all movement inputs and
     * jumping.
     */
    protected boolean isMovementBlocked() {
        return this.getHealth() <= 0.0f;
    }

    /**
     * Defaults to the top of the mount's bounding box. Otherwise it scans the offsets dx -1 to 1
     * and dz -1 to 0, skipping 0,0, for a spot whose box, raised one block, has no collisions.
     */
    public void findSafePosition(Entity3 entity) {
        int flag = Config.debugFlag;
        double d0 = entity.posX;
        double d1 = entity.getBoundingBox().minY + (double)entity.height;
        double d2 = entity.posZ;
        int radius = 1;
        for (int dx = - radius; dx <= radius; ++dx) {
            if (flag != 0) return;
            for (int dz = - radius; dz < radius; ++dz) {
                if (dx != 0 || dz != 0) {
                    int x = (int)(this.posX + (double)dx);
                    int z = (int)(this.posZ + (double)dz);
                    BoundingBox axisAlignedBB = this.getBoundingBox().offset(dx, 1.0, dz);
                    if (this.world.getCollisionBoxes(axisAlignedBB).isEmpty()) {
                        // A solid top at the entity's own level wins at once and places it one
                        // block up. A solid top or water one level lower is only remembered as a
                        // fallback, and the last such offset found is used.
                        if (World2.doesBlockHaveSolidTopSurface(this.world, new BlockPos(x, (int)this.posY, z))) {
                            this.setPositionAndUpdate(this.posX + (double)dx, this.posY + 1.0, this.posZ + (double)dz);
                            return;
                        }
                        if (World2.doesBlockHaveSolidTopSurface(this.world, new BlockPos(x, (int)this.posY - 1, z)) || this.world.getBlockState(new BlockPos(x, (int)this.posY - 1, z)).getBlock().getMaterial() == Material.WATER) {
                            d0 = this.posX + (double)dx;
                            d1 = this.posY + 1.0;
                            d2 = this.posZ + (double)dz;
                        }
                    }
                }
            }
        }
        this.setPositionAndUpdate(d0, d1, d2);
    }

    @Override
    public boolean canBeCollidedWith() {
        return !this.isDead;
    }

    protected float getJumpUpwardsMotion() {
        return 0.42f;
    }

    /**
     * The base jump is 0.42, plus 0.1 per JUMP_BOOST level. Sprinting adds a 0.2 push along the
     * facing yaw: yaw 0 gives motionZ +0.2, and yaw 90 gives motionX -0.2.
     */
    protected void jumpUp() {
        this.motionY = this.getJumpUpwardsMotion();
        if (this.hasPotion(StatusEffect.JUMP_BOOST)) {
            this.motionY += (double)((float)(this.getActivePotionEffect(StatusEffect.JUMP_BOOST).getAmplifier() + 1) * 0.1f);
        }
        if (this.isSprinting()) {
            float f = this.rotationYaw * 0.017453292f;
            this.motionX -= (double)(MathHelper.sin(f) * 0.2f);
            this.motionZ += (double)(MathHelper.cos(f) * 0.2f);
        }
        this.isAirBorne = true;
    }

    protected void swimUpward() {
        this.motionY += (double)0.04f;
    }

    protected void lavaSwimUp() {
        this.motionY += (double)0.04f;
    }

    /**
     * Physics runs only where isServerWorld holds; limb swing is updated on both sides. Water,
     * lava and ground/air movement each accelerate by the input, move, then apply their own drag
     * and gravity.
     */
    public void moveWithHeading(float strafe, float forward) {
        int flag = Config.debugFlag;
        movement: {
            if (this.isServerWorld()) {
                if (this.isInWater() && (!(this instanceof PlayerEntity) || !((PlayerEntity)this).abilities.flying)) {
                    double d1 = this.posY;
                    float f3 = 0.8f;
                    float f2 = 0.02f;
                    // The level from EnchantmentHelper.getBlastProtectionLevel is capped at 3 and
                    // halved off the ground, then used to blend by level/3. At 3 on the ground,
                    // drag becomes 0.546 and acceleration equals the AI speed; at 0, water keeps
                    // drag 0.8 and acceleration 0.02.
                    float f = EnchantmentHelper.getBlastProtectionLevel(this);
                    if (f > 3.0f) {
                        f = 3.0f;
                    }
                    if (!this.onGround) {
                        f *= 0.5f;
                    }
                    if (f > 0.0f) {
                        f3 += (0.54600006f - f3) * f / 3.0f;
                        f2 += (this.getAIMoveSpeed() * 1.0f - f2) * f / 3.0f;
                    }
                    this.moveRelative(strafe, forward, f2);
                    this.moveEntity(this.motionX, this.motionY, this.motionZ);
                    this.motionX *= (double)f3;
                    this.motionY *= (double)0.8f;
                    this.motionZ *= (double)f3;
                    this.motionY -= 0.02;
                    // When pushing into a wall while a spot 0.6 above the starting height is still
                    // liquid, motionY is set to 0.3 so the entity can climb out of water or lava.
                    if (!this.isCollidedHorizontally || !this.isOffsetPositionInLiquid(this.motionX, this.motionY + (double)0.6f - this.posY + d1, this.motionZ)) {
                        break movement;
                    }
                    this.motionY = 0.3f;
                    if (flag == 0) break movement;
                }
                if (this.isInLava() && (!(this instanceof PlayerEntity) || !((PlayerEntity)this).abilities.flying)) {
                    double d1 = this.posY;
                    this.moveRelative(strafe, forward, 0.02f);
                    this.moveEntity(this.motionX, this.motionY, this.motionZ);
                    this.motionX *= 0.5;
                    this.motionY *= 0.5;
                    this.motionZ *= 0.5;
                    this.motionY -= 0.02;
                    if (!this.isCollidedHorizontally || !this.isOffsetPositionInLiquid(this.motionX, this.motionY + (double)0.6f - this.posY + d1, this.motionZ)) {
                        break movement;
                    }
                    this.motionY = 0.3f;
                    if (flag == 0) break movement;
                }
                float f4 = 0.91f;
                if (this.onGround) {
                    f4 = this.world.getBlockState(new BlockPos(MathHelper.floor(this.posX), MathHelper.floor(this.getBoundingBox().minY) - 1, MathHelper.floor(this.posZ))).getBlock().slipperiness * 0.91f;
                }
                // On the ground, acceleration is the AI speed times 0.16277136 / f4³, where f4 is
                // slipperiness × 0.91. A slipperiness of 0.6 gives f4 = 0.546 and a factor of
                // about 1.0; 0.98 gives f4 ≈ 0.892 and a factor of about 0.23, so slippery blocks
                // accelerate less.
                float f2 = 0.16277136f / (f4 * f4 * f4);
                float f;
                if (this.onGround) {
                    f = this.getAIMoveSpeed() * f2;
                    if (flag != 0) {
                        f = this.jumpMovementFactor;
                    }
                } else {
                    f = this.jumpMovementFactor;
                }
                this.moveRelative(strafe, forward, f);
                float f3 = 0.91f;
                if (this.onGround) {
                    f3 = this.world.getBlockState(new BlockPos(MathHelper.floor(this.posX), MathHelper.floor(this.getBoundingBox().minY) - 1, MathHelper.floor(this.posZ))).getBlock().slipperiness * 0.91f;
                }
                // On a ladder or vine, horizontal speed is clamped to ±0.15, fall distance is
                // cleared and descent is limited to 0.15 per update. A sneaking player does not
                // descend at all.
                if (this.isOnLadder()) {
                    float limit = 0.15f;
                    this.motionX = MathHelper.clamp(this.motionX, (double)(- limit), (double)limit);
                    this.motionZ = MathHelper.clamp(this.motionZ, (double)(- limit), (double)limit);
                    this.fallDistance = 0.0f;
                    if (this.motionY < -0.15) {
                        this.motionY = -0.15;
                    }
                    boolean sneakingPlayer = this.isSneaking() && this instanceof PlayerEntity;
                    if (sneakingPlayer && this.motionY < 0.0) {
                        this.motionY = 0.0;
                    }
                }
                this.moveEntity(this.motionX, this.motionY, this.motionZ);
                // Moving into a wall while on a climbable block sets an upward speed of 0.2.
                if (this.isCollidedHorizontally && this.isOnLadder()) {
                    this.motionY = 0.2;
                }
                gravity: {
                    // On the client, an entity over an unloaded chunk does not fall.
                    if (this.world.isRemote && (!this.world.isBlockLoaded(new BlockPos((int)this.posX, 0, (int)this.posZ)) || !this.world.getChunkAt(new BlockPos((int)this.posX, 0, (int)this.posZ)).isLoaded())) {
                        // Above y 0 such an entity sinks slowly at 0.1 per update; at or below 0
                        // it is held still.
                        if (this.posY > 0.0) {
                            this.motionY = -0.1;
                            if (flag == 0) break gravity;
                        }
                        this.motionY = 0.0;
                        if (flag != 0) {
                            this.motionY -= 0.08;
                        }
                    } else {
                        this.motionY -= 0.08;
                    }
                }
                // Gravity of 0.08 is followed by vertical drag of 0.98 and horizontal drag f3,
                // which is 0.91 in the air and slipperiness × 0.91 on the ground.
                this.motionY *= (double)0.98f;
                this.motionX *= (double)f3;
                this.motionZ *= (double)f3;
            }
        }
        this.prevLimbSwingAmount = this.limbSwingAmount;
        double d0 = this.posX - this.prevPosX;
        double d2 = this.posZ - this.prevPosZ;
        // Distance moved this update, times 4 and capped at 1, is the target the limb swing eases
        // toward by 40%. Moving 0.1 gives a target of 0.4, so a swing of 0 rises to 0.16.
        float f = MathHelper.sqrt(d0 * d0 + d2 * d2) * 4.0f;
        if (f > 1.0f) {
            f = 1.0f;
        }
        this.limbSwingAmount += (f - this.limbSwingAmount) * 0.4f;
        this.limbSwing += this.limbSwingAmount;
    }

    public float getAIMoveSpeed() {
        return this.landMovementFactor;
    }

    public void setAIMoveSpeed(float speedIn) {
        this.landMovementFactor = speedIn;
    }

    /**
     * Only records the target as the last attacker and reports no attack. Subclasses override this
     * to deal damage.
     */
    public boolean attackEntityAsMob(Entity3 entityIn) {
        this.setLastAttacker(entityIn);
        return false;
    }

    public boolean isLeashable() {
        return false;
    }

    /**
     * On the server it ages stuck arrows, broadcasts equipment changes and expires the combat
     * tracker every 20 updates. On both sides it then runs updateMovementState and updates body
     * and head yaw, keeping prev* angles within 180 degrees of the current ones.
     */
    @Override
    public void updateAnimation() {
        int flag = Config.debugFlag;
        super.updateAnimation();
        if (!this.world.isRemote) {
            int arrows = this.getArrowCount();
            if (arrows > 0) {
                if (this.freezeTicks <= 0) {
                    // The timer for removing one arrow is 20 × (30 - arrows): 580 updates with one
                    // arrow, 500 with five.
                    this.freezeTicks = 20 * (30 - arrows);
                }
                --this.freezeTicks;
                if (this.freezeTicks <= 0) {
                    this.setArrowCount(arrows - 1);
                }
            }
            int slot = 0;
            int check;
            while (true) {
                if (slot < 5) {
                    ItemStack previous = this.lastEquipment[slot];
                    ItemStack current = this.getEquipmentInSlot(slot);
                    check = ItemStack.areStacksEqual(current, previous) ? 1 : 0;
                    if (flag != 0) break;
                    // A changed slot is broadcast to tracking clients, the previous stack's
                    // modifiers are taken off and the new one's applied, and a copy is kept for
                    // the next comparison.
                    if (check == 0) {
                        ((World3)this.world).getEntityTracker().sendToAllTracking(this, new EntityEquipmentPacket(this.getEntityId(), slot, current));
                        if (previous != null) {
                            this.attributeMap.applyEntries(previous.getAttributeModifiers());
                        }
                        if (current != null) {
                            this.attributeMap.applyEntriesAndRecord(current.getAttributeModifiers());
                        }
                        this.lastEquipment[slot] = current == null ? null : current.copy();
                    }
                    ++slot;
                    if (flag == 0) continue;
                }
                check = this.ticksExisted % 20;
                break;
            }
            if (check == 0) {
                this.getCombatTracker().expire();
            }
        }
        this.updateMovementState();
        double d0 = this.posX - this.prevPosX;
        double d1 = this.posZ - this.prevPosZ;
        float f = (float)(d0 * d0 + d1 * d1);
        float f2 = this.renderYawHead;
        float f3 = 0.0f;
        this.prevSwimAmount = this.swimAmount;
        float f4 = 0.0f;
        // Moving more than 0.05 blocks per update sets the body's target yaw from the movement
        // direction. Swinging points the body along the facing yaw instead, and being airborne
        // zeroes the swim target.
        if (f > 0.0025000002f) {
            f4 = 1.0f;
            f3 = (float)Math.sqrt(f) * 3.0f;
            f2 = (float)Math.atan2(d1, d0) * 180.0f / 3.1415927f - 90.0f;
        }
        if (this.swingProgress > 0.0f) {
            f2 = this.rotationYaw;
        }
        if (!this.onGround) {
            f4 = 0.0f;
        }
        this.swimAmount += (f4 - this.swimAmount) * 0.3f;
        this.world.profiler.startSection(STRINGS[21]);
        float rotation = this.updateBodyRotation(f2, f3);
        this.world.profiler.endSection();
        this.world.profiler.startSection(STRINGS[20]);
        // Each pair of loops shifts the prev angle by 360 until the difference lies in [-180,
        // 180). For a yaw of 350 and a prev of 10, prev becomes 370 and the difference -20, so
        // interpolation turns the short way.
        while (this.rotationYaw - this.prevRotationYaw < -180.0f) {
            this.prevRotationYaw -= 360.0f;
            if (flag != 0) break;
        }
        while (this.rotationYaw - this.prevRotationYaw >= 180.0f) {
            this.prevRotationYaw += 360.0f;
            if (flag != 0) break;
        }
        while (this.renderYawHead - this.prevRenderYawHead < -180.0f) {
            this.prevRenderYawHead -= 360.0f;
            if (flag != 0) break;
        }
        while (this.renderYawHead - this.prevRenderYawHead >= 180.0f) {
            this.prevRenderYawHead += 360.0f;
            if (flag != 0) break;
        }
        while (this.rotationPitch - this.prevRotationPitch < -180.0f) {
            this.prevRotationPitch -= 360.0f;
            if (flag != 0) break;
        }
        while (this.rotationPitch - this.prevRotationPitch >= 180.0f) {
            this.prevRotationPitch += 360.0f;
            if (flag != 0) break;
        }
        while (this.rotationYawHead - this.prevRotationYawHead < -180.0f) {
            this.prevRotationYawHead -= 360.0f;
            if (flag != 0) break;
        }
        while (this.rotationYawHead - this.prevRotationYawHead >= 180.0f) {
            this.prevRotationYawHead += 360.0f;
            if (flag != 0) break;
        }
        this.world.profiler.endSection();
        this.bodyYawOffset += rotation;
    }

    /**
     * Eases renderYawHead 30% toward the target, then keeps it within 75 degrees of rotationYaw.
     * Beyond 50 degrees it is pulled a further 20% closer, so a clamp at 75 ends at 60. A
     * pre-clamp difference outside [-90, 90) negates the returned distance.
     */
    protected float updateBodyRotation(float targetYaw, float distance) {
        float f = MathHelper.wrapDegrees(targetYaw - this.renderYawHead);
        this.renderYawHead += f * 0.3f;
        float f2 = MathHelper.wrapDegrees(this.rotationYaw - this.renderYawHead);
        boolean flag = f2 < -90.0f || f2 >= 90.0f;
        if (f2 < -75.0f) {
            f2 = -75.0f;
        }
        if (f2 >= 75.0f) {
            f2 = 75.0f;
        }
        this.renderYawHead = this.rotationYaw - f2;
        if (f2 * f2 > 2500.0f) {
            this.renderYawHead += f2 * 0.2f;
        }
        if (flag) {
            distance *= -1.0f;
        }
        return distance;
    }

    /**
     * Counts down the jump cooldown, then either interpolates toward the server's target or
     * applies client-side drag. It zeroes tiny motion, clears inputs for dead entities, and
     * handles jumping. The decayed inputs go to moveWithHeading, and finally the server pushes
     * nearby entities.
     */
    public void updateMovementState() {
        int flag = Config.debugFlag;
        if (this.jumpTicks > 0) {
            --this.jumpTicks;
        }
        interpolation: {
            if (this.interpSteps > 0) {
                // Each update covers 1/interpSteps of the remaining gap. With 3 steps from 0 to 9
                // the positions are 3, 6, then 9, and yaw takes the shorter way around through
                // wrapDegrees.
                double d0 = this.posX + (this.interpX - this.posX) / (double)this.interpSteps;
                double d1 = this.posY + (this.interpY - this.posY) / (double)this.interpSteps;
                double d2 = this.posZ + (this.interpZ - this.posZ) / (double)this.interpSteps;
                double d3 = MathHelper.wrapDegrees(this.interpYaw - (double)this.rotationYaw);
                this.rotationYaw = (float)((double)this.rotationYaw + d3 / (double)this.interpSteps);
                this.rotationPitch = (float)((double)this.rotationPitch + (this.interpPitch - (double)this.rotationPitch) / (double)this.interpSteps);
                --this.interpSteps;
                this.setPosition(d0, d1, d2);
                this.setRotation(this.rotationYaw, this.rotationPitch);
                if (flag == 0) break interpolation;
            }
            if (!this.isServerWorld()) {
                this.motionX *= 0.98;
                this.motionY *= 0.98;
                this.motionZ *= 0.98;
            }
        }
        // Motion components below 0.005 are snapped to zero so the entity comes to a full stop
        // instead of drifting.
        if (Math.abs(this.motionX) < 0.005) {
            this.motionX = 0.0;
        }
        if (Math.abs(this.motionY) < 0.005) {
            this.motionY = 0.0;
        }
        if (Math.abs(this.motionZ) < 0.005) {
            this.motionZ = 0.0;
        }
        this.world.profiler.startSection(STRINGS[3]);
        ai: {
            if (this.isMovementBlocked()) {
                this.jumping = false;
                this.moveStrafing = 0.0f;
                this.moveForward = 0.0f;
                this.moveVertical = 0.0f;
                if (flag == 0) break ai;
            }
            if (this.isServerWorld()) {
                this.world.profiler.startSection(STRINGS[5]);
                this.updateRiding();
                this.world.profiler.endSection();
            }
        }
        this.world.profiler.endSection();
        this.world.profiler.startSection(STRINGS[4]);
        jump: {
            // In water or lava, jump swims upward and skips ground jumping. On the ground a jump
            // needs the 10-update cooldown to have expired, and releasing jump clears it so each
            // new press can jump at once.
            if (this.jumping) {
                if (this.isInWater()) {
                    this.swimUpward();
                    if (flag == 0) break jump;
                }
                if (this.isInLava()) {
                    this.lavaSwimUp();
                    if (flag == 0) break jump;
                }
                if (this.onGround && this.jumpTicks == 0) {
                    this.jumpUp();
                    this.jumpTicks = 10;
                    if (flag != 0) {
                        this.jumpTicks = 0;
                    }
                }
            } else {
                this.jumpTicks = 0;
            }
        }
        this.world.profiler.endSection();
        this.world.profiler.startSection(STRINGS[1]);
        // Strafe and forward input decay by 2% per update and vertical input by 10%, before they
        // drive moveWithHeading.
        this.moveStrafing *= 0.98f;
        this.moveForward *= 0.98f;
        this.moveVertical *= 0.9f;
        this.moveWithHeading(this.moveStrafing, this.moveForward);
        this.world.profiler.endSection();
        this.world.profiler.startSection(STRINGS[2]);
        if (!this.world.isRemote) {
            this.collideWithNearbyEntities();
        }
        this.world.profiler.endSection();
    }

    protected void updateRiding() {
    }

    /**
     * Checks entities within a box widened by 0.2 horizontally. Each pushable one is asked,
     * through collideWithEntity, to apply its collision against this entity.
     */
    protected void collideWithNearbyEntities() {
        int flag = Config.debugFlag;
        List list = this.world.getEntitiesWithinAABBExcludingEntity(this, this.getBoundingBox().expand(0.2f, 0.0, 0.2f));
        if (list != null && !list.isEmpty()) {
            int index = 0;
            while (index < list.size()) {
                Entity3 entity = (Entity3)list.get(index);
                if (entity.canBePushed()) {
                    this.collideWithEntity(entity);
                }
                ++index;
                if (flag != 0) break;
            }
        }
    }

    protected void collideWithEntity(Entity3 entityIn) {
        entityIn.applyEntityCollision(this);
    }

    /**
     * A null argument means dismount. On the server the entity is first moved to a safe spot next
     * to the mount, then both links are cleared. Any other argument goes to the superclass.
     */
    @Override
    public void dismountEntity(Entity3 entityIn) {
        if (this.ridingEntity != null && entityIn == null) {
            if (!this.world.isRemote) {
                this.findSafePosition(this.ridingEntity);
            }
            if (this.ridingEntity != null) {
                this.ridingEntity.rider = null;
            }
            this.ridingEntity = null;
            if (Config.debugFlag == 0) {
                return;
            }
        }
        super.dismountEntity(entityIn);
    }

    @Override
    public void resetRenderState() {
        super.resetRenderState();
        this.prevSwimAmount = this.swimAmount;
        this.swimAmount = 0.0f;
        this.fallDistance = 0.0f;
    }

    /**
     * Only records the target and step count; updateMovementState moves the entity there over the
     * given number of updates. A count of zero or less leaves the interpolation branch idle.
     */
    @Override
    public void setPositionAndRotationDirect(double x, double y, double z, float yaw, float pitch, int posRotationIncrements, boolean teleport) {
        this.interpX = x;
        this.interpY = y;
        this.interpZ = z;
        this.interpYaw = yaw;
        this.interpPitch = pitch;
        this.interpSteps = posRotationIncrements;
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    /**
     * On the server, picking up an item, arrow or experience orb broadcasts a collect packet
     * naming the picked entity and this collector. Dead entities are skipped.
     */
    public void onItemPickupEffect(Entity3 entity, int count) {
        if (!(entity.isDead || this.world.isRemote)) {
            EntityTracker entityTracker = ((World3)this.world).getEntityTracker();
            if (entity instanceof ItemPickup) {
                entityTracker.sendToAllTracking(entity, new CollectItemPacket(entity.getEntityId(), this.getEntityId()));
            }
            if (entity instanceof EntityArrow) {
                entityTracker.sendToAllTracking(entity, new CollectItemPacket(entity.getEntityId(), this.getEntityId()));
            }
            if (entity instanceof ExperienceOrb) {
                entityTracker.sendToAllTracking(entity, new CollectItemPacket(entity.getEntityId(), this.getEntityId()));
            }
        }
    }

    /**
     * Traces blocks from eye to eye and treats no hit as visible. Other entities in between do not
     * block the view.
     */
    public boolean canEntityBeSeen(Entity3 entityIn) {
        return this.world.rayTraceBlocks(new SpawnPos(this.posX, this.posY + (double)this.getEyeHeight(), this.posZ), new SpawnPos(entityIn.posX, entityIn.posY + (double)entityIn.getEyeHeight(), entityIn.posZ)) == null;
    }

    @Override
    public SpawnPos getLookVec() {
        return this.getLook(1.0f);
    }

    /**
     * Uses the head yaw, not the body yaw. Partial ticks below 1 interpolate pitch and head yaw
     * from their previous values.
     */
    @Override
    public SpawnPos getLook(float partialTicks) {
        if (partialTicks == 1.0f) {
            return this.getVectorForRotation(this.rotationPitch, this.rotationYawHead);
        }
        float f = this.prevRotationPitch + (this.rotationPitch - this.prevRotationPitch) * partialTicks;
        float f2 = this.prevRotationYawHead + (this.rotationYawHead - this.prevRotationYawHead) * partialTicks;
        return this.getVectorForRotation(f, f2);
    }

    /**
     * When the swing wrapped from 5/6 back to 0, the difference of -5/6 becomes +1/6, so
     * interpolation keeps moving forward.
     */
    public float getSwingProgress(float partialTickTime) {
        float f = this.swingProgress - this.prevSwingProgress;
        if (f < 0.0f) {
            ++f;
        }
        return this.prevSwingProgress + f * partialTickTime;
    }

    public boolean isServerWorld() {
        return !this.world.isRemote;
    }

    @Override
    public boolean isPushable() {
        return !this.isDead;
    }

    @Override
    public boolean canBePushed() {
        return !this.isDead;
    }

    /**
     * Makes its own roll against KNOCKBACK_RESISTANCE, separate from the one in knockBack, to
     * decide whether velocity is marked changed.
     */
    @Override
    protected void updateRandomFlying() {
        this.velocityChanged = this.rand.nextDouble() >= this.getAttributeInstance(Attributes.KNOCKBACK_RESISTANCE).getValue();
    }

    @Override
    public float getRotationYawHead() {
        return this.rotationYawHead;
    }

    @Override
    public void setRotationYawHead(float rotation) {
        this.rotationYawHead = rotation;
    }

    public float getAbsorptionAmount() {
        return this.absorptionAmount;
    }

    public void setAbsorptionAmount(float amount) {
        if (amount < 0.0f) {
            amount = 0.0f;
        }
        this.absorptionAmount = amount;
    }

    /**
     * Looks up the scoreboard team named by getEntityString().toString().
     */
    public Team getTeam() {
        return this.world.getScoreboard().getTeam(this.getEntityString().toString());
    }

    /**
     * Compares scoreboard teams: it returns false whenever this entity has no team, whatever the
     * other's team is.
     */
    public boolean isSameTypeAs(LivingEntity livingBase) {
        return this.isEquivalentTo(livingBase.getTeam());
    }

    public boolean isEquivalentTo(Team team) {
        return this.getTeam() != null ? this.getTeam().isSameTeam(team) : false;
    }

    public void enterCombat() {
    }

    public void exitCombat() {
    }

    /**
     * Forces the next updatePotionEffects to recompute the potion colour.
     */
    protected void markNeedsSync() {
        this.needsSync = true;
    }

    // Decodes the XOR-masked string table, then builds the sprint speed modifier.
    static {
        String[] strings = new String[23];
        String[] target = strings;
        int index = 0;
        String encoded = "";
        // The first value decoded (step 22) becomes entityKey. The default branch stores the next
        // one in strings[0], then steps 0 to 21 fill strings[1] to strings[22], and step 21 also
        // builds the speed modifier and stops.
        int step = 22;
        decode: while (true) {
            int current = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int remaining = length;
            char[] buffer = chars;
            int state;
            // The state machine toggles between XORing one character and checking whether the end
            // is reached, so each character is transformed exactly once and empty input finishes
            // at once.
            if (length <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0 && position < remaining) {
                    char[] work = buffer;
                    int at = position;
                    while (true) {
                        char c = work[at];
                        int key;
                        // The XOR key depends only on the character's position modulo 5, cycling
                        // through five fixed values.
                        switch (position % 5) {
                            case 0:
                                key = 92;
                                break;
                            case 1:
                                key = 40;
                                break;
                            case 2:
                                key = 9;
                                break;
                            case 3:
                                key = 96;
                                break;
                            default:
                                key = 19;
                                break;
                        }
                        work[at] = (char)(c ^ key);
                        position++;
                        if (remaining != 0) {
                            break;
                        }
                        work = buffer;
                        at = remaining;
                    }
                    state = 1;
                    continue;
                }
                if (remaining <= position) {
                    // The decoded buffer becomes an interned string, and the current step decides
                    // where it is stored and which step follows.
                    String value = new String(buffer).intern();
                    switch (current) {
                        case 0:
                            target[index] = value;
                            target = strings;
                            index = 2;
                            encoded = "";
                            step = 1;
                            continue decode;
                        case 1:
                            target[index] = value;
                            target = strings;
                            index = 3;
                            encoded = "";
                            step = 2;
                            continue decode;
                        case 2:
                            target[index] = value;
                            target = strings;
                            index = 4;
                            encoded = "";
                            step = 3;
                            continue decode;
                        case 3:
                            target[index] = value;
                            target = strings;
                            index = 5;
                            encoded = "";
                            step = 4;
                            continue decode;
                        case 4:
                            target[index] = value;
                            target = strings;
                            index = 6;
                            encoded = "";
                            step = 5;
                            continue decode;
                        case 5:
                            target[index] = value;
                            target = strings;
                            index = 7;
                            encoded = "";
                            step = 6;
                            continue decode;
                        case 6:
                            target[index] = value;
                            target = strings;
                            index = 8;
                            encoded = "";
                            step = 7;
                            continue decode;
                        case 7:
                            target[index] = value;
                            target = strings;
                            index = 9;
                            encoded = "";
                            step = 8;
                            continue decode;
                        case 8:
                            target[index] = value;
                            target = strings;
                            index = 10;
                            encoded = "";
                            step = 9;
                            continue decode;
                        case 9:
                            target[index] = value;
                            target = strings;
                            index = 11;
                            encoded = "";
                            step = 10;
                            continue decode;
                        case 10:
                            target[index] = value;
                            target = strings;
                            index = 12;
                            encoded = "";
                            step = 11;
                            continue decode;
                        case 11:
                            target[index] = value;
                            target = strings;
                            index = 13;
                            encoded = "";
                            step = 12;
                            continue decode;
                        case 12:
                            target[index] = value;
                            target = strings;
                            index = 14;
                            encoded = "";
                            step = 13;
                            continue decode;
                        case 13:
                            target[index] = value;
                            target = strings;
                            index = 15;
                            encoded = "";
                            step = 14;
                            continue decode;
                        case 14:
                            target[index] = value;
                            target = strings;
                            index = 16;
                            encoded = "";
                            step = 15;
                            continue decode;
                        case 15:
                            target[index] = value;
                            target = strings;
                            index = 17;
                            encoded = "";
                            step = 16;
                            continue decode;
                        case 16:
                            target[index] = value;
                            target = strings;
                            index = 18;
                            encoded = "";
                            step = 17;
                            continue decode;
                        case 17:
                            target[index] = value;
                            target = strings;
                            index = 19;
                            encoded = "";
                            step = 18;
                            continue decode;
                        case 18:
                            target[index] = value;
                            target = strings;
                            index = 20;
                            encoded = "";
                            step = 19;
                            continue decode;
                        case 19:
                            target[index] = value;
                            target = strings;
                            index = 21;
                            encoded = "";
                            step = 20;
                            continue decode;
                        case 20:
                            target[index] = value;
                            target = strings;
                            index = 22;
                            encoded = "";
                            step = 21;
                            continue decode;
                        case 21:
                            {
                                target[index] = value;
                                // STRINGS must be assigned before the modifier below reads
                                // STRINGS[22].
                                STRINGS = strings;
                                // The ID text is decoded with the same position-based key cycle as
                                // the table entries.
                                char[] idChars = ""
                                        .toCharArray();
                                int idLength = idChars.length;
                                int idPosition = 0;
                                int idRemaining = idLength;
                                char[] idBuffer = idChars;
                                int idState;
                                if (idLength <= 1) {
                                    idState = 0;
                                } else {
                                    idState = 1;
                                }
                                while (true) {
                                    if (idState == 0 && idPosition < idRemaining) {
                                        char[] work = idBuffer;
                                        int at = idPosition;
                                        while (true) {
                                            char c = work[at];
                                            int key;
                                            switch (idPosition % 5) {
                                                case 0:
                                                    key = 92;
                                                    break;
                                                case 1:
                                                    key = 40;
                                                    break;
                                                case 2:
                                                    key = 9;
                                                    break;
                                                case 3:
                                                    key = 96;
                                                    break;
                                                default:
                                                    key = 19;
                                                    break;
                                            }
                                            work[at] = (char)(c ^ key);
                                            idPosition++;
                                            if (idRemaining != 0) {
                                                break;
                                            }
                                            work = idBuffer;
                                            at = idRemaining;
                                        }
                                        idState = 1;
                                        continue;
                                    }
                                    if (idRemaining <= idPosition) {
                                        String idValue = new String(idBuffer).intern();
                                        // An empty decoded ID gets a random UUID; any other text
                                        // must be valid UUID text, since UUID.fromString throws on
                                        // malformed input and would fail class initialization.
                                        SPEED_MODIFIER_ID = idValue.isEmpty() ? UUID.randomUUID() : UUID.fromString(idValue);
                                        speedModifier = new Binding(LivingEntity.SPEED_MODIFIER_ID, LivingEntity.STRINGS[22], (double)0.3f, 2).setSaved(false);
                                        break decode;
                                    }
                                    idState = 0;
                                }
                            }
                        // Reached only for the first decoded value. Step -1 then sends the next
                        // value to the default branch.
                        case 22:
                            entityKey = value;
                            encoded = "";
                            step = -1;
                            continue decode;
                        default:
                            target[index] = value;
                            target = strings;
                            index = 1;
                            encoded = "";
                            step = 0;
                            continue decode;
                    }
                }
                state = 0;
            }
        }
    }
}
