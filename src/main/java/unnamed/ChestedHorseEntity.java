/*
 * Drives a hopping animal. The move helper sets a target, and updateSubclassAI starts one hop each
 * time the animal is on the ground with no cooldown. jumpTimer and jumpDuration then count off the
 * hop animation in updateMovementState on the server and in handleStatusUpdate on the client. The
 * stance Flag sets hop height, duration and cooldown. Variant 99, kept in data watcher slot 18,
 * swaps the avoid goal for melee and targeting goals and gives more armor and harder hits.
 * carrotTicks counts down after eatCarrot, and wantsCarrots is true once it reaches zero.
 */
package unnamed;

public class ChestedHorseEntity extends AnimalEntity {
    /**
     * Mirrors the last value passed to setInJump.
     */
    private boolean inJump = false;
    /**
     * The onGround value from the previous AI update, used to detect the tick of landing.
     */
    private boolean wasOnGround = false;
    /**
     * Ticks before the next hop may start; it is set from the stance cooldown on landing and
     * counts down once per AI update.
     */
    private int jumpDelay = 0;
    private Flag stance = Flag.WALK;
    /**
     * Set to 100 by eatCarrot and lowered by a random 0 to 2 each update, so it lasts about 100
     * updates on average.
     */
    private int carrotTicks = 0;
    private PlayerEntity lastPlayer = null;
    /**
     * Kept so setVariant can remove this goal when the animal becomes variant 99.
     */
    private AvoidGoal avoidGoal;
    /**
     * Counts up toward jumpDuration during a hop; both are zero when no hop animation is running.
     */
    private int jumpTimer = 0;
    private int jumpDuration = 0;
    private static final String HIDDEN_STRING;
    private static final String[] STRINGS;

    static {
        HIDDEN_STRING = decode("");
        STRINGS = new String[] {decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
    }

    // Reverses the XOR encoding of a string constant.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 39;
                    break;
                case 1:
                    key = 110;
                    break;
                case 2:
                    key = 121;
                    break;
                case 3:
                    key = 14;
                    break;
                default:
                    key = 102;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }

    public ChestedHorseEntity(World2 worldin) {
        super(worldin);
        this.setSize(0.6F, 0.7F);
        // updateSubclassAI, enableGoal and disableGoal cast jumpHelper to StateWrapper, so it must
        // stay that type.
        this.jumpHelper = new StateWrapper(this, this);
        this.moveHelper = new MoveHelper(this);
        ((PathingMob) this.getNavigator()).setPathFlagD(true);
        this.navigator.setSpeedModifier(2.5F);
        this.tasks.addTask(1, new FloatGoal(this));
        this.tasks.addTask(1, new MoveToBlockGoal(this, 1.33D));
        this.tasks.addTask(2, new AITemptGoal(this, 1.0D, Items.carrot, false));
        this.tasks.addTask(3, new EffectTargetGoal(this, 0.8D));
        this.tasks.addTask(5, new RaidFarmGoal(this));
        this.tasks.addTask(5, new FollowGoal2(this, 0.6D));
        this.tasks.addTask(11, new WatchClosestTask(this, PlayerEntity.class, 10.0F));
        this.avoidGoal = new AvoidGoal(this, new AvoidFilter(this), 16.0F, 1.33, 1.33);
        this.tasks.addTask(4, this.avoidGoal);
        // A zero speed multiplier keeps the animal still until a goal sets a speed.
        this.setSpeedMultiplier(0.0D);
    }

    /**
     * Returns the movement speed.
     */
    @Override
    protected float getJumpUpwardsMotion() {
        // The hop rises 0.5 when the move target is more than half a block above; otherwise the
        // stance gives the value.
        return this.moveHelper.isUpdating() && this.moveHelper.getY() > this.posY + 0.5D ? 0.5F : this.stance.getSpeed();
    }

    public void setStance(Flag stance) {
        this.stance = stance;
    }

    public float getEatProgress(float partialTicks) {
        // Gives the fraction of the hop done: timer 4, partial 0.5 and duration 10 give 0.45; a
        // zero duration returns 0 instead of dividing by zero.
        return this.jumpDuration == 0 ? 0.0F : ((float) this.jumpTimer + partialTicks) / this.jumpDuration;
    }

    public void setSpeedMultiplier(double speedMult) {
        this.getNavigator().setSpeed(speedMult);
        // The current move target is reissued so the new speed takes effect at once.
        this.moveHelper.setMoveTo(this.moveHelper.getX(), this.moveHelper.getY(), this.moveHelper.getZ(), speedMult);
    }

    public void setInJump(boolean inJump, Flag moveType) {
        super.setJumping(inJump);

        if (!inJump) {
            // On landing only an ATTACK stance falls back to WALK; the speed change and sound
            // follow only when Config.mode is nonzero.
            if (this.stance == Flag.ATTACK) {
                this.stance = Flag.WALK;
                if (Config.mode != 0) {
                    this.setSpeedMultiplier(1.5D * moveType.getSpeedFactor());
                    this.playSound(this.getRearSound(), this.getSoundVolume(),
                            ((this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F + 1.0F) * 0.8F);
                }
            }
        } else {
            this.setSpeedMultiplier(1.5D * moveType.getSpeedFactor());
            // Pitch is ((a − b) × 0.2 + 1) × 0.8 for two random floats, which ranges from 0.64 to
            // 0.96.
            this.playSound(this.getRearSound(), this.getSoundVolume(),
                    ((this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F + 1.0F) * 0.8F);
        }

        this.inJump = inJump;
    }

    public void startJump(Flag moveType) {
        this.setInJump(true, moveType);
        // Resetting the timer to 0 lets updateMovementState send the hop status on its next call.
        this.jumpDuration = moveType.getDuration();
        this.jumpTimer = 0;
    }

    public boolean isInJump() {
        return this.inJump;
    }

    /**
     * Registers the synched data.
     */
    @Override
    protected void entityInit() {
        super.entityInit();
        // Slot 18 holds the variant as a byte and starts at 0.
        this.dataWatcher.set(18, Byte.valueOf((byte) 0));
    }

    /**
     * Updates the AI state.
     */
    @Override
    protected void updateSubclassAI() {
        // Above 0.8 speed the stance becomes RUN, and with Config.mode nonzero it is then set back
        // to WALK unless it is ATTACK; at lower speed any stance but ATTACK becomes WALK.
        if (this.moveHelper.getSpeed() > 0.8D) {
            this.setStance(Flag.RUN);
            if (Config.mode != 0 && this.stance != Flag.ATTACK) {
                this.setStance(Flag.WALK);
            }
        } else if (this.stance != Flag.ATTACK) {
            this.setStance(Flag.WALK);
        }

        if (this.jumpDelay > 0) --this.jumpDelay;
        if (this.carrotTicks > 0) {
            // The random step is 0 to 2, and the clamp below keeps it from going negative.
            this.carrotTicks -= this.rand.nextInt(3);
            if (this.carrotTicks < 0) this.carrotTicks = 0;
        }

        if (this.onGround) {
            // The first grounded update after being airborne ends the hop, starts the stance
            // cooldown and disables the jump helper.
            if (!this.wasOnGround) {
                this.setInJump(false, Flag.NONE);
                this.resetJumpState();
            }

            // Variant 99 lunges at the entity from getOwner when it is within 4 blocks, because 16
            // is 4 squared.
            if (this.getVariant() == 99) {
                if (this.jumpDelay == 0) {
                    LivingEntity target = this.getOwner();
                    if (target != null) {
                        if (this.getDistanceSqToEntity(target) < 16.0D) {
                            this.faceTowards(target.posX, target.posZ);
                            this.moveHelper.setMoveTo(target.posX, target.posY, target.posZ, this.moveHelper.getSpeed());
                            this.startJump(Flag.ATTACK);
                            this.wasOnGround = true;
                        }
                    }
                }
            }

            StateWrapper goal = (StateWrapper) this.jumpHelper;

            if (!goal.isEnabled()) {
                // No hop starts without a move target or during cooldown; wasOnGround is updated
                // before returning so landing detection stays right.
                if (!this.moveHelper.isUpdating() || this.jumpDelay != 0) {
                    this.wasOnGround = this.onGround;
                    return;
                }

                PathCursor pathentity = this.navigator.getPath();
                SpawnPos vec3d = new SpawnPos(this.moveHelper.getX(), this.moveHelper.getY(), this.moveHelper.getZ());
                // An unfinished path's current point is preferred over the raw move target.
                if (pathentity != null && pathentity.getIndex() < pathentity.size()) {
                    vec3d = pathentity.currentPoint(this);
                }

                this.faceTowards(vec3d.x, vec3d.z);
                this.startJump(this.stance);
                // With Config.mode 0 this returns right after starting the hop, so the jump helper
                // is enabled on a later update.
                if (Config.mode == 0) {
                    this.wasOnGround = this.onGround;
                    return;
                }
            }

            if (!goal.canJump()) {
                this.enableGoal();
            }
        }

        this.wasOnGround = this.onGround;
    }

    @Override
    public void updateEffects() {
    }

    private void faceTowards(double xIn, double zIn) {
        // atan2 gives the heading in degrees from +X, and subtracting 90 turns it into yaw: a
        // target straight along +Z gives atan2(1, 0) = 90, so yaw 0.
        this.rotationYaw = (float) (Math.atan2(zIn - this.posZ, xIn - this.posX) * 180.0D / 3.141592653589793D) - 90.0F;
    }

    private void enableGoal() {
        ((StateWrapper) this.jumpHelper).setCanJump(true);
    }

    private void disableGoal() {
        ((StateWrapper) this.jumpHelper).setCanJump(false);
    }

    private void resetJumpDelay() {
        // The cooldown comes from the current stance, so a stance change affects the next wait.
        this.jumpDelay = this.getMaxCooldown();
    }

    private void resetJumpState() {
        this.resetJumpDelay();
        this.disableGoal();
    }

    @Override
    public void updateMovementState() {
        super.updateMovementState();

        // check if the animation is still running
        if (this.jumpTimer != this.jumpDuration) {
            // check if about to start
            if (this.jumpTimer == 0 && !this.world.isRemote) {
                // Status byte 1 reaches handleStatusUpdate on clients, which starts their own
                // 10-tick hop animation.
                this.world.sendEntityStatus(this, (byte) 1);
            }

            ++this.jumpTimer;
            // With Config.mode 0 the reset below runs only once the timer equals the duration: for
            // duration 10 the timer climbs for ten calls and the eleventh clears both.
            if (Config.mode == 0) {
                return;
            }
        }

        if (this.jumpDuration != 0) {
            // reset
            this.jumpTimer = 0;
            this.jumpDuration = 0;
        }
    }

    /**
     * Sets the base attribute values.
     */
    @Override
    protected void registerAttributes() {
        super.registerAttributes();
        // Health is 10, and the movement speed is the float 0.3 widened to double.
        this.getAttribute(Attributes.maxHealth).setBaseValue(10.0D);
        this.getAttribute(Attributes.movementSpeed).setBaseValue(0.30000001192092896D);
    }

    /**
     * (abstract) Protected helper method to write subclass entity data to NBT.
     */
    @Override
    public void writeToNbt(CompoundTag compound) {
        super.writeToNbt(compound);
        // STRINGS[1] is the variant key and STRINGS[0] the carrot counter key; readFromNbt uses
        // the same keys.
        compound.setInteger(STRINGS[1], this.getVariant());
        compound.setInteger(STRINGS[0], this.carrotTicks);
    }

    /**
     * (abstract) Protected helper method to read subclass entity data from NBT.
     */
    @Override
    public void readFromNbt(CompoundTag compound) {
        super.readFromNbt(compound);
        this.setVariant(compound.getInteger(STRINGS[1]));
        this.carrotTicks = compound.getInteger(STRINGS[0]);
    }

    /**
     * Returns the sound played when rearing.
     */
    protected String getRearSound() {
        return STRINGS[2];
    }

    @Override
    protected String getHurtSound() {
        return STRINGS[3];
    }

    /**
     * Returns the sound this mob makes on death.
     */
    @Override
    protected String getDeathSound() {
        return STRINGS[6];
    }

    /**
     * Returns the sound this mob makes while it's alive.
     */
    @Override
    protected String getAmbientSound() {
        return STRINGS[4];
    }

    /**
     * Attacks the given entity.
     */
    @Override
    public boolean attackEntityAsMob(Entity3 entityIn) {
        if (this.getVariant() == 99) {
            this.playSound(STRINGS[7], 1.0F, (this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F + 1.0F);
            // Variant 99 deals 8 damage and plays an extra sound; every other variant deals 3.
            return entityIn.attackEntityFrom(DamageSource.causeMobDamage(this), 8.0F);
        }

        return entityIn.attackEntityFrom(DamageSource.causeMobDamage(this), 3.0F);
    }

    @Override
    public int getTotalArmorValue() {
        // Variant 99 has a fixed armor value of 8 in place of the inherited one.
        return this.getVariant() == 99 ? 8 : super.getTotalArmorValue();
    }

    /**
     * Called when the entity is attacked.
     */
    @Override
    public boolean attackEntityFrom(DamageSource source, float amount) {
        if (this.isInvulnerableTo(source)) return false;
        return super.attackEntityFrom(source, amount);
    }

    @Override
    protected void dropRandomItems() {
        this.entityDropItem(new ItemStack(Items.rabbitFoot, 1), 0.0F);
    }

    @Override
    protected void dropLoot(boolean wasRecentlyHit, int lootingModifier) {
        // Hides number 0 to 1 plus 0 to looting: with looting 2 that is 0 to 3.
        int j = this.rand.nextInt(2) + this.rand.nextInt(1 + lootingModifier);
        boolean stopped = false;

        for (int i = 0; i < j; ++i) {
            this.dropItem(Items.rabbitHide, 1);
            if (Config.mode != 0) {
                stopped = true;
                break;
            }
        }

        if (!stopped) {
            // The meat count is rerolled to 0 or 1 unless the hide loop stopped early, in which
            // case it keeps the hide count.
            j = this.rand.nextInt(2);
        }

        for (int i = 0; i < j; ++i) {
            // A burning animal drops cooked meat instead of raw.
            if (this.isBurning()) {
                this.dropItem(Items.cookedRabbit, 1);
                if (Config.mode != 0)
                    this.dropItem(Items.rabbit, 1);
            } else {
                this.dropItem(Items.rabbit, 1);
            }
            if (Config.mode != 0) break;
        }
    }

    /**
     * Checks if the item tempts this animal.
     */
    private boolean isTemptingItem(Item item) {
        return item == Items.carrot || item == Items.goldenCarrot || item == Item.getItemFromBlock(Blocks.yellowFlower);
    }

    /**
     * Creates the offspring, taking the variant from either parent.
     */
    public ChestedHorseEntity createChild(AbstractPowerCart ageable) {
        ChestedHorseEntity child = new ChestedHorseEntity(this.world);

        if (ageable instanceof ChestedHorseEntity) {
            // The variant comes from either parent with even odds; a partner of another class
            // leaves the child at variant 0.
            child.setVariant(this.rand.nextBoolean() ? this.getVariant() : ((ChestedHorseEntity) ageable).getVariant());
        }

        return child;
    }

    /**
     * Checks if the given stack is food for this animal.
     */
    @Override
    public boolean isBreedingItem(ItemStack stack) {
        // A null stack is never a breeding item.
        return stack != null && this.isTemptingItem(stack.getItem());
    }

    public int getVariant() {
        return this.dataWatcher.getByte(18);
    }

    public void setVariant(int type) {
        // Variant 99 gets combat and targeting goals in place of the avoid goal, and a translated
        // name only if it has no custom name.
        if (type == 99) {
            this.tasks.remove(this.avoidGoal);
            this.tasks.addTask(4, new MeleeAttackGoal(this));
            this.targetTasks.addTask(1, new HurtByTargetGoal(this, false));
            this.targetTasks.addTask(2, new NearestTargetAI(this, PlayerEntity.class, true));
            this.targetTasks.addTask(2, new NearestTargetAI(this, Wolf.class, true));
            if (!this.hasCustomName()) {
                this.setCustomNameTag(I18n.translate(STRINGS[5]));
            }
        }

        // The cast to byte keeps only the low 8 bits; 0 to 127, including 99, is stored as is.
        this.dataWatcher.update(18, Byte.valueOf((byte) type));
    }

    /**
     * Picks the variant of a newly spawned entity.
     */
    @Override
    public EntityData finalizeSpawn(ServerDifficulty difficultyInstance, EntityData livingdata) {
        livingdata = super.finalizeSpawn(difficultyInstance, livingdata);
        // A fresh spawn rolls a variant from 0 to 5 and passes it on in VariantData, so later
        // members of the same spawn group take that variant.
        int i = this.rand.nextInt(6);
        boolean flag = livingdata instanceof VariantData;

        if (flag) {
            i = ((VariantData) livingdata).variant;
            if (Config.mode != 0)
                livingdata = new VariantData(i);
        } else livingdata = new VariantData(i);

        this.setVariant(i);

        if (flag) {
            // Group members after the first spawn as children, since a negative growing age marks
            // a child.
            this.setGrowingAge(-24000);
        }

        return livingdata;
    }

    final boolean wantsCarrots() {
        return this.carrotTicks == 0;
    }

    protected int getMaxCooldown() {
        return this.stance.getCooldown();
    }

    protected void eatCarrot() {
        // Particles appear at a random point within one width on each side, using the block state
        // id of the carrot crop at meta 7.
        this.world.spawnParticle(EnumParticleTypes.BLOCK_CRACK,
                this.posX + this.rand.nextFloat() * this.width * 2.0F - this.width,
                this.posY + 0.5D + this.rand.nextFloat() * this.height,
                this.posZ + this.rand.nextFloat() * this.width * 2.0F - this.width,
                0.0D, 0.0D, 0.0D, Config.getStateId(Blocks.carrots.getStateFromMeta(7)));
        this.carrotTicks = 100;
    }

    @Override
    public void handleStatusUpdate(byte id) {
        // Status 1 comes from updateMovementState; with Config.mode 0 it returns without passing
        // the id to the parent handler.
        if (id == 1) {
            this.playJumpEffect();
            this.jumpDuration = 10;
            this.jumpTimer = 0;
            if (Config.mode == 0) {
                return;
            }
        }

        super.handleStatusUpdate(id);
    }

    @Override
    public AbstractPowerCart createOffspring(AbstractPowerCart ageable) {
        return this.createChild(ageable);
    }
}
