/*
 * Defines a hostile mob whose sounds, drops, movement and animation depend on whether it is in
 * water and whether it is in its charged form. State that clients need lives in two data-watcher
 * slots: slot 16 holds bit flags (2 attacking, 4 charged), read and written through getFlag and
 * setFlag, and slot 17 holds the target entity id. A change to either slot is handled in
 * onDataChanged. updateMovementState builds the client-side flap, tail, bubble and beam animation
 * from that state each tick, then applies hopping when on ground out of water. The NBT key and
 * sound names are read from decodedTexts, which the static initializer fills when the class loads.
 */
package unnamed;

import java.util.Iterator;

public class Blaze extends Monster {

    /**
     * Running flap angle, advanced by flapSpeed on each client tick; the prev fields keep last
     * tick's values so getFlapAngle and getTailWag can interpolate.
     */
    private float flapProgress;
    private float prevFlapProgress;
    private float flapSpeed;
    private float tailWag;
    private float prevTailWag;
    /**
     * Client-side result of resolving the id in slot 17; onDataChanged clears it whenever that
     * slot changes.
     */
    private LivingEntity cachedTarget;
    /**
     * Client ticks since the target was set, capped at getMaxAttackTime; getAttackProgress turns
     * it into a fraction.
     */
    private int attackTime;
    /**
     * True when the previous client tick was falling with a normal cube directly above; a
     * following upward tick then plays decodedTexts[9].
     */
    private boolean wasGrounded;
    /**
     * Kept in a field because setCharged raises its execution chance and attackEntityFrom calls
     * makeUpdate on it after every hit.
     */
    FollowGoal2 attackGoal;
    /**
     * Receives the string from the first pass of the initializer (step 11); decodedTexts receives
     * the next twelve, in slot order.
     */
    private static final String decodedText;
    private static final String[] decodedTexts;

    // Decodes the obfuscated string constants.
    static {
        // Twelve slots, indexed later by the sound getters (0 to 10) and by the NBT key (11).
        String[] texts = new String[12];
        String[] target = texts;
        int slot = 0;
        String source = "";
        // Pass order is 11, then the default branch, then 0 through 10: step 11 fills pending, the
        // default branch fills slot 0, case k fills slot k + 1, and case 10 fills slot 11 and ends
        // the loop.
        int next = 11;
        String pending = null;
        // Each outer pass turns the current source literal into one interned string; the switch on
        // step decides where it is stored and loads the next literal.
        outer: while (true) {
            int step = next;
            char[] chars = source.toCharArray();
            int length = chars.length;
            int index = 0;
            int limit = length;
            char[] buffer = chars;
            int mode;
            if (length == 1) { // an empty literal has nothing to decode
                mode = 0;
            } else {
                mode = 1;
            }
            // Mode 1 checks whether every character is done; mode 0 processes one more character
            // and returns to mode 1.
            while (true) {
                if (mode == 0) {
                    char[] work = buffer;
                    int pos = index;
                    while (true) {
                        char c = work[pos];
                        int key;
                        // The XOR key is picked by index % 5, so characters 0, 5 and 10 share one
                        // key.
                        switch (index % 5) {
                            case 0:
                                key = 91;
                                break;
                            case 1:
                                key = 59;
                                break;
                            case 2:
                                key = 70;
                                break;
                            case 3:
                                key = 113;
                                break;
                            default:
                                key = 82;
                                break;
                        }
                        work[pos] = (char) (c ^ key);
                        index++;
                        // Because limit is non-zero whenever this runs, the loop stops after a
                        // single character.
                        if ((limit = limit) != 0) {
                            break;
                        }
                        work = buffer;
                        pos = limit;
                    }
                    mode = 1;
                    continue;
                }
                if ((limit = limit) <= index) {
                    // Interning makes equal results share one String instance.
                    String decoded = new String(buffer).intern();
                    int pos = limit;
                    switch (step) {
                        case 0:
                            target[slot] = decoded;
                            target = texts;
                            slot = 2;
                            source = "";
                            next = 1;
                            continue outer;
                        case 1:
                            target[slot] = decoded;
                            target = texts;
                            slot = 3;
                            source = "";
                            next = 2;
                            continue outer;
                        case 2:
                            target[slot] = decoded;
                            target = texts;
                            slot = 4;
                            source = "";
                            next = 3;
                            continue outer;
                        case 3:
                            target[slot] = decoded;
                            target = texts;
                            slot = 5;
                            source = "";
                            next = 4;
                            continue outer;
                        case 4:
                            target[slot] = decoded;
                            target = texts;
                            slot = 6;
                            source = "";
                            next = 5;
                            continue outer;
                        case 5:
                            target[slot] = decoded;
                            target = texts;
                            slot = 7;
                            source = "";
                            next = 6;
                            continue outer;
                        case 6:
                            target[slot] = decoded;
                            target = texts;
                            slot = 8;
                            source = "";
                            next = 7;
                            continue outer;
                        case 7:
                            target[slot] = decoded;
                            target = texts;
                            slot = 9;
                            source = "";
                            next = 8;
                            continue outer;
                        case 8:
                            target[slot] = decoded;
                            target = texts;
                            slot = 10;
                            source = "";
                            next = 9;
                            continue outer;
                        case 9:
                            target[slot] = decoded;
                            target = texts;
                            slot = 11;
                            source = "";
                            next = 10;
                            continue outer;
                        case 10:
                            target[slot] = decoded;
                            // The array is published only here, after slot 11 is written, and this
                            // branch is the only exit from the outer loop.
                            decodedTexts = texts;
                            break outer;
                        case 11:
                            pending = decoded;
                            source = "";
                            next = -1;
                            continue outer;
                        default:
                            target[slot] = decoded;
                            target = texts;
                            slot = 1;
                            source = "";
                            next = 0;
                            continue outer;
                    }
                }
                mode = 0;
            }
        }
        // Assigned after the loop so that it receives the string from pass 11.
        decodedText = pending;
    }

    public Blaze(World2 world) {
        super(world);
        this.experienceValue = 10;
        this.setSize(0.85F, 0.85F);
        // Tasks run at priorities 4 to 9, and the target task uses priority 1 in its own list.
        this.tasks.addTask(4, new RangedAttackTask(this));
        WanderGoal wanderGoal = new WanderGoal(this, 1.0);
        this.tasks.addTask(5, wanderGoal);
        // Assigned in the constructor, so it is already set when setCharged runs later, for
        // example from readFromNbt.
        this.tasks.addTask(7, this.attackGoal = new FollowGoal2(this, 1.0, 80));
        this.tasks.addTask(8, new WatchClosestTask(this, PlayerEntity.class, 8.0F));
        this.tasks.addTask(8, new WatchClosestTask(this, Blaze.class, 12.0F, 0.01F));
        this.tasks.addTask(9, new LookIdleGoal(this));
        // The attack and wander goals are given the same mutex bits value, 3.
        this.attackGoal.setMutexBits(3);
        wanderGoal.setMutexBits(3);
        // Candidates are the nearest LivingEntity instances that pass AttackTargetPredicate.
        this.targetTasks.addTask(1, new NearestTargetAI(this, LivingEntity.class, 10, true, false, new AttackTargetPredicate(this)));
        this.moveHelper = new BlazeMoveHelper(this);
        // A random starting phase keeps separate mobs from flapping in step; setting prev to the
        // same value avoids a jump on the first interpolated frame.
        this.prevFlapProgress = this.flapProgress = this.rand.nextFloat();
    }

    @Override
    protected void registerAttributes() {
        super.registerAttributes();
        // Base values for the normal form; setCharged overwrites damage, speed and maximum health.
        this.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(6.0D);
        this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.5D);
        this.getAttribute(Attributes.FOLLOW_RANGE).setBaseValue(16.0D);
        this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(30.0D);
    }

    @Override
    public void readFromNbt(CompoundTag nbttagcompound) {
        super.readFromNbt(nbttagcompound);
        // Going through setCharged restores the size, attributes and goal setting as well as the
        // flag, and it uses the same key as writeToNbt.
        this.setCharged(nbttagcompound.getBoolean(decodedTexts[11]));
    }

    @Override
    public void writeToNbt(CompoundTag nbttagcompound) {
        super.writeToNbt(nbttagcompound);
        nbttagcompound.setBoolean(decodedTexts[11], this.isCharged());
    }

    @Override
    protected PathNavigation createNavigator(World2 world) {
        return new BlazePathNavigation(this, world);
    }

    @Override
    protected void entityInit() {
        super.entityInit();
        // Flags start at 0, meaning neither attacking nor charged.
        this.dataWatcher.addObject(16, Integer.valueOf(0));
        // Zero in slot 17 means no target, as hasTarget tests.
        this.dataWatcher.addObject(17, Integer.valueOf(0));
    }

    /**
     * Tests one bit of slot 16; for example, value 6 with flag 4 gives true.
     */
    private boolean getFlag(int flag) {
        int dataWatcherValue = this.dataWatcher.getInt(16);
        return (dataWatcherValue & flag) != 0;
    }

    /**
     * Read-modify-write of slot 16; for example, value 4 with setFlag(2, true) becomes 6, and 6
     * with setFlag(4, false) becomes 2.
     */
    private void setFlag(int flag, boolean newValue) {
        int dataWatcherValue = this.dataWatcher.getInt(16);
        if (newValue) {
            this.dataWatcher.updateObject(16, Integer.valueOf(dataWatcherValue | flag));
        } else {
            this.dataWatcher.updateObject(16, Integer.valueOf(dataWatcherValue & ~flag));
        }
    }

    public boolean isAttacking() {
        return this.getFlag(2);
    }

    private void setAttacking(boolean attacking) {
        this.setFlag(2, attacking);
    }

    public int getMaxAttackTime() {
        // The charged form has a shorter cycle, 60 instead of 80 ticks, so getAttackProgress
        // reaches 1 sooner.
        return this.isCharged() ? 60 : 80;
    }

    public boolean isCharged() {
        return this.getFlag(4);
    }

    /**
     * Passing false only clears bit 4; the size, attributes and goal settings applied by an
     * earlier true are left as they are.
     */
    public void setCharged(boolean charged) {
        this.setFlag(4, charged);
        if (charged) {
            this.setSize(1.9975F, 1.9975F);
            this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.30000001192092896D);
            this.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(8.0D);
            this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(80.0D);
            this.setCanPickUpLoot(true);
            this.attackGoal.setExecutionChance(400);
        }

    }

    public void prepareAttack() {
        this.setCharged(true);
        // Both tail values are set to 1 so that interpolation starts with no movement.
        this.tailWag = this.prevTailWag = 1.0F;
    }

    final void setTargetId(int targetId) {
        // A change of slot 17 is handled by onDataChanged, which resets attackTime and
        // cachedTarget.
        this.dataWatcher.updateObject(17, Integer.valueOf(targetId));
    }

    public boolean hasTarget() {
        return this.dataWatcher.getInt(17) != 0;
    }

    /**
     * On the client, the id in slot 17 is resolved once and cached. A missing or non-living entity
     * returns null without caching, so the next call tries again. On the server, getOwner() is
     * returned instead of reading the id, but only while slot 17 is non-zero.
     */
    public LivingEntity getTarget() {
        if (!this.hasTarget()) {
            return null;
        } else if (this.world.isRemote) {
            if (this.cachedTarget != null) {
                return this.cachedTarget;
            } else {
                Entity3 entity = this.world.getEntityById(this.dataWatcher.getInt(17));
                if (entity instanceof LivingEntity) {
                    this.cachedTarget = (LivingEntity)entity;
                    return this.cachedTarget;
                } else {
                    return null;
                }
            }
        } else {
            return this.getOwner();
        }
    }

    @Override
    public void onDataChanged(int id) {
        super.onDataChanged(id);
        if (id == 16) {
            // When clients receive the charged bit, they grow to the charged size; width below 1
            // means the size has not been applied yet.
            if (this.isCharged() && this.width < 1.0F) {
                this.setSize(1.9975F, 1.9975F);
            }
        } else if (id == 17) {
            this.attackTime = 0;
            this.cachedTarget = null;
        }
    }

    @Override
    public int getTalkInterval() {
        return 160;
    }

    @Override
    protected String getAmbientSound() {
        // Out of water, each of the three sound getters returns one fixed entry; in water, it
        // picks between a charged entry and a normal entry.
        return !this.isInWater() ? decodedTexts[4] : (this.isCharged() ? decodedTexts[5] : decodedTexts[3]);
    }

    @Override
    protected String getHurtSound() {
        return !this.isInWater() ? decodedTexts[6] : (this.isCharged() ? decodedTexts[7] : decodedTexts[8]);
    }

    @Override
    protected String getDeathSound() {
        return !this.isInWater() ? decodedTexts[1] : (this.isCharged() ? decodedTexts[0] : decodedTexts[2]);
    }

    @Override
    protected boolean canTriggerWalking() {
        return false;
    }

    @Override
    public float getEyeHeight() {
        // Also serves as the starting height of the beam particles in updateMovementState.
        return this.height * 0.5F;
    }

    @Override
    public float getFollowRangeFor(BlockPos pos) {
        // Over water, the range is 10 plus the light brightness minus 0.5; for example, brightness
        // 0.5 gives 10.0.
        return this.world.getBlockState(pos).getBlock().getMaterial() == Material.WATER ? 10.0F + this.world.getLightBrightness(pos) - 0.5F : super.getFollowRangeFor(pos);
    }

    @Override
    public void updateMovementState() {
        // All animation state is updated only on the client.
        if (this.world.isRemote) {
            this.prevFlapProgress = this.flapProgress;
            if (!this.isInWater()) {
                this.flapSpeed = 2.0F;
                if (this.motionY > 0.0D && this.wasGrounded && !this.isSilent()) {
                    this.world.playSound(this.posX, this.posY, this.posZ, decodedTexts[9], 1.0F, 1.0F, false);
                }

                this.wasGrounded = this.motionY < 0.0D && this.world.isBlockNormalCube(new BlockPos(this).up(), false);
            } else if (this.isAttacking()) {
                if (this.flapSpeed < 0.5F) {
                    this.flapSpeed = 4.0F;
                } else {
                    this.flapSpeed += (0.5F - this.flapSpeed) * 0.1F;
                }
            } else {
                // When idle in water, the speed eases 20% per tick toward 0.125.
                this.flapSpeed += (0.125F - this.flapSpeed) * 0.2F;
            }

            this.flapProgress += this.flapSpeed;
            this.prevTailWag = this.tailWag;
            if (!this.isInWater()) {
                // Out of water the tail jitters randomly; in water it decays 25% toward 0 while
                // attacking, or rises 6% toward 1 when idle (0.5 becomes 0.53).
                this.tailWag = this.rand.nextFloat();
            } else if (this.isAttacking()) {
                this.tailWag += (0.0F - this.tailWag) * 0.25F;
            } else {
                this.tailWag += (1.0F - this.tailWag) * 0.06F;
            }

            // Two bubbles per tick, placed 1.5 blocks behind along the look vector and scattered
            // across the body's width and height.
            if (this.isAttacking() && this.isInWater()) {
                SpawnPos look = this.getLook(0.0F);
                for (int i = 0; i < 2; ++i) {
                    double particleX = this.posX + (this.rand.nextDouble() - 0.5D) * this.width - look.x * 1.5D;
                    double particleY = this.posY + this.rand.nextDouble() * this.height - look.y * 1.5D;
                    double particleZ = this.posZ + (this.rand.nextDouble() - 0.5D) * this.width - look.z * 1.5D;
                    this.world.spawnParticle(EnumParticleTypes.WATER_BUBBLE, particleX, particleY, particleZ, 0.0D, 0.0D, 0.0D, new int[0]);
                }
            }

            if (this.hasTarget()) {
                // The cap keeps getAttackProgress at or below 1 when partialTicks is 0.
                if (this.attackTime < this.getMaxAttackTime()) {
                    ++this.attackTime;
                }

                LivingEntity target = this.getTarget();
                if (target != null) {
                    this.getLookHelper().setLookPositionWithEntity(target, 90.0F, 90.0F);
                    this.getLookHelper().onUpdateLook();
                    // The particles trace a line from eye height to the target's mid-height along
                    // the unit vector dx, dy, dz. Gaps are 1.8 - p plus a random part up to 1.7 -
                    // p. At p = 0 the gaps are 1.8 to 3.5 blocks, and at p = 1 they are 0.8 to
                    // 1.5, so the line grows denser as the attack charges.
                    double progress = this.getAttackProgress(0.0F);
                    double dx = target.posX - this.posX;
                    double dy = target.posY + target.height * 0.5F - (this.posY + this.getEyeHeight());
                    double dz = target.posZ - this.posZ;
                    double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    dx /= distance;
                    dy /= distance;
                    dz /= distance;

                    for(double step = this.rand.nextDouble(); step < distance; step += 1.8D - progress + this.rand.nextDouble() * (1.7D - progress)) {
                        this.world.spawnParticle(EnumParticleTypes.WATER_BUBBLE, this.posX + dx * step, this.posY + dy * step + this.getEyeHeight(), this.posZ + dz * step, 0.0D, 0.0D, 0.0D, new int[0]);
                    }
                }
            }
        }

        // Runs on both sides. In water, air is refilled to 300. On ground out of water, the mob
        // hops up 0.5 with a random horizontal push of up to 0.4 per axis and turns to a random
        // yaw.
        if (this.inWater) {
            this.setAir(300);
        } else if (this.onGround) {
            this.motionY += 0.5D;
            this.motionX += (double)((this.rand.nextFloat() * 2.0F - 1.0F) * 0.4F);
            this.motionZ += (double)((this.rand.nextFloat() * 2.0F - 1.0F) * 0.4F);
            this.rotationYaw = this.rand.nextFloat() * 360.0F;
            this.onGround = false;
            this.isAirBorne = true;
        }

        if (this.hasTarget()) {
            // While a target is held, the body turns with the head, which the look helper aims at
            // the target.
            this.rotationYaw = this.rotationYawHead;
        }

        // Called last so the base update uses the motion and rotation set above.
        super.updateMovementState();
    }

    public float getFlapAngle(float partialTicks) {
        // Linear interpolation; for example, prev 10, current 12 and partialTicks 0.5 give 11.
        return this.prevFlapProgress + (this.flapProgress - this.prevFlapProgress) * partialTicks;
    }

    public float getTailWag(float partialTicks) {
        return this.prevTailWag + (this.tailWag - this.prevTailWag) * partialTicks;
    }

    public float getAttackProgress(float partialTicks) {
        // For example, attackTime 40 with a maximum of 80 and partialTicks 0 gives 0.5.
        return (this.attackTime + partialTicks) / this.getMaxAttackTime();
    }

    @Override
    protected void updateSubclassAI() {
        super.updateSubclassAI();
        // Only the charged form applies the periodic effect and keeps a home position.
        if (this.isCharged()) {
            boolean hasEffect;
            // Fires once every 1200 ticks, offset by the entity id so separate mobs do not all
            // fire on the same tick.
            if ((this.ticksExisted + this.getEntityId()) % 1200 == 0) {
                StatusEffect effect = StatusEffect.MINING_FATIGUE;
                Iterator iterator = this.world.getPlayers(Vehicle.class, new NearbyPlayerPredicate(this)).iterator();

                while (iterator.hasNext()) {
                    Vehicle player = (Vehicle)iterator.next();
                    hasEffect = player.hasEffect(effect.id);
                    // Players already holding amplifier 2 or higher with at least 1200 ticks left
                    // are skipped; all others get the state packet and amplifier 2 for 6000 ticks.
                    if (!hasEffect || player.getActivePotionEffect(effect).getAmplifier() < 2 || player.getActivePotionEffect(effect).getDuration() < 1200) {
                        player.connection.sendPacket(new S2BPacketChangeGameState(10, 0.0F));
                        player.addPotionEffect(new StatusEffectInstance(effect.id, 6000, 2));
                    }
                }
            }

            hasEffect = this.isWithinRange();
            // If outside its home range, the home is moved to the current position with radius 16.
            if (!hasEffect) {
                this.setHomePosition(new BlockPos(this), 16);
            }
        }

    }

    @Override
    protected void dropLoot(boolean wasRecentlyHit, int lootingModifier) {
        // Zero to two shards plus zero to lootingModifier more; with no looting, nextInt(1) always
        // returns 0.
        int count = this.rand.nextInt(3) + this.rand.nextInt(lootingModifier + 1);
        if (count > 0) {
            this.entityDropItem(new ItemStack(Items.PRISMARINE_SHARD, count, 0), 1.0F);
        }

        // With looting 0, each roll succeeds 1 time in 3; crystals are rolled only when the fish
        // roll fails.
        if (this.rand.nextInt(3 + lootingModifier) > 1) {
            this.entityDropItem(new ItemStack(Items.FISH, 1, FishType.COD.getMetadata()), 1.0F);
        } else if (this.rand.nextInt(3 + lootingModifier) > 1) {
            this.entityDropItem(new ItemStack(Items.PRISMARINE_CRYSTALS, 1, 0), 1.0F);
        }

        // The sponge with metadata 1 drops only from a charged mob that was recently hit.
        if (wasRecentlyHit && this.isCharged()) {
            this.entityDropItem(new ItemStack(Blocks.SPONGE, 1, 1), 1.0F);
        }

    }

    @Override
    protected void dropRandomItems() {
        // Drops one stack picked by weight from the fishing entries.
        this.entityDropItem(((FishingLoot) WeightedRandom.pickWeighted(this.rand, FishingLoot.getFishEntries())).getItemStack(this.rand), 1.0F);
    }

    @Override
    public boolean canPickUpLoot() {
        return true;
    }

    @Override
    public boolean canSpawnHere() {
        // Spawning requires that no entity and no block box overlaps the bounding box.
        return this.world.checkNoEntityCollision(this.getBoundingBox(), this) && this.world.getCollidingBoundingBoxes(this, this.getBoundingBox()).isEmpty();
    }

    @Override
    public boolean canDespawnNow() {
        // Under open sky, 19 out of 20 calls refuse despawning; without sky, the decision is left
        // to super.
        return this.rand.nextInt(20) != 0 && this.world.canSeeSky(new BlockPos(this)) ? false : super.canDespawnNow();
    }

    @Override
    public boolean attackEntityFrom(DamageSource source, float amount) {
        // Hits from a living source that are neither magic nor made while attacking are answered;
        // non-explosion hits return 2 thorns damage and play a sound on the attacker.
        if (!this.isAttacking() && !source.isMagicDamage() && source.getEntity() instanceof LivingEntity) {
            LivingEntity attacker = (LivingEntity)source.getEntity();
            if (!source.isExplosion()) {
                attacker.attackEntityFrom(DamageSource.causeThornsDamage((Entity3)this), 2.0F);
                attacker.playSound(decodedTexts[10], 0.5F, 1.0F);
            }
        }

        // Runs on every hit, before super decides whether the damage applies.
        this.attackGoal.makeUpdate();
        return super.attackEntityFrom(source, amount);
    }

    @Override
    public int getCooldown() {
        return 180;
    }

    @Override
    public void moveWithHeading(float strafe, float forward) {
        if (this.isServerWorld()) {
            if (this.isInWater()) {
                // On the server in water, movement input is scaled by 0.1, and motion then keeps
                // 0.9 of itself per tick (1.0 becomes 0.9); the constant is float 0.9 widened to
                // double.
                this.moveRelative(strafe, forward, 0.1F);
                this.moveEntity(this.motionX, this.motionY, this.motionZ);
                this.motionX *= 0.8999999761581421D;
                this.motionY *= 0.8999999761581421D;
                this.motionZ *= 0.8999999761581421D;
                if (this.isAttacking() || this.getOwner() != null) {
                    return;
                }

                // Slow sinking applies only when the mob is neither attacking nor owned.
                this.motionY -= 0.005D;
            } else {
                super.moveWithHeading(strafe, forward);
            }
        } else {
            super.moveWithHeading(strafe, forward);
        }

    }
}
