/*
 * Defines a small hostile monster that attacks players, spawns particles on the client and, on the
 * server, removes itself once its tick counter reaches 2400. The static initializer fills the
 * string table once when the class loads. The sound getters and the NBT read and write methods all
 * index into that table, so they depend on its slot order. The two per-entity fields, lifeTicks
 * and charged, are advanced or set at runtime and saved and restored through the NBT pair.
 */
package unnamed;

public class AgingMob extends Monster {
    /**
     * Counted up by updateMovementState on the server while canPickUpLoot returns false; at 2400
     * the entity is removed. It is saved in NBT, so the count carries over when the entity is
     * reloaded.
     */
    private int lifeTicks = 0;
    /**
     * This class only stores this flag, exposes it through isCharged and setCharged, and persists
     * it in NBT; nothing here changes behaviour based on it.
     */
    private boolean charged = false;
    private static String firstString;
    /**
     * Six decoded strings: the sound getters read slots 0, 1, 4 and 5, and the NBT methods read
     * slots 2 and 3. The array is assigned here only after every slot has been filled.
     */
    private static String[] strings;

    // Builds the string table when the class loads.
    static {
        // Slots are filled in index order 0 to 5; target and index always point at the next slot
        // to write.
        String[] table = new String[6];
        String[] target = table;
        int index = 0;
        String encoded = "";
        // State 5 runs first and stores its result in firstString instead of the table. After it
        // the states run -1, 0, 1, 2, 3, 4, and each one writes the slot named by index.
        int next = 5;
        decode: while (true) {
            int state = next;
            // Each pass decodes one literal in place, in its own char array.
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int phase;
            if (length == 1) { // an empty literal goes straight to the end check
                phase = 0;
            } else {
                phase = 1;
            }
            // Alternates between an XOR step (phase 0), which transforms the character at pos and
            // advances pos, and an end check (phase 1). The end check stores the result once pos
            // reaches limit, so each character is transformed exactly once.
            while (true) {
                if (phase == 0) {
                    char[] out = buffer;
                    int at = pos;
                    while (true) {
                        char ch = out[at];
                        int key;
                        // The key repeats every five characters, chosen by position: the character
                        // at pos 7 uses the case-2 key because 7 % 5 is 2.
                        switch (pos % 5) {
                            case 0:
                                key = 66;
                                break;
                            case 1:
                                key = 96;
                                break;
                            case 2:
                                key = 47;
                                break;
                            case 3:
                                key = 91;
                                break;
                            default:
                                key = 41;
                                break;
                        }
                        out[at] = (char) (ch ^ key);
                        pos++;
                        // A non-empty buffer leaves this loop after one character, so the end
                        // check runs between characters.
                        if (limit != 0) {
                            break;
                        }
                        out = buffer;
                        at = limit;
                    }
                    phase = 1;
                    continue;
                }
                if (limit <= pos) {
                    // Interning makes equal decoded values share a single instance.
                    String value = new String(buffer).intern();
                    int end = limit;
                    // Each case stores the finished value and sets up the next literal and state;
                    // state 4 publishes the full table and leaves the outer loop.
                    switch (state) {
                        case 0:
                            target[index] = value;
                            target = table;
                            index = 2;
                            encoded = "";
                            next = 1;
                            continue decode;
                        case 1:
                            target[index] = value;
                            target = table;
                            index = 3;
                            encoded = "";
                            next = 2;
                            continue decode;
                        case 2:
                            target[index] = value;
                            target = table;
                            index = 4;
                            encoded = "";
                            next = 3;
                            continue decode;
                        case 3:
                            target[index] = value;
                            target = table;
                            index = 5;
                            encoded = "";
                            next = 4;
                            continue decode;
                        case 4:
                            target[index] = value;
                            strings = table;
                            break decode;
                        case 5:
                            firstString = value;
                            encoded = "";
                            next = -1;
                            continue decode;
                        default:
                            target[index] = value;
                            target = table;
                            index = 1;
                            encoded = "";
                            next = 0;
                            continue decode;
                    }
                }
                phase = 0;
            }
        }
    }

    /**
     * Registers movement goals (floating, melee against players, following, watching players
     * within 8.0, idle looking) and target goals (retaliating against whoever hurt it, then the
     * nearest player).
     */
    public AgingMob(World2 worldIn) {
        super(worldIn);
        this.experienceValue = 3;
        this.setSize(0.4F, 0.3F);
        this.tasks.add(1, new FloatGoal(this));
        this.tasks.add(2, new MeleeAttackGoal(this, PlayerEntity.class, 1.0D, false));
        this.tasks.add(3, new FollowGoal2(this, 1.0D));
        this.tasks.add(7, new WatchClosestTask(this, PlayerEntity.class, 8.0F));
        this.tasks.add(8, new LookIdleGoal(this));
        this.targetTasks.add(1, new HurtByTargetGoal(this, true));
        this.targetTasks.add(2, new NearestTargetAI(this, PlayerEntity.class, true));
    }

    @Override
    public float getEyeHeight() {
        return 0.1F;
    }

    @Override
    protected void registerAttributes() {
        super.registerAttributes();
        // These are base values of 8 health, 0.25 speed and 2 attack; any modifiers apply on top
        // of them.
        this.getAttributeInstance(Attributes.maxHealth).setBaseValue(8.0D);
        this.getAttributeInstance(Attributes.movementSpeed).setBaseValue(0.25D);
        this.getAttributeInstance(Attributes.attackDamage).setBaseValue(2.0D);
    }

    @Override
    protected boolean canTriggerWalking() {
        return false;
    }

    @Override
    protected String getAmbientSound() {
        // Sound names come from the decoded table, so reordering the initializer's slots changes
        // which sound plays.
        return strings[4];
    }

    @Override
    protected String getHurtSound() {
        return strings[0];
    }

    @Override
    protected String getDeathSound() {
        return strings[1];
    }

    @Override
    protected void playStepSound(BlockPos pos, Config block) {
        this.playSound(strings[5], 0.15F, 1.0F);
    }

    @Override
    protected Item getLootTable() {
        // Returns null instead of an item.
        return null;
    }

    @Override
    public void readEntityFromNBT(CompoundTag compound) {
        super.readEntityFromNBT(compound);
        // Uses the same keys as writeEntityToNBT. If the two get out of step, saved values are not
        // read back.
        this.lifeTicks = compound.getInteger(strings[3]);
        this.charged = compound.getBoolean(strings[2]);
    }

    @Override
    public void writeEntityToNBT(CompoundTag compound) {
        super.writeEntityToNBT(compound);
        compound.setInteger(strings[3], this.lifeTicks);
        compound.setBoolean(strings[2], this.charged);
    }

    @Override
    public void updateAnimation() {
        // Copies the entity yaw into the body offset before the parent update runs, so that update
        // starts from the entity's facing.
        this.renderYawOffset = this.rotationYaw;
        super.updateAnimation();
    }

    public boolean isCharged() {
        return this.charged;
    }

    public void setCharged(boolean charged) {
        this.charged = charged;
    }

    @Override
    public void updateMovementState() {
        // Read once, so every check in this call sees the same value.
        int flowFlag = Config.flowFlag;
        super.updateMovementState();
        int i;
        // On the client this method only spawns particles and then returns before touching the
        // counter. With flowFlag non-zero it returns after one particle; otherwise it returns
        // after two.
        if(this.world.isRemote) {
            for(i = 0; i < 2; ++i) {
                // Each particle starts within half the width of posX and posZ and between posY and
                // posY + height. Its velocity is within ±1 horizontally and between 0 and -1
                // vertically.
                this.world.spawnParticle(EnumParticleTypes.portal, this.posX + (this.rand.nextDouble() - 0.5D) * (double)this.width, this.posY + this.rand.nextDouble() * (double)this.height, this.posZ + (this.rand.nextDouble() - 0.5D) * (double)this.width, (this.rand.nextDouble() - 0.5D) * 2.0D, -this.rand.nextDouble(), (this.rand.nextDouble() - 0.5D) * 2.0D, new int[0]);
                if (flowFlag != 0) return;
                if (flowFlag != 0) break;
            }
            if (flowFlag == 0) return;
        }

        // The counter advances only while canPickUpLoot returns false.
        if (!this.canPickUpLoot()) {
            ++this.lifeTicks;
        }

        // A value loaded from NBT at or above 2400 removes the entity on its first server update.
        if (this.lifeTicks >= 2400) {
            this.setDead();
        }

    }

    protected boolean isClientLeashed() {
        return true;
    }

    @Override
    public boolean isAIEnabled() {
        // AI is enabled only when the parent allows it and no player is within distance 5.0; a
        // player that close turns it off.
        return super.isAIEnabled() ? this.world.getClosestPlayerToEntity(this, 5.0D) == null : false;
    }

    @Override
    public CreatureAttribute getCreatureAttribute() {
        return CreatureAttribute.ARTHROPOD;
    }

}
