/*
 * Runs a three-headed flying boss mob: the constructor installs its goals, and entityInit
 * registers watched slots 17 to 19 for the target id of heads 0 to 2 and slot 20 for an
 * invulnerability countdown. Each tick, updateMovementState steers the body toward the centre
 * head's target, turns the two side heads and spawns particles. updateSubclassAI counts down
 * invulnerability and explodes when it runs out, then picks targets and fires skulls from side
 * heads 1 and 2. attackEntityFrom screens damage and feeds the shield timer and skull charges that
 * updateSubclassAI consumes.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import java.util.Iterator;
import java.util.List;

public class WitherBoss extends Monster implements BossMob, ModelRenderCallback {
    /**
     * Index 0 and 1 belong to side heads 1 and 2; the centre head has no entry and uses
     * renderYawHead.
     */
    private float[] headPitches = new float[2];
    private float[] headYaws = new float[2];
    private float[] prevHeadPitches = new float[2];
    private float[] prevHeadYaws = new float[2];
    /**
     * The ticksExisted value at which each side head may next act.
     */
    private int[] nextAttackTicks = new int[2];
    /**
     * Per-side-head counter of attack rounds; a value above 15 triggers a random charged skull on
     * NORMAL or HARD, and each accepted hit adds 3.
     */
    private int[] skullCharges = new int[2];
    /**
     * Set to 20 by an accepted hit when not already running; on reaching zero, blocks around the
     * body may be broken.
     */
    private int shieldTimer;
    /**
     * Shared by the nearest-target goal and the side-head target scan so both apply the same
     * filter.
     */
    private static final Predicate entitySelector = new WitherTargetSelector();
    private static final String spareString;
    private static final String[] strings;

    public WitherBoss(World2 worldIn) {
        super(worldIn);
        this.setHealth(this.getMaxHealth());
        this.setSize(0.9F, 3.5F);
        // Lets the body move through blocks.
        this.noClip = true;
        ((PathingMob)this.getNavigator()).setPathFlagD(true);
        this.tasks.addGoal(0, new FloatGoal(this));
        // Ranged attack goal; render below answers it by firing a skull from the centre head.
        this.tasks.addGoal(2, new ArrowAttackGoal(this, 1.0, 40, 20.0F));
        this.tasks.addGoal(5, new FollowGoal2(this, 1.0));
        this.tasks.addGoal(6, new WatchClosestTask(this, PlayerEntity.class, 8.0F));
        this.tasks.addGoal(7, new LookIdleGoal(this));
        this.targetTasks.addGoal(1, new HurtByTargetGoal(this, false));
        this.targetTasks.addGoal(2, new NearestTargetAI(this, ArmedMob.class, 0, false, false, entitySelector));
        this.experienceValue = 50;
    }

    @Override
    protected void entityInit() {
        super.entityInit();
        // Slots 17, 18 and 19 hold target entity ids for heads 0, 1 and 2 as read by
        // getHeadTarget(head); 0 means no target.
        this.dataWatcher.register(17, new Integer(0));
        this.dataWatcher.register(18, new Integer(0));
        this.dataWatcher.register(19, new Integer(0));
        // Slot 20 holds the invulnerability countdown read by getInvulnTime.
        this.dataWatcher.register(20, new Integer(0));
    }

    @Override
    public void writeToNbt(CompoundTag tag) {
        super.writeToNbt(tag);
        // Saving the countdown lets a revival in progress survive a save and reload.
        tag.putInt(strings[3], this.getInvulnTime());
    }

    @Override
    public void readFromNbt(CompoundTag tag) {
        super.readFromNbt(tag);
        this.setInvulnTime(tag.getInt(strings[3]));
    }

    @Override
    protected String getAmbientSound() {
        return strings[1];
    }

    @Override
    protected String getHurtSound() {
        return strings[4];
    }

    @Override
    protected String getDeathSound() {
        return strings[0];
    }

    @Override
    public void updateMovementState() {
    	boolean flag = Config.flag != 0;
        // Damps vertical speed by 0.6 every tick before any climb is added.
        this.motionY *= 0.6000000238418579D;
        int i;
        Entity3 entity;
        double d0;
        double d1;
        double d2;
        double d3;
        // Only the server steers the body, and only while the centre head has a target.
        if (!this.world.isRemote && this.getHeadTarget(0) > 0) {
            entity = this.world.getEntityByID(this.getHeadTarget(0));
        
            if (entity != null) {
                // Climbs while below the target, or while not at low health and less than 5 blocks
                // above it; a falling speed is zeroed first, then motionY moves 60% of the way
                // toward 0.5.
                if (this.posY < entity.posY || !this.isLowHealth() && this.posY < entity.posY + 5.0D) {
                    if (this.motionY < 0.0D) {
                        this.motionY = 0.0D;
                    }

                    this.motionY += (0.5D - this.motionY) * 0.6000000238418579D;
                }

                d0 = entity.posX - this.posX;
                d1 = entity.posZ - this.posZ;
                d2 = d0 * d0 + d1 * d1;
            
                // Steers horizontally only beyond 3 blocks (squared distance above 9); for an
                // offset of 6 by 8 the distance is 10 and motion is pulled toward (0.3, 0.4).
                if (d2 > 9.0D) {
                    d3 = (double)MathHelper.sqrt(d2);
                    this.motionX += (d0 / d3 * 0.5D - this.motionX) * 0.6000000238418579D;
                    this.motionZ += (d1 / d3 * 0.5D - this.motionZ) * 0.6000000238418579D;
                }
            }
        }
    
        // Faces the direction of travel only when squared horizontal speed exceeds 0.05; 57.295776
        // converts radians to degrees.
        if (this.motionX * this.motionX + this.motionZ * this.motionZ > 0.05000000074505806D) {
            this.renderYawOffset = (float)Math.atan2(this.motionZ, this.motionX) * 57.295776F - 90.0F;
        }
    
        super.updateMovementState();
        
        // Previous angles are saved before the update so the renderer can interpolate between
        // ticks.
        i = 0;
        while (i < 2) {
            this.prevHeadYaws[i] = this.headYaws[i];
            this.prevHeadPitches[i] = this.headPitches[i];
            ++i;
            if(flag) break;
        }
        if (!flag) {
            i = 0;
        }
    
        boolean flag1;
        while (true) {
            if (i < 2) {
            	// Array index i maps to head i + 1, whose target sits in slot 18 + i.
            	int j = this.getHeadTarget(i + 1);
            	Entity3 entity1 = null;
            	if (flag) {
            	    flag1 = j > 0;
            	    break;
            	}
                if (j > 0) {
                    entity1 = this.world.getEntityByID(j);
                }
            
                if (entity1 != null) {
                    d0 = this.getHeadX(i + 1);
                    d1 = this.getHeadY(i + 1);
                    d2 = this.getHeadZ(i + 1);
                    d3 = entity1.posX - d0;
                    double d4 = entity1.posY + (double)entity1.getEyeHeight() - d1;
                    double d5 = entity1.posZ - d2;
                    double d6 = (double)MathHelper.sqrt(d3 * d3 + d5 * d5);
                    // Yaw comes from the horizontal offset and pitch from the elevation; pitch
                    // turns at most 40 degrees a tick, yaw at most 10.
                    float f = (float)(Math.atan2(d5, d3) * 180.0D / 3.141592653589793D) - 90.0F;
                    float f1 = (float)(-(Math.atan2(d4, d6) * 180.0D / 3.141592653589793D));
                    this.headPitches[i] = this.rotateTowards(this.headPitches[i], f1, 40.0F);
                    this.headYaws[i] = this.rotateTowards(this.headYaws[i], f, 10.0F);
                    if(flag) this.headYaws[i] = this.rotateTowards(this.headYaws[i], this.renderYawHead, 10.0F);
                } else {
                    // Without a target the side head's yaw drifts back toward the body's head yaw;
                    // pitch stays as it was.
                    this.headYaws[i] = this.rotateTowards(this.headYaws[i], this.renderYawHead, 10.0F);
                }
                ++i;
                if (!flag) continue;
            }
            // flag1 ends up as the low-health state and drives the extra spell particles below.
            flag1 = this.isLowHealth();
            break;
        }
    
        int invulnTime;
        i = 0;
        while (true) {
            // Visits heads 0, 1 and 2, putting smoke near each with a Gaussian spread of 0.3.
            if (i < 3) {
                d0 = this.getHeadX(i);
                d1 = this.getHeadY(i);
                d2 = this.getHeadZ(i);
            
                this.world.spawnParticle(EnumParticleTypes.SMOKE_LARGE, d0 + this.random.nextGaussian() * 0.30000001192092896D, d1 + this.random.nextGaussian() * 0.30000001192092896D, d2 + this.random.nextGaussian() * 0.30000001192092896D, 0.0D, 0.0D, 0.0D, new int[0]);
                if (flag) {
                    invulnTime = flag1 ? 1 : 0;
                    break;
                }
                // At low health each head also has a 1-in-4 chance of a spell particle.
                if (flag1 && this.world.random.nextInt(4) == 0) {
                    this.world.spawnParticle(EnumParticleTypes.SPELL_MOB, d0 + this.random.nextGaussian() * 0.30000001192092896D, d1 + this.random.nextGaussian() * 0.30000001192092896D, d2 + this.random.nextGaussian() * 0.30000001192092896D, 0.699999988079071D, 0.699999988079071D, 0.5D, new int[0]);
                }
                ++i;
                if (!flag) continue;
            }
            invulnTime = this.getInvulnTime();
            break;
        }
    
        // While invulnerable the loop spawns three spell particles around the body, up to 3.3
        // blocks high, and then returns.
        if (invulnTime > 0) {
        	int count = 0;
            do {
            	if (count >= 3) {
            	    return;
            	}
            	this.world.spawnParticle(EnumParticleTypes.SPELL_MOB, this.posX + this.random.nextGaussian() * 1.0D, this.posY + (double)(this.random.nextFloat() * 3.3F), this.posZ + this.random.nextGaussian() * 1.0D, 0.699999988079071D, 0.699999988079071D, 0.8999999761581421D, new int[0]);
            	++count;
            } while(!flag);
        }
    
    }

    @Override
    protected void updateSubclassAI() {
    	boolean flag = Config.flag != 0;

        // While the countdown runs, normal AI is skipped: the counter drops by one, and every
        // tenth tick heals 10; from reviveBoss's 220 that adds roughly 220 health on top of the
        // 100 it sets.
        if (this.getInvulnTime() > 0) {
        	
            int i = this.getInvulnTime() - 1;
        
            if (i <= 0) {
            	// Fires on the tick the count reaches zero: a power-7 explosion at eye height,
            	// with the game rule named by strings[2] passed to the explosion call.
            	this.world.createExplosion(this, this.posX, this.posY + (double)this.getEyeHeight(), this.posZ, 7.0F, false, world.getGameRules().getBoolean(strings[2]));
                this.world.worldEvent(1013, new BlockPos(this), 0);
            }
        
            this.setInvulnTime(i);
            if (this.ticksExisted % 10 != 0) {
            	return;
            }
        
            this.heal(10.0F);
            if(!flag) return;
        }
    
        super.updateSubclassAI();
    	int i = 1;
    	int j;
    	// Each pass handles side head i (1 then 2); the unlabeled break after a head's turn
    	// restarts this loop with check = i, and once i reaches 3 the owner, shield and healing
    	// steps run and the method returns.
    	while (true) {
    	    int check = i;
    	    attack:
    	    while (true) {
    	        int tick;
    	        int interval;
    	        heads: {
    	            if (check < 3) {
    	                tick = this.ticksExisted;
    	                interval = this.nextAttackTicks[i - 1];
    	                if (flag) break heads;
    	                if (tick >= interval) {
	                    // The next attempt comes 10 to 19 ticks later, even if nothing is fired.
	                    this.nextAttackTicks[i - 1] = this.ticksExisted + 10 + this.random.nextInt(10);
	                    if (this.world.getDifficulty() == Difficulty.NORMAL || this.world.getDifficulty() == Difficulty.HARD) {
	                        j = i - 1;
	                        int l = this.skullCharges[i - 1];
	                        this.skullCharges[j] = this.skullCharges[i - 1] + 1;
	                        // Uses the count from before the increment, so the 17th round without
	                        // a reset fires a charged skull at a random point within 10 blocks
	                        // horizontally and 5 vertically.
	                        if (l > 15) {
	                            float f = 10.0F;
	                            float f1 = 5.0F;
	                            double d0 = MathHelper.randomBetween(this.random, this.posX - (double)f, this.posX + (double)f);
	                            double d1 = MathHelper.randomBetween(this.random, this.posY - (double)f1, this.posY + (double)f1);
	                            double d2 = MathHelper.randomBetween(this.random, this.posZ - (double)f, this.posZ + (double)f);
	                            this.spawnSkull(i + 1, d0, d1, d2, true);
	                            this.skullCharges[i - 1] = 0;
	                        }
	                    }
	                    j = this.getHeadTarget(i);
	                    if (j > 0) {
	                        Entity3 entity = this.world.getEntityByID(j);
	                        // Fires only at a live, visible target within 30 blocks (900 squared);
	                        // a shot delays the next attempt by 40 to 59 ticks and clears charges,
	                        // otherwise the target is dropped.
	                        if (entity != null && entity.isAlive() && this.getDistanceSqToEntity(entity) <= 900.0D && this.canEntityBeSeen(entity)) {
	                            this.fireSkullAt(i + 1, (LivingEntity)entity);
	                            this.nextAttackTicks[i - 1] = this.ticksExisted + 40 + this.random.nextInt(20);
	                            this.skullCharges[i - 1] = 0;
	                            if(flag) this.setHeadTarget(i, 0);
	                        } else {
	                            this.setHeadTarget(i, 0);
	                        }
	                    }
	                    // With no target, scans a box grown by 20, 8 and 20 blocks and tries up to
	                    // 10 random candidates.
	                    if (j <= 0 || flag) {
	                        List list = this.world.getEntitiesOfClass(LivingEntity.class, this.getBoundingBox().expand(20.0D, 8.0D, 20.0D), Predicates.and(entitySelector, EntitySelector.IS_VALID_TARGET));
	                        
	                        for(int k = 0; k < 10; ++k) {
	                        	check = list.isEmpty() ? 1 : 0;
	                        	if(flag) continue attack;
	                        	if(check != 0) break;
		                        
		                        LivingEntity livingentity = (LivingEntity)list.get(this.random.nextInt(list.size()));
		                        if (livingentity != this && livingentity.isAlive() && this.canEntityBeSeen(livingentity)) {
		                            if (livingentity instanceof PlayerEntity) {
		                                // An invulnerable player ends the scan, leaving the head
		                                // without a target this round.
		                                if (((PlayerEntity)livingentity).abilities.invulnerable) {
		                                	break;
		                                }
		                                setHeadTarget(i, livingentity.getId());
		                                if(!flag) break;
		                            }
		                            setHeadTarget(i, livingentity.getId());
		                            if(!flag) break;
		                        }
            	    	        // Removing the rejected candidate keeps later retries from drawing
            	    	        // it again; an emptied list ends the scan.
            	    	        list.remove(livingentity);
                	        }
	                    }
    	                }
    	                ++i;
    	                if (!flag) break;
    	            }
           
                    // The centre head's slot tracks getOwner's id, or 0 when there is none.
                    if(this.getOwner() != null) {
                    	this.setHeadTarget(0, this.getOwner().getId());
                    	if(flag) this.setHeadTarget(0, 0);
                    } else {
                    	this.setHeadTarget(0, 0);
                    }
    	
                    // When the shield timer expires and the strings[2] rule allows, blocks are
                    // broken in a 3 by 3 area from foot level to 3 blocks up, skipping air and the
                    // five NO_BREAK blocks; event 1012 plays if any broke.
                    if(this.shieldTimer > 0) {
                    	--this.shieldTimer;
                    
	                    if (this.shieldTimer == 0 && this.world.getGameRules().getBoolean(strings[2])) {
	                        // i and j are reused for block coordinates; the head loop is already
	                        // finished and the method returns after this.
	                        int l = MathHelper.floor(this.posY);
	                        i = MathHelper.floor(this.posX);
	                        j = MathHelper.floor(this.posZ);
	                        boolean flag1 = false;
	                    
		                    for(int i1 = -1; i1 <= 1; ++i1) {
		                    	if(flag) {
		                    	    flag1 = true;
		                    	    break;
		                    	}
		                    	for(int j1 = -1; j1 <= 1; ++j1) {
		                    		for(int k1 = 0; k1 <= 3; ++k1) {
		                    			int l1 = i + i1;
		                    			int i2 = l + k1;
		                    			int j2 = j + j1;
		                    			Config block = this.world.getBlockState(new BlockPos(l1, i2, j2)).getBlock();
		                    			if(flag) break;
		                    			if(block.getMaterial() != Material.AIR && block != Blocks.NO_BREAK_A && block != Blocks.NO_BREAK_B && block != Blocks.NO_BREAK_C && block != Blocks.NO_BREAK_D && block != Blocks.NO_BREAK_E) {
		                    				flag1 = this.world.destroyBlock(new BlockPos(l1, i2, j2), true) || flag1;
		                    			}
		                    		}
		                    		if(flag) break;
		                    	}
		                    	if(flag) break;
		                    }
	                    
		                    if (flag1) {
		                        this.world.worldEvent((PlayerEntity)null, 1012, new BlockPos(this), 0);
		                        }
	                    }
                    }
                    tick = this.ticksExisted;
                    interval = 20;
    	        }
    
                // Outside the countdown, heals 1 every 20 ticks.
                if (tick % interval == 0) {
                    this.heal(1.0F);
                }
                return;
    	    }
    	}
    }

    /**
     * Starts a 220-tick invulnerable countdown at one third of max health, 100 of 300.
     */
    public void reviveBoss() {
        this.setInvulnTime(220);
        this.setHealth(this.getMaxHealth() / 3.0F);
    }

    @Override
    public void setInWeb() {
    }

    @Override
    public int getTotalArmorValue() {
        return 4;
    }

    private double getHeadX(int i) {
        if (i <= 0) {
            return this.posX;
        } else {
            // Side heads sit 1.3 blocks from the body, head 1 at renderYawHead and head 2 at 180
            // degrees beyond it, so they are on opposite sides; head 0 stays over the centre.
            float f = MathHelper.cos((this.renderYawHead + (float)(180 * (i - 1))) / 180.0F * 3.1415927F);
            return this.posX + (double)f * 1.3D;
        }
    }

    private double getHeadY(int i) {
        // The centre head is 3 blocks up, the side heads 2.2.
        return i <= 0 ? this.posY + 3.0D : this.posY + 2.2D;
    }

    private double getHeadZ(int i) {
        if (i <= 0) {
            return this.posZ;
        } else {
            float f = MathHelper.sin((this.renderYawHead + (float)(180 * (i - 1))) / 180.0F * 3.1415927F);
            return this.posZ + (double)f * 1.3D;
        }
    }

    /**
     * Wrapping makes the turn take the short way round, then it is capped at maxStep; from 350
     * toward 10 the wrapped difference is 20, capped to 10, giving 360.
     */
    private float rotateTowards(float current, float target, float maxStep) {
        float f = MathHelper.wrapDegrees(target - current);
        if (f > maxStep) {
            f = maxStep;
        }

        if (f < -maxStep) {
            f = -maxStep;
        }

        return current + f;
    }

    private void fireSkullAt(int head, LivingEntity target) {
        // Aims at half the target's eye height; only the centre head can fire a charged skull,
        // with a 0.1% chance.
        this.spawnSkull(head, target.posX, target.posY + (double)target.getEyeHeight() * 0.5D, target.posZ, head == 0 && this.random.nextFloat() < 0.001F);
    }

    private void spawnSkull(int head, double x, double y, double z, boolean charged) {
        this.world.worldEvent((PlayerEntity)null, 1014, new BlockPos(this), 0);
        double d0 = this.getHeadX(head);
        double d1 = this.getHeadY(head);
        double d2 = this.getHeadZ(head);
        double d3 = x - d0;
        double d4 = y - d1;
        double d5 = z - d2;
        // The projectile takes the offset from head to aim point as its direction and is then
        // moved to the head's position.
        TileEntityChest entitywitherskull = new TileEntityChest(this.world, this, d3, d4, d5);
        if (charged) {
            entitywitherskull.setCharged(true);
        }

        entitywitherskull.posY = d1;
        entitywitherskull.posX = d0;
        entitywitherskull.posZ = d2;
        this.world.spawnEntity(entitywitherskull);
    }

    @Override
    public void render(LivingEntity target, float distanceFactor) {
        this.fireSkullAt(0, target);
    }

    @Override
    public boolean attackEntityFrom(DamageSource source, float amount) {
    	boolean flag = Config.flag != 0;
        // Checks run in order: general invulnerability, wither damage or damage from another
        // WitherBoss, the revival countdown (only OUT_OF_WORLD passes), arrows at low health, then
        // same-attribute non-player attackers.
        if (this.isInvulnerableTo(source)) {
            return false;
        } else if (source != DamageSource.WITHER && !(source.getEntity() instanceof WitherBoss)) {
            if (this.getInvulnTime() > 0 && source != DamageSource.OUT_OF_WORLD) {
                return false;
            } else if (this.isLowHealth() && source.getImmediateSource() instanceof EntityArrow) {
                return false;
            } else {
                Entity3 entity = source.getEntity();
                if (entity != null && !(entity instanceof PlayerEntity) && entity instanceof LivingEntity && ((LivingEntity)entity).getCreatureAttribute() == this.getCreatureAttribute()) {
                    return false;
                } else {
                    // A running timer is not restarted, so repeated hits do not postpone the block
                    // breaking.
                    if (this.shieldTimer <= 0) {
                        this.shieldTimer = 20;
                    }
                    	
                    for(int i = 0; i < this.skullCharges.length; ++i) {
                        if(flag) break;
                        // Each accepted hit adds 3 to both skull counters, bringing the random
                        // charged skull closer.
                        this.skullCharges[i] += 3;
                    }

                    return super.attackEntityFrom(source, amount);
                }
            }
        } else {
            return false;
        }
    }

    @Override
    protected void dropLoot(boolean wasRecentlyHit, int lootingLevel) {
    	boolean flag = Config.flag != 0;
        // The dropped item is set never to despawn.
        ItemPickup entityitem = this.dropItem(Items.NETHER_STAR, 1);
        if (entityitem != null) {
            entityitem.setNeverDespawn();
        }

        if (!this.world.isRemote) {
            // Every player within 50 blocks horizontally and 100 vertically gets the statistic.
            Iterator iterator = this.world.getEntitiesOfClass(PlayerEntity.class, this.getBoundingBox().expand(50.0D, 100.0D, 50.0D)).iterator();

            while(iterator.hasNext()) {
                PlayerEntity entityplayer = (PlayerEntity)iterator.next();
                entityplayer.triggerStat(Achievements.KILL_WITHER);
                if(flag) break;
            }
        }

    }

    @Override
    protected void checkDespawn() {
        // Holding idleTime at 0 keeps the idle counter from building up.
        this.idleTime = 0;
    }

    @Override
    public int getBrightnessForRender(float partialTicks) {
        return 15728880;
    }

    @Override
    public void onFallDamage(float f, float f1) {
    }

    @Override
    public void addPotionEffect(StatusEffectInstance effect) {
    }

    @Override
    protected void registerAttributes() {
        super.registerAttributes();
        // 300 health puts the low-health threshold at 150.
        this.getAttributeInstance(Attributes.MAX_HEALTH).setBaseValue(300.0D);
        this.getAttributeInstance(Attributes.MOVEMENT_SPEED).setBaseValue(0.6000000238418579D);
        this.getAttributeInstance(Attributes.FOLLOW_RANGE).setBaseValue(40.0D);
    }

    public float getHeadYaw(int head) {
        return this.headYaws[head];
    }

    public float getHeadPitch(int head) {
        return this.headPitches[head];
    }

    public int getInvulnTime() {
        return this.dataWatcher.getInt(20);
    }

    public void setInvulnTime(int time) {
        this.dataWatcher.update(20, java.lang.Integer.valueOf(time));
    }

    public int getHeadTarget(int head) {
        // Head 0, 1 or 2 maps to slot 17, 18 or 19.
        return this.dataWatcher.getInt(17 + head);
    }

    public void setHeadTarget(int head, int entityId) {
        this.dataWatcher.update(17 + head, java.lang.Integer.valueOf(entityId));
    }

    public boolean isLowHealth() {
        // At or below half health, so 150 of 300 counts.
        return this.getHealth() <= this.getMaxHealth() / 2.0F;
    }

    @Override
    public CreatureAttribute getCreatureAttribute() {
        return CreatureAttribute.UNDEAD;
    }

    @Override
    public void mountEntity(Entity3 entity) {
        // Clearing ridingEntity keeps the boss from riding anything.
        this.ridingEntity = null;
    }

    // decodes the XOR-masked string constants
    static {
	    // Each pass XOR-decodes raw with a five-key repeating pattern, then the level switch
	    // stores it: level 4 fills spareString, and the following passes fill values[0] through
	    // values[4] before case 3 leaves the loop.
	    String[] values = new String[5];
	    String first = null;
		String raw = "";
		int level = 4;
		int i = 0;

		decode:
		for (;;) {
			char[] chars = raw.toCharArray();
			int length = chars.length;
			int n = 0;
			// a single character is decoded before the length check
			boolean single = length == 1; // an empty literal has nothing to decode

			while (single || n < length) {
				single = false;
				char key;

				switch (n % 5) {
				case 0:
					key = 120;
					break;

				case 1:
					key = 75;
					break;

				case 2:
					key = 11;
					break;

				case 3:
					key = 73;
					break;

				default:
					key = 82;
					break;
				}

				chars[n] = (char)(chars[n] ^ key);

				++n;
			}

			raw = new String(chars);
			raw = raw.intern();

			switch (level) {
			case 0:
				values[i] = raw;
				level  = 1;
				i = 2;
				raw = "";
				break;

			case 1:
				values[i] = raw;
				level  = 2;
				i = 3;
				raw = "";
				break;

			case 2:
				values[i] = raw;
				level  = 3;
				i = 4;
				raw = "";
				break;

			case 3:
				values[i] = raw;
				break decode;

			case 4:
				first = raw;
				raw = "";
				level  = -1;
				break;

			default:
				values[i] = raw;
				level  = 0;
				i = 1;
				raw = "";
				break;
			}
		}

		spareString = first;
		strings = values;
	}
}
