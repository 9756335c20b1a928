/*
 * Defines an undead hostile mob with two variants held as a byte in watcher slot 13. Variant 0
 * fights with a bow, while variant 1 is fire-immune, larger, carries a stone sword and withers
 * what it hits. finalizeSpawn picks the variant and gear, and updateAITasks keeps one of the two
 * attack goals at priority 4, chosen from the held item. That choice is re-run whenever slot 0
 * changes on the server and after loading from NBT. Daylight burning, drops, death rewards and
 * arrow firing all branch on the variant, and sound and NBT key names come from the table built in
 * the static block.
 */
package unnamed;

import java.util.Calendar;

public class ES extends Monster implements ModelRenderCallback
{
    /**
     * Both goals are created once per entity so updateAITasks can remove the exact instance it
     * added earlier.
     */
    private ArrowAttackGoal rangedAI = new ArrowAttackGoal(this, 1.0D, 20, 60, 15.0F);
    private MeleeAttackGoal meleeAI = new MeleeAttackGoal(this, PlayerEntity.class, 1.2D, false);

    public ES(World2 world)
    {
        super(world);

        this.tasks.add(1, new FloatGoal(this));
        this.tasks.add(2, new LookGoal(this));
        this.tasks.add(2, attackGoal);
        this.tasks.add(3, new WanderGoal2(this, 1.0D));
        this.tasks.add(3, new AvoidGoal(this, new AvoidPredicate(this), 6.0F, 1.0D, 1.2D));
        this.tasks.add(4, new FollowGoal2(this, 1.0D));
        this.tasks.add(6, new WatchClosestTask(this, PlayerEntity.class, 8.0F));
        this.tasks.add(6, new LookIdleGoal(this));
        this.targetTasks.add(1, new HurtByTargetGoal(this, false));
        this.targetTasks.add(2, new NearestTargetAI(this, PlayerEntity.class, true));
        this.targetTasks.add(3, new NearestTargetAI(this, IronGolem.class, true));

        // Picks the first attack goal on the server only, and only when a world is present.
        if (world != null && !world.isRemote)
        {
            this.updateAITasks();
        }
    }

    @Override
    protected void registerAttributes()
    {
        super.registerAttributes();
        this.getAttributeInstance(Attributes.MOVEMENT_SPEED).setBaseValue(0.25D);
    }

    @Override
    protected void entityInit()
    {
        super.entityInit();
        // Slot 13 holds the variant read by getVariant; it starts at 0, the bow variant.
        this.dataWatcher.set(13, new Byte((byte)0));
    }

    @Override
    protected String getAmbientSound()
    {
        // Sound names index into RESOURCE_NAMES, which the static block at the end of the class
        // fills.
        return RESOURCE_NAMES[1];
    }

    @Override
    protected String getHurtSound()
    {
        return RESOURCE_NAMES[0];
    }

    @Override
    protected String getDeathSound()
    {
        return RESOURCE_NAMES[4];
    }

    @Override
    protected void playStepSound(BlockPos pos, Config block)
    {
        this.playSound(RESOURCE_NAMES[5], 0.15F, 1.0F);
    }

    @Override
    public boolean attackEntityAsMob(Entity3 entity)
    {
        if (super.attackEntityAsMob(entity))
        {
            // Wither is applied only by variant 1, only after the base attack succeeds, and only
            // to living targets.
            if (this.getVariant() == 1 && entity instanceof LivingEntity)
            {
                ((LivingEntity)entity).addPotionEffect(new StatusEffectInstance(StatusEffect.WITHER.id, 200));
            }

            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public CreatureAttribute getCreatureAttribute()
    {
        return CreatureAttribute.UNDEAD;
    }

    @Override
    public void updateMovementState()
    {
        // Sun damage is handled only on the server and only in daytime.
        if (this.world.isDaytime() && !this.world.isRemote)
        {
            float f = this.getBrightness(1.0F);
            BlockPos blockpos = new BlockPos(this.posX, Math.round(this.posY), this.posZ);

            // Burning needs brightness above 0.5, open sky and a random roll: at brightness 1.0
            // the bound is (1.0 - 0.4) * 2 = 1.2, so a roll of up to 30 passes on about 4% of
            // calls.
            if (f > 0.5F && this.rand.nextFloat() * 30.0F < (f - 0.4F) * 2.0F && this.world.canSeeSky(blockpos))
            {
                boolean flag = true;
                ItemStack itemstack = this.getEquipmentInSlot(4);

                // Any item in slot 4 shields the mob from burning; a damageable one loses 0 or 1
                // durability per passing roll and is removed with particles once worn out.
                if (itemstack != null)
                {
                    if (itemstack.isDamageable())
                    {
                        itemstack.setDamage(itemstack.getDamage() + this.rand.nextInt(2));

                        if (itemstack.getDamage() >= itemstack.getMaxDamage())
                        {
                            this.spawnItemParticles(itemstack);
                            this.setItemInSlot(4, (ItemStack)null);
                        }
                    }

                    flag = false;
                }

                if (flag)
                {
                    this.setFire(8);
                }
            }
        }

        // Keeps the client-side size in step with the larger box that setVariant sets for variant
        // 1.
        if (this.world.isRemote && this.getVariant() == 1)
        {
            this.setSize(0.72F, 2.535F);
        }

        super.updateMovementState();
    }

    @Override
    public void updateRidden()
    {
        super.updateRidden();

        // While riding that mob type, the head yaw copies the mount's so both face the same way.
        if (this.ridingEntity instanceof AbstractFollowingMob)
        {
            this.renderYawHead = ((AbstractFollowingMob)this.ridingEntity).renderYawHead;
        }
    }

    @Override
    public void onDeathEvent(DamageSource source)
    {
        super.onDeathEvent(source);

        // A player's arrow kill from at least 50 blocks away horizontally triggers the long-shot
        // stat; 2500 is 50 squared, so no square root is needed.
        if (source.getPrimary() instanceof EntityArrow && source.getEntity() instanceof PlayerEntity)
        {
            PlayerEntity entityplayer = (PlayerEntity)source.getEntity();
            double d0 = entityplayer.posX - this.posX;
            double d1 = entityplayer.posZ - this.posZ;

            if (d0 * d0 + d1 * d1 >= 2500.0D)
            {
                entityplayer.triggerStat(Achievements.LONG_SHOT);
            }
        }
        else if (source.getEntity() instanceof Creeper && ((Creeper)source.getEntity()).isPowered() && ((Creeper)source.getEntity()).canCharge())
        {
            ((Creeper)source.getEntity()).incrementCharges();
            // A powered creeper that can still charge drops one skull: meta 1 for variant 1,
            // otherwise 0.
            this.entityDropItem(new ItemStack(Items.SKULL, 1, this.getVariant() == 1 ? 1 : 0), 0.0F);
        }
    }

    @Override
    protected Item getLootTable()
    {
        return Items.ARROW;
    }

    @Override
    protected void dropLoot(boolean recentlyHit, int lootingLevel)
    {
        int j;
        int k;

        if (this.getVariant() == 1)
        {
            // The roll ranges from -1 to 1 + looting; with looting 0 it is -1, 0 or 1, so at most
            // one coal drops.
            j = this.rand.nextInt(3 + lootingLevel) - 1;

            for (k = 0; k < j; ++k)
            {
                this.dropItem(Items.COAL, 1);
            }
        }
        else
        {
            // The bow variant drops 0 to 2 + looting arrows.
            j = this.rand.nextInt(3 + lootingLevel);

            for (k = 0; k < j; ++k)
            {
                this.dropItem(Items.ARROW, 1);
            }
        }

        // Bones drop for both variants, 0 to 2 + looting of them.
        j = this.rand.nextInt(3 + lootingLevel);

        for (k = 0; k < j; ++k)
        {
            this.dropItem(Items.BONE, 1);
        }
    }

    @Override
    protected void dropRandomItems()
    {
        if (this.getVariant() == 1)
        {
            this.entityDropItem(new ItemStack(Items.SKULL, 1, 1), 0.0F);
        }
    }

    @Override
    protected void addRandomArmor(ServerDifficulty difficulty)
    {
        super.addRandomArmor(difficulty);
        // The bow is set after super so it ends up in slot 0; on the server this also re-runs
        // updateAITasks.
        this.setItemInSlot(0, new ItemStack(Items.BOW));
    }

    @Override
    public EntityData finalizeSpawn(ServerDifficulty difficulty, EntityData data)
    {
        data = super.finalizeSpawn(difficulty, data);

        // In a NetherProvider world, nextInt(5) > 0 makes 4 of every 5 spawns variant 1.
        if (this.world.provider instanceof NetherProvider && this.getRandom().nextInt(5) > 0)
        {
            this.tasks.add(4, this.meleeAI);
            this.setVariant(1);
            // Setting slot 0 on the server re-runs updateAITasks, which removes the goal added
            // above and re-adds one chosen by the held item.
            this.setItemInSlot(0, new ItemStack(Items.STONE_SWORD));
            this.getAttributeInstance(Attributes.ATTACK_DAMAGE).setBaseValue(4.0D);
        }
        else
        {
            this.tasks.add(4, this.rangedAI);
            this.addRandomArmor(difficulty);
            this.enchantEquipment(difficulty);
        }

        // The chance to pick up loot scales with difficulty: a clamped difficulty of 0.5 gives
        // 0.275.
        this.setCanPickUpLoot(this.rand.nextFloat() < 0.55F * difficulty.getClampedDifficulty());

        if (this.getEquipmentInSlot(4) == null)
        {
            Calendar calendar = this.world.getCalendar();

            // On October 31st there is a chance to wear a pumpkin on the head
            if (calendar.get(2) + 1 == 10 && calendar.get(5) == 31 && this.rand.nextFloat() < 0.25F)
            {
                // One in ten of these heads gets the lit pumpkin.
                this.setItemInSlot(4, new ItemStack(this.rand.nextFloat() < 0.1F ? Blocks.LIT_PUMPKIN : Blocks.PUMPKIN));
                // Drop chance zero keeps the holiday pumpkin from dropping on death.
                this.dropChances[4] = 0.0F;
            }
        }

        return data;
    }

    public void updateAITasks()
    {
        // Removing both goals first keeps at most one attack goal registered, however often this
        // runs.
        this.tasks.remove(this.meleeAI);
        this.tasks.remove(this.rangedAI);
        ItemStack itemstack = this.getHeldItem();

        // Only a bow selects the ranged goal; an empty hand or any other item falls back to melee.
        if (itemstack != null && itemstack.getItem() == Items.BOW)
        {
            this.tasks.add(4, this.rangedAI);
        }
        else
        {
            this.tasks.add(4, this.meleeAI);
        }
    }

    @Override
    public void render(LivingEntity target, float distanceFactor)
    {
        // The inaccuracy argument falls by 4 per difficulty id: id 2 gives 14 - 8 = 6.
        EntityArrow entitytippedarrow = new EntityArrow(this.world, this, target, 1.6F, 14 - this.world.getDifficulty().getId() * 4);
        int i = EnchantmentHelper.getEnchantmentLevel(Enchantment.POWER.id, this.getHeldItem());
        int j = EnchantmentHelper.getEnchantmentLevel(Enchantment.PUNCH.id, this.getHeldItem());
        // For distanceFactor 1.0 and difficulty id 2, damage is 2.0 + 0.22 plus Gaussian noise
        // scaled by 0.25.
        entitytippedarrow.setDamage(distanceFactor * 2.0F + this.rand.nextGaussian() * 0.25D + this.world.getDifficulty().getId() * 0.11F);

        if (i > 0)
        {
            // Power adds 0.5 per level plus 0.5, so level 3 adds 2.0.
            entitytippedarrow.setDamage(entitytippedarrow.getDamage() + i * 0.5D + 0.5D);
        }

        if (j > 0)
        {
            entitytippedarrow.setKnockbackStrength(j);
        }

        // Variant 1 always fires burning arrows, even without Flame.
        if (EnchantmentHelper.getEnchantmentLevel(Enchantment.FLAME.id, this.getHeldItem()) > 0 || this.getVariant() == 1)
        {
            entitytippedarrow.setFire(100);
        }

        // Pitch is 1 divided by a value from 0.8 to 1.2, so about 0.83 to 1.25.
        this.playSound(RESOURCE_NAMES[3], 1.0F, 1.0F / (this.getRandom().nextFloat() * 0.4F + 0.8F));
        this.world.spawnEntity(entitytippedarrow);
    }

    public int getVariant()
    {
        return this.dataWatcher.getByte(13);
    }

    public void setVariant(int variant)
    {
        this.dataWatcher.update(13, Byte.valueOf((byte)variant));
        // Fire immunity and hitbox follow the variant; any value other than 1 gets the 0.6 by 1.95
        // box.
        this.isImmuneToFire = variant == 1;

        if (variant == 1)
        {
            this.setSize(0.72F, 2.535F);
        }
        else
        {
            this.setSize(0.6F, 1.95F);
        }
    }

    @Override
    public void readFromNbt(CompoundTag tag)
    {
        super.readFromNbt(tag);

        // The variant is restored only when the key exists, so tags without it keep 0; the goal is
        // then re-picked from the loaded held item.
        if (tag.hasKey(RESOURCE_NAMES[2], 99))
        {
            this.setVariant(tag.getByte(RESOURCE_NAMES[2]));
        }

        this.updateAITasks();
    }

    @Override
    public void writeToNbt(CompoundTag tag)
    {
        super.writeToNbt(tag);
        // Stored as a byte to match the watcher slot and the read in readFromNbt.
        tag.setByte(RESOURCE_NAMES[2], (byte)this.getVariant());
    }

    @Override
    public void setItemInSlot(int slot, ItemStack stack)
    {
        super.setItemInSlot(slot, stack);

        // Only slot 0 changes can change the attack goal, and goals are managed only on the
        // server.
        if (!this.world.isRemote && slot == 0)
        {
            this.updateAITasks();
        }
    }

    @Override
    public float getEyeHeight()
    {
        // Variant 1 uses the inherited eye height for its taller box; the others use a fixed 1.74.
        return this.getVariant() == 1 ? super.getEyeHeight() : 1.74F;
    }

    @Override
    public double getYOffset()
    {
        return super.getYOffset() - 0.5D;
    }

    private static final String STRING_CONST_A;
    private static final String[] RESOURCE_NAMES;

    static
    {
        // Decode the XOR-encoded string constants
        String[] encoded = {"", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];

        for (int n = 0; n < encoded.length; ++n)
        {
            char[] chars = encoded[n].toCharArray();

            for (int i = 0; i < chars.length; ++i)
            {
                int mask;

                // Masks repeat with period 5 by character index; each character is XORed with its
                // mask and the result interned.
                switch (i % 5)
                {
                    case 0:
                        mask = 69;
                        break;
                    case 1:
                        mask = 98;
                        break;
                    case 2:
                        mask = 28;
                        break;
                    case 3:
                        mask = 93;
                        break;
                    default:
                        mask = 4;
                }

                chars[i] = (char)(chars[i] ^ mask);
            }

            decoded[n] = new String(chars).intern();
        }

        STRING_CONST_A = decoded[0];
        // RESOURCE_NAMES is shifted by one: its index 0 is the hurt sound, 1 ambient, 2 the NBT
        // variant key, 3 the shot sound, 4 death and 5 step.
        RESOURCE_NAMES = new String[] {decoded[1], decoded[2], decoded[3], decoded[4], decoded[5], decoded[6]};
    }
}
