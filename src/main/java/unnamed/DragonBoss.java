package unnamed;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DragonBoss extends ArmedMob implements Projectile, Placeable {
    public double targetX;
    public double targetY;
    public double targetZ;
    public double[][] posHistory = new double[64][3];
    public int histIndex = -1;
    public DragonPart[] parts;
    public DragonPart head;
    public DragonPart body;
    public DragonPart tail1;
    public DragonPart tail2;
    public DragonPart tail3;
    public DragonPart wingLeft;
    public DragonPart wingRight;
    public float prevFlap;
    public float flap;
    public boolean shouldRetarget;
    public boolean isBoosting;
    private Entity3 targetEntity;
    public int deathTicks;
    public EV target; // closest exploding projectile

    public DragonBoss(World2 world) {
        super(world);
        head = new DragonPart(this, STRINGS[7], 6.0f, 6.0f);
        body = new DragonPart(this, STRINGS[8], 8.0f, 8.0f);
        tail1 = new DragonPart(this, STRINGS[6], 4.0f, 4.0f);
        tail2 = new DragonPart(this, STRINGS[6], 4.0f, 4.0f);
        tail3 = new DragonPart(this, STRINGS[6], 4.0f, 4.0f);
        wingLeft = new DragonPart(this, STRINGS[5], 4.0f, 4.0f);
        wingRight = new DragonPart(this, STRINGS[5], 4.0f, 4.0f);
        parts = new DragonPart[]{head, body, tail1, tail2, tail3, wingLeft, wingRight};
        setHealth(getMaxHealth());
        setSize(16.0f, 8.0f);
        ignoreFrustumCheck = true;
        noClip = true;
        targetY = 100.0;
        isImmuneToFire = true;
    }

    @Override
    protected void registerAttributes() {
        super.registerAttributes();
        getAttributeInstance(Attributes.MAX_HEALTH).setBaseValue(200.0);
    }

    @Override
    protected void entityInit() {
        super.entityInit();
    }

    public double[] getHistoricalPos(int i, float partialTicks) {
        if (getHealth() <= 0.0f) {
            partialTicks = 0.0f;
        }
        float f2 = 1.0f - partialTicks;
        int historical = histIndex - i * 1 & 0x3F;
        int historical2 = histIndex - i * 1 - 1 & 0x3F;
        double[] array = new double[3];
        double historical3 = posHistory[historical][0];
        double wrapDegrees = MathHelper.wrapDegrees(posHistory[historical2][0] - historical3);
        array[0] = historical3 + wrapDegrees * f2;
        double historical4 = posHistory[historical][1];
        double historical5 = posHistory[historical2][1] - historical4;
        array[1] = historical4 + historical5 * f2;
        array[2] = posHistory[historical][2] + (posHistory[historical2][2] - posHistory[historical][2]) * f2;
        return array;
    }

    @Override
    public void updateMovementState() {
        boolean debugMode = Config.FLAG != 0;
        if (world.isRemote) {
            float cos = MathHelper.cos(flap * 3.1415927f * 2.0f);
            float cos2 = MathHelper.cos(prevFlap * 3.1415927f * 2.0f);
            if (cos2 <= -0.3f && cos >= -0.3f && !isSilent()) {
                world.playSound(posX, posY, posZ, STRINGS[0], 5.0f, 0.8f + random.nextFloat() * 0.3f, false);
            }
        }
        prevFlap = flap;
        if (getHealth() <= 0.0f) {
            float n2 = (random.nextFloat() - 0.5f) * 8.0f;
            float n3 = (random.nextFloat() - 0.5f) * 4.0f;
            float n4 = (random.nextFloat() - 0.5f) * 8.0f;
            world.spawnParticle(EnumParticleTypes.EXPLOSION_NORMAL, posX + n2, posY + 2.0 + n3, posZ + n4, 0.0, 0.0, 0.0, new int[0]);
            if (!debugMode) {
                return;
            }
        }
        updateHealingTarget();
        float n7 = 0.2f / (MathHelper.sqrt(motionX * motionX + motionZ * motionZ) * 10.0f + 1.0f) * (float)Math.pow(2.0, motionY);
        if (isBoosting) {
            flap += n7 * 0.5f;
            if (debugMode) {
                flap += n7;
            }
        }
        else {
            flap += n7;
        }
        rotationYaw = MathHelper.wrapAngleTo180(rotationYaw);
        history: {
            if (histIndex < 0) {
                for (int i = 0; i < posHistory.length; ++i) {
                    posHistory[i][0] = rotationYaw;
                    posHistory[i][1] = posY;
                    if (debugMode) {
                        break history;
                    }
                }
            }
            if (++histIndex == posHistory.length) {
                histIndex = 0;
            }
            posHistory[histIndex][0] = rotationYaw;
            posHistory[histIndex][1] = posY;
        }
        movement: {
            // the client only interpolates towards the synced position
            if (world.isRemote) {
                if (interpSteps <= 0) {
                    break movement;
                }
                double posX2 = posX + (interpX - posX) / interpSteps;
                double posY2 = posY + (interpY - posY) / interpSteps;
                double posZ2 = posZ + (interpZ - posZ) / interpSteps;
                double wrapDegrees = MathHelper.wrapDegrees(interpYaw - rotationYaw);
                rotationYaw = (float)(rotationYaw + wrapDegrees / interpSteps);
                rotationPitch = (float)(rotationPitch + (interpPitch - rotationPitch) / interpSteps);
                --interpSteps;
                setPosition(posX2, posY2, posZ2);
                setRotation(rotationYaw, rotationPitch);
                if (!debugMode) {
                    break movement;
                }
            }
            double n25 = targetX - posX;
            double n26 = targetY - posY;
            double n27 = targetZ - posZ;
            double n28 = n25 * n25 + n26 * n26 + n27 * n27;
            if (targetEntity == null) {
                this.targetX += random.nextGaussian() * 2.0;
                this.targetZ += random.nextGaussian() * 2.0;
            }
            else {
                this.targetX = targetEntity.posX;
                this.targetZ = targetEntity.posZ;
                double n29 = targetX - posX;
                double sqrt = Math.sqrt(n29 * n29 + (targetZ - posZ) * (targetZ - posZ));
                double n30 = 0.4000000059604645 + sqrt / 80.0 - 1.0;
                if (n30 > 10.0) {
                    n30 = 10.0;
                }
                targetY = targetEntity.getEntityBoundingBox().minY + n30;
                if (debugMode) {
                    this.targetX += random.nextGaussian() * 2.0;
                    this.targetZ += random.nextGaussian() * 2.0;
                }
            }
            if (shouldRetarget || n28 < 100.0 || n28 > 22500.0 || isCollidedHorizontally || isCollidedVertically) {
                pickNewTarget();
            }
            double n31 = n26 / MathHelper.sqrt(n25 * n25 + n27 * n27);
            float n32 = 0.6f;
            double n33 = MathHelper.clamp(n31, -n32, n32);
            motionY += n33 * 0.10000000149011612;
            rotationYaw = MathHelper.wrapAngleTo180(rotationYaw);
            double n34 = MathHelper.wrapDegrees(180.0 - Math.atan2(n25, n27) * 180.0 / 3.141592653589793 - rotationYaw);
            if (n34 > 50.0) {
                n34 = 50.0;
            }
            if (n34 < -50.0) {
                n34 = -50.0;
            }
            SpawnPos normalize = new SpawnPos(targetX - posX, targetY - posY, targetZ - posZ).normalize();
            double n35 = -MathHelper.cos(rotationYaw * 3.1415927f / 180.0f);
            SpawnPos normalize2 = new SpawnPos(MathHelper.sin(rotationYaw * 3.1415927f / 180.0f), motionY, n35).normalize();
            float n36 = ((float)normalize2.dotProduct(normalize) + 0.5f) / 1.5f;
            if (n36 < 0.0f) {
                n36 = 0.0f;
            }
            moveVertical *= 0.8f;
            float n37 = MathHelper.sqrt(motionX * motionX + motionZ * motionZ) * 1.0f + 1.0f;
            double n38 = Math.sqrt(motionX * motionX + motionZ * motionZ) * 1.0 + 1.0;
            if (n38 > 40.0) {
                n38 = 40.0;
            }
            moveVertical = (float)(moveVertical + n34 * (0.699999988079071 / n38 / n37));
            rotationYaw += moveVertical * 0.1f;
            float n39 = (float)(2.0 / (n38 + 1.0));
            moveRelative(0.0f, -1.0f, 0.06f * (n36 * n39 + (1.0f - n39)));
            if (isBoosting) {
                move(motionX * 0.800000011920929, motionY * 0.800000011920929, motionZ * 0.800000011920929);
                if (debugMode) {
                    move(motionX, motionY, motionZ);
                }
            }
            else {
                move(motionX, motionY, motionZ);
            }
            float n40 = 0.8f + 0.15f * (((float)new SpawnPos(motionX, motionY, motionZ).normalize().dotProduct(normalize2) + 1.0f) / 2.0f);
            motionX *= n40;
            motionZ *= n40;
            motionY *= 0.9100000262260437;
        }
        renderYawHead = rotationYaw;
        head.partWidth = (head.partHeight = 3.0f);
        tail1.partWidth = (tail1.partHeight = 2.0f);
        tail2.partWidth = (tail2.partHeight = 2.0f);
        tail3.partWidth = (tail3.partHeight = 2.0f);
        body.partHeight = 3.0f;
        body.partWidth = 5.0f;
        wingLeft.partHeight = 2.0f;
        wingLeft.partWidth = 4.0f;
        wingRight.partHeight = 3.0f;
        wingRight.partWidth = 4.0f;
        float bodyPitch = (float)(getHistoricalPos(5, 1.0f)[1] - getHistoricalPos(10, 1.0f)[1]) * 10.0f / 180.0f * 3.1415927f;
        float cos3 = MathHelper.cos(bodyPitch);
        float n41 = -MathHelper.sin(bodyPitch);
        float n42 = rotationYaw * 3.1415927f / 180.0f;
        float sin = MathHelper.sin(n42);
        float cos4 = MathHelper.cos(n42);
        body.onUpdate();
        body.setLocationAndAngles(posX + sin * 0.5f, posY, posZ - cos4 * 0.5f, 0.0f, 0.0f);
        wingLeft.onUpdate();
        wingLeft.setLocationAndAngles(posX + cos4 * 4.5f, posY + 2.0, posZ + sin * 4.5f, 0.0f, 0.0f);
        wingRight.onUpdate();
        wingRight.setLocationAndAngles(posX - cos4 * 4.5f, posY + 2.0, posZ - sin * 4.5f, 0.0f, 0.0f);
        if (!world.isRemote && invulnerableTime == 0) {
            pushEntities(world.getEntitiesWithinAABBExcluding(this, wingLeft.getEntityBoundingBox().expand(4.0, 2.0, 4.0).offset(0.0, -2.0, 0.0)));
            pushEntities(world.getEntitiesWithinAABBExcluding(this, wingRight.getEntityBoundingBox().expand(4.0, 2.0, 4.0).offset(0.0, -2.0, 0.0)));
            damageEntities(world.getEntitiesWithinAABBExcluding(this, head.getEntityBoundingBox().expand(1.0, 1.0, 1.0)));
        }
        double[] historicalPos = getHistoricalPos(5, 1.0f);
        double[] historicalPos2 = getHistoricalPos(0, 1.0f);
        float n43 = MathHelper.sin(rotationYaw * 3.1415927f / 180.0f - moveVertical * 0.01f);
        float n44 = MathHelper.cos(rotationYaw * 3.1415927f / 180.0f - moveVertical * 0.01f);
        head.onUpdate();
        head.setLocationAndAngles(posX + n43 * 5.5f * cos3, posY + (historicalPos2[1] - historicalPos[1]) * 1.0 + n41 * 5.5f, posZ - n44 * 5.5f * cos3, 0.0f, 0.0f);
        int j = 0;
        while (j < 3) {
            DragonPart dragonPart = null;
            if (debugMode) {
                break;
            }
            if (j == 0) {
                dragonPart = tail1;
            }
            if (j == 1) {
                dragonPart = tail2;
            }
            if (j == 2) {
                dragonPart = tail3;
            }
            double[] historicalPos3 = getHistoricalPos(12 + j * 2, 1.0f);
            float n45 = rotationYaw * 3.1415927f / 180.0f + wrapAngle(historicalPos3[0] - historicalPos[0]) * 3.1415927f / 180.0f * 1.0f;
            float n46 = MathHelper.sin(n45);
            float n47 = MathHelper.cos(n45);
            float n48 = 1.5f;
            float n49 = (j + 1) * 2.0f;
            dragonPart.onUpdate();
            dragonPart.setLocationAndAngles(posX - (sin * n48 + n46 * n49) * cos3, posY + (historicalPos3[1] - historicalPos[1]) * 1.0 - (n49 + n48) * n41 + 1.5, posZ + (cos4 * n48 + n47 * n49) * cos3, 0.0f, 0.0f);
            ++j;
        }
        if (debugMode || !world.isRemote) {
            isBoosting = (breakBlocksInBox(head.getEntityBoundingBox()) | breakBlocksInBox(body.getEntityBoundingBox()));
        }
    }

    private void updateHealingTarget() {
        boolean debugMode = Config.FLAG != 0;
        healing: {
            if (target != null) {
                if (target.isDead) {
                    if (!world.isRemote) {
                        canPlace(head, DamageSource.causeExplosionDamage((LivingEntity)null), 10.0f);
                    }
                    target = null;
                    if (!debugMode) {
                        break healing;
                    }
                }
                if (ticksExisted % 10 == 0 && getHealth() < getMaxHealth()) {
                    setHealth(getHealth() + 1.0f);
                }
            }
        }
        if (random.nextInt(10) != 0) {
            return;
        }
        float n3 = 32.0f;
        List<EV> entitiesWithinAABB = world.getEntitiesWithinAABB(EV.class, getEntityBoundingBox().expand(n3, n3, n3));
        EV target = null;
        double max = Double.MAX_VALUE;
        for (final EV explosiveProjectile : entitiesWithinAABB) {
            final double getDistanceSqToEntity = explosiveProjectile.getDistanceSqToEntity(this);
            if (debugMode) {
                return;
            }
            if (getDistanceSqToEntity < max) {
                max = getDistanceSqToEntity;
                target = explosiveProjectile;
            }
            if (debugMode) {
                break;
            }
        }
        this.target = target;
    }

    private void pushEntities(final List list) {
        final boolean flag = Config.FLAG != 0;
        final double n = (body.getEntityBoundingBox().minX + body.getEntityBoundingBox().maxX) / 2.0;
        final double n2 = (body.getEntityBoundingBox().minZ + body.getEntityBoundingBox().maxZ) / 2.0;
        for (final Entity3 entity3 : (List<Entity3>) list) {
            if (entity3 instanceof LivingEntity) {
                final double n3 = entity3.posX - n;
                final double n4 = entity3.posZ - n2;
                final double n5 = n3 * n3 + n4 * n4;
                entity3.addVelocity(n3 / n5 * 4.0, 0.20000000298023224, n4 / n5 * 4.0);
            }
            if (flag) {
                break;
            }
        }
    }

    private void damageEntities(final List<Entity3> list) {
        final boolean flag = Config.FLAG != 0;
        int i = 0;
        while (i < list.size()) {
            final Entity3 entity3 = list.get(i);
            if (entity3 instanceof LivingEntity) {
                entity3.attackEntityFrom(DamageSource.causeMobDamage(this), 10.0f);
                applyEntityCollision(this, entity3);
            }
            ++i;
            if (flag) {
                break;
            }
        }
    }

    // picks a new flight target: a random non-spectating player or a random point
    private void pickNewTarget() {
        final boolean flag = Config.FLAG != 0;
        shouldRetarget = false;
        final ArrayList<PlayerEntity> newArrayList = Lists.newArrayList(world.playerEntities);
        final Iterator<PlayerEntity> iterator = newArrayList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isSpectator()) {
                iterator.remove();
            }
        }
        if (random.nextInt(2) == 0 && !newArrayList.isEmpty()) {
            targetEntity = newArrayList.get(random.nextInt(newArrayList.size()));
            if (!flag) {
                return;
            }
        }
        double n;
        double n2;
        double n3;
        // retry until the point is more than 10 blocks away
        do {
            targetX = 0.0;
            targetY = 70.0f + random.nextFloat() * 50.0f;
            targetZ = 0.0;
            this.targetX += random.nextFloat() * 120.0f - 60.0f;
            this.targetZ += random.nextFloat() * 120.0f - 60.0f;
            n = posX - targetX;
            n2 = posY - targetY;
            n3 = posZ - targetZ;
        } while (!(n * n + n2 * n2 + n3 * n3 > 100.0));
        targetEntity = null;
    }

    private float wrapAngle(final double n) {
        return (float)MathHelper.wrapDegrees(n);
    }

    // clears breakable blocks in the box; returns whether an unbreakable block was hit
    private boolean breakBlocksInBox(final BoundingBox boundingBox) {
        final int floor = MathHelper.floor(boundingBox.minX);
        final int floor2 = MathHelper.floor(boundingBox.minY);
        final int floor3 = MathHelper.floor(boundingBox.minZ);
        final int floor4 = MathHelper.floor(boundingBox.maxX);
        final int floor5 = MathHelper.floor(boundingBox.maxY);
        final int floor6 = MathHelper.floor(boundingBox.maxZ);
        boolean b = false;
        boolean b2 = false;
        for (int i = floor; i <= floor4; ++i) {
            for (int j = floor2; j <= floor5; ++j) {
                for (int k = floor3; k <= floor6; ++k) {
                    final Config block = world.getBlockState(new BlockPos(i, j, k)).getBlock();
                    if (block.getMaterial() != Material.AIR) {
                        if (block != Blocks.OBSIDIAN && block != Blocks.END_STONE && block != Blocks.ENDER_CHEST && block != Blocks.BEDROCK && block != Blocks.END_PORTAL_FRAME && world.getGameRules().getBoolean(DragonBoss.STRINGS[2])) {
                            b2 = world.setBlockToAir(new BlockPos(i, j, k)) || b2;
                        }
                        else {
                            b = true;
                        }
                    }
                }
            }
        }
        if (b2) {
            final double n = boundingBox.minX + (boundingBox.maxX - boundingBox.minX) * random.nextFloat();
            final double n2 = boundingBox.minY + (boundingBox.maxY - boundingBox.minY) * random.nextFloat();
            final double n3 = boundingBox.minZ + (boundingBox.maxZ - boundingBox.minZ) * random.nextFloat();
            world.spawnParticle(EnumParticleTypes.EXPLOSION_NORMAL, n, n2, n3, 0.0, 0.0, 0.0, new int[0]);
        }
        return b;
    }

    @Override
    public boolean canPlace(final DragonPart dragonPart, final DamageSource damageSource, float amount) {
        if (dragonPart != head) {
            amount = amount / 4.0f + 1.0f;
        }
        final float n = rotationYaw * 3.1415927f / 180.0f;
        final float sin = MathHelper.sin(n);
        final float cos = MathHelper.cos(n);
        this.targetX = posX + sin * 5.0f + (random.nextFloat() - 0.5f) * 2.0f;
        this.targetY = posY + random.nextFloat() * 3.0f + 1.0;
        this.targetZ = posZ - cos * 5.0f + (random.nextFloat() - 0.5f) * 2.0f;
        targetEntity = null;
        if (damageSource.getTrueSource() instanceof PlayerEntity || damageSource.isExplosion()) {
            applyDragonDamage(damageSource, amount);
        }
        return true;
    }

    @Override
    public boolean attackEntityFrom(final DamageSource damageSource, final float n) {
        if (damageSource instanceof ProjectileDamageSource && ((ProjectileDamageSource) damageSource).isIndirect()) {
            applyDragonDamage(damageSource, n);
        }
        return false;
    }

    protected boolean applyDragonDamage(final DamageSource damageSource, final float n) {
        return super.attackEntityFrom(damageSource, n);
    }

    @Override
    public void onOutOfWorld() {
        setDead();
    }

    @Override
    protected void onDeathUpdate() {
        boolean myDebugMode = Config.FLAG != 0;
        this.deathTicks = this.deathTicks + 1;
        if (this.deathTicks >= 180 && this.deathTicks <= 200) {
            final float n = (this.random.nextFloat() - 0.5f) * 8.0f;
            final float n2 = (this.random.nextFloat() - 0.5f) * 4.0f;
            final float n3 = (this.random.nextFloat() - 0.5f) * 8.0f;
            this.world.spawnParticle(EnumParticleTypes.EXPLOSION_LARGE, this.posX + n, this.posY + 2.0 + n2, this.posZ + n3, 0.0, 0.0, 0.0, new int[0]);
        }
        deathUpdate: {
            if (!this.world.isRemote) {
                if (this.deathTicks > 150 && this.deathTicks % 5 == 0 && this.world.getGameRules().getBoolean(DragonBoss.STRINGS[1])) {
                    int experienceAmount = 1000;
                    while (experienceAmount > 0) {
                        final int nearestBucket = ExperienceOrb.getNearestBucket(experienceAmount);
                        experienceAmount -= nearestBucket;
                        this.world.spawnEntity(new ExperienceOrb(this.world, this.posX, this.posY, this.posZ, nearestBucket));
                        if (myDebugMode) {
                            break deathUpdate;
                        }
                    }
                }
                if (this.deathTicks == 1) {
                    this.world.playEvent(1018, new BlockPos(this), 0);
                }
            }
            this.move(0.0, 0.10000000149011612, 0.0);
            this.renderYawHead = (this.rotationYaw += 20.0f);
        }
        if (this.deathTicks == 200 && !this.world.isRemote) {
            int experienceAmount2 = 2000;
            while (experienceAmount2 > 0) {
                final int nearestBucket2 = ExperienceOrb.getNearestBucket(experienceAmount2);
                experienceAmount2 -= nearestBucket2;
                this.world.spawnEntity(new ExperienceOrb(this.world, this.posX, this.posY, this.posZ, nearestBucket2));
                if (myDebugMode) {
                    break;
                }
            }
            this.generateExitPortal(new BlockPos(this.posX, 64.0, this.posZ));
            this.setDead();
        }
    }

    private void generateExitPortal(final BlockPos blockPos) {
        boolean b = Config.FLAG != 0;
        for (int n2 = -1; n2 <= 32; ++n2) {
            for (int n3 = -4; n3 <= 4; ++n3) {
                for (int n4 = -4; n4 <= 4; ++n4) {
                    final double n5 = n3 * n3 + n4 * n4;
                    final double n6 = 12.25;
                    final double n7 = 6.25;
                    if (n5 <= n6) {
                        final BlockPos add = blockPos.offset(n3, n2, n4);
                        if (n2 < 0) {
                            if (n5 <= n7) {
                                this.world.setBlockState(add, Blocks.BEDROCK.getDefaultState());
                            }
                        }
                        else if (n2 > 0) {
                            this.world.setBlockState(add, Blocks.AIR.getDefaultState());
                        }
                        else if (n5 > n7) {
                            this.world.setBlockState(add, Blocks.BEDROCK.getDefaultState());
                            if (b) {
                                this.world.setBlockState(add, Blocks.END_PORTAL.getDefaultState());
                            }
                        }
                        else {
                            this.world.setBlockState(add, Blocks.END_PORTAL.getDefaultState());
                        }
                    }
                    if (b) {
                        break;
                    }
                }
                if (b) {
                    break;
                }
            }
            if (b) {
                break;
            }
        }
        this.world.setBlockState(blockPos, Blocks.BEDROCK.getDefaultState());
        this.world.setBlockState(blockPos.up(), Blocks.BEDROCK.getDefaultState());
        final BlockPos up = blockPos.up(2);
        this.world.setBlockState(up, Blocks.BEDROCK.getDefaultState());
        this.world.setBlockState(up.west(), Blocks.WALL_TORCH.getDefaultState().withProperty(ParticleBlock.stateProperty, Direction2.WEST));
        this.world.setBlockState(up.east(), Blocks.WALL_TORCH.getDefaultState().withProperty(ParticleBlock.stateProperty, Direction2.EAST));
        this.world.setBlockState(up.north(), Blocks.WALL_TORCH.getDefaultState().withProperty(ParticleBlock.stateProperty, Direction2.NORTH));
        this.world.setBlockState(up.south(), Blocks.WALL_TORCH.getDefaultState().withProperty(ParticleBlock.stateProperty, Direction2.SOUTH));
        this.world.setBlockState(blockPos.up(3), Blocks.BEDROCK.getDefaultState());
        this.world.setBlockState(blockPos.up(4), Blocks.DRAGON_EGG.getDefaultState());
    }

    @Override
    protected void checkDespawn() {
    }

    @Override
    public Entity3[] getParts() {
        return parts;
    }

    @Override
    public boolean canBeCollidedWith() {
        return false;
    }

    @Override
    public World2 getBounds() {
        return world;
    }

    @Override
    protected String getAmbientSound() {
        return DragonBoss.STRINGS[4];
    }

    @Override
    protected String getDeathSound() {
        return DragonBoss.STRINGS[3];
    }

    @Override
    public float getEyeHeight() {
        return 5.0f;
    }

    private static final String STRING_NAME;
    private static final String[] STRINGS;

    // decodes the XOR-encoded string table: the first entry goes to STRING_NAME, the next nine to STRINGS
    static {
        final String[] decoded = new String[9];
        String name = null;
        String encoded = "";
        int i = 8;
        while (true) {
            final char[] charArray = encoded.toCharArray();
            for (int length = charArray.length, j = 0; j < length; ++j) {
                final char c = charArray[j];
                char c2 = '\0';
                switch (j % 5) {
                    case 0: {
                        c2 = '@';
                        break;
                    }
                    case 1: {
                        c2 = '\u0018';
                        break;
                    }
                    case 2: {
                        c2 = '\u000f';
                        break;
                    }
                    case 3: {
                        c2 = 'y';
                        break;
                    }
                    default: {
                        c2 = 'A';
                        break;
                    }
                }
                charArray[j] = (char)(c ^ c2);
            }
            final String s = new String(charArray).intern();
            if (i == 8) {
                name = s;
                i = -1;
            }
            else {
                decoded[i + 1] = s;
                if (i == 7) {
                    break;
                }
                i++;
            }
            encoded = "";
        }
        STRING_NAME = name;
        STRINGS = decoded;
    }
}
