package unnamed;

import com.google.common.collect.Sets;

import java.util.Set;
import java.util.UUID;

/**
 * Hostile creature that carries a block, turns aggressive when hurt and
 * teleports away from daylight and from some kinds of damage.
 */
public class WanderingTeleporter extends Monster {
    static final Set ignoredTargets;
    static final Binding speedModifier;
    private static final UUID speedModifierUuid;
    private static final String unusedText;
    private static final String[] sounds;

    static {
        unusedText = decode("");
        String[] strings = new String[0x8];
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        strings[3] = decode("");
        strings[4] = decode("");
        strings[5] = decode("");
        strings[6] = decode("");
        strings[7] = decode("");
        sounds = strings;
        String uuidText = decode(""); speedModifierUuid = uuidText.isEmpty() ? UUID.randomUUID() : UUID.fromString(uuidText); // the empty literal is no UUID
        speedModifier = new Binding(speedModifierUuid, sounds[7], 0.15000000596046448, 0).setEnabled(false);
        ignoredTargets = Sets.newIdentityHashSet();
        WanderingTeleporter.ignoredTargets.add(Blocks.grass);
        WanderingTeleporter.ignoredTargets.add(Blocks.dirt);
        WanderingTeleporter.ignoredTargets.add(Blocks.sand);
        WanderingTeleporter.ignoredTargets.add(Blocks.gravel);
        WanderingTeleporter.ignoredTargets.add(Blocks.yellowFlower);
        WanderingTeleporter.ignoredTargets.add(Blocks.redFlower);
        WanderingTeleporter.ignoredTargets.add(Blocks.brownMushroom);
        WanderingTeleporter.ignoredTargets.add(Blocks.redMushroom);
        WanderingTeleporter.ignoredTargets.add(Blocks.tnt);
        WanderingTeleporter.ignoredTargets.add(Blocks.cactus);
        WanderingTeleporter.ignoredTargets.add(Blocks.clay);
        WanderingTeleporter.ignoredTargets.add(Blocks.PUMPKIN);
        WanderingTeleporter.ignoredTargets.add(Blocks.melonBlock);
        WanderingTeleporter.ignoredTargets.add(Blocks.mycelium);
    }

    // Reverses the XOR encoding of this class's string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 116;
                    break;
                case 1:
                    key = 81;
                    break;
                case 2:
                    key = 122;
                    break;
                case 3:
                    key = 125;
                    break;
                default:
                    key = 35;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    boolean provoked;

    public WanderingTeleporter(World2 world) {
        super(world);
        this.setSize(0.6f, 2.9f);
        this.stepHeight = 1.0f;
        this.tasks.addGoal(0, new FloatGoal(this));
        this.tasks.addGoal(2, new MeleeAttackGoal(this, 1.0, false));
        this.tasks.addGoal(7, new FollowGoal2(this, 1.0));
        this.tasks.addGoal(8, new WatchClosestTask(this, PlayerEntity.class, 8.0f));
        this.tasks.addGoal(8, new LookIdleGoal(this));
        this.tasks.addGoal(10, new PlaceBlockGoal(this));
        this.tasks.addGoal(0xB, new EatGrassTask(this));
        this.targetTasks.addGoal(1, new HurtByTargetGoal(this, false));
        this.targetTasks.addGoal(2, new RandomWanderGoal(this));
        this.targetTasks.addGoal(3, new NearestTargetAI(this, AgingMob.class, 0xA, true, false, new TargetPredicate(this)));
    }

    @Override
    protected void registerAttributes() {
        super.registerAttributes();
        this.getAttributeInstance(Attributes.MAX_HEALTH).setBaseValue(40.0);
        this.getAttributeInstance(Attributes.MOVEMENT_SPEED).setBaseValue(0.30000001192092896);
        this.getAttributeInstance(Attributes.ATTACK_DAMAGE).setBaseValue(7.0);
        this.getAttributeInstance(Attributes.FOLLOW_RANGE).setBaseValue(64.0);
    }

    @Override
    protected void entityInit() {
        super.entityInit();
        this.dataWatcher.register(0x10, new Short(((short)0)));
        this.dataWatcher.register(0x11, new Byte((byte)0));
        this.dataWatcher.register(0x12, new Byte((byte)0));
    }

    @Override
    public void writeToNbt(CompoundTag nbt) {
        super.writeToNbt(nbt);
        StateHolder carried = this.getCarriedBlock();
        nbt.putShort(WanderingTeleporter.sounds[3], ((short)Config.getId(carried.getBlock())));
        nbt.putShort(WanderingTeleporter.sounds[2], ((short)carried.getBlock().getMetaFromState(carried)));
    }

    @Override
    public void readFromNbt(CompoundTag nbt) {
        StateHolder carried;
        super.readFromNbt(nbt);
        if(nbt.contains(WanderingTeleporter.sounds[3], 8)) {
            carried = Config.getByName(nbt.getString(WanderingTeleporter.sounds[3])).getStateFromMeta(nbt.getShort(WanderingTeleporter.sounds[2]) & 65535);
            if(Config.flag != 0) {
                carried = Config.getById(nbt.getShort(WanderingTeleporter.sounds[3])).getStateFromMeta(nbt.getShort(WanderingTeleporter.sounds[2]) & 65535);
            }
        }
        else {
            carried = Config.getById(nbt.getShort(WanderingTeleporter.sounds[3])).getStateFromMeta(nbt.getShort(WanderingTeleporter.sounds[2]) & 65535);
        }

        this.setCarriedBlock(carried);
    }

    boolean canSeeTarget(PlayerEntity player) {
        ItemStack helmet = player.inventory.armorInventory[3];
        if(helmet != null && helmet.getItem() == Item.of(Blocks.PUMPKIN)) {
            return false;
        }

        SpawnPos look = player.getLook(1.0f).normalize();
        SpawnPos toSelf = new SpawnPos(this.posX - player.posX, this.getBoundingBox().minY + this.height / 2.0f - (player.posY + ((double)player.getEyeHeight())), this.posZ - player.posZ);
        double distance = toSelf.lengthVector();
        return look.dotProduct(toSelf.normalize()) > 1.0 - 0.025 / distance ? player.canEntityBeSeen(this) : false;
    }

    @Override
    public float getEyeHeight() {
        return 2.55f;
    }

    @Override
    public void updateMovementState() {
        int flag = Config.flag;
        if(this.world.isRemote) {
            for(int i = 0; i < 2; ++i) {
                this.world.addParticle(EnumParticleTypes.PORTAL, this.posX + (this.random.nextDouble() - 0.5) * ((double)this.width), this.posY + this.random.nextDouble() * ((double)this.height) - 0.25, this.posZ + (this.random.nextDouble() - 0.5) * ((double)this.width), (this.random.nextDouble() - 0.5) * 2.0, -this.random.nextDouble(), (this.random.nextDouble() - 0.5) * 2.0, new int[0]);
                if(flag != 0) {
                    return;
                }
            }
        }

        this.jumping = false;
        super.updateMovementState();
    }

    @Override
    protected void updateSubclassAI() {
        if(this.isWet()) {
            this.attackEntityFrom(DamageSource.DROWN, 1.0f);
        }

        if(this.isAggressive() && !this.provoked && this.random.nextInt(100) == 0) {
            this.setAggressive(false);
        }

        if(this.world.isDaytime()) {
            float brightness = this.getBrightness(1.0f);
            if(brightness > 0.5f && this.world.canSeeSky(new BlockPos(this)) && this.random.nextFloat() * 30.0f < (brightness - 0.4f) * 2.0f) {
                this.setOwner(((LivingEntity)null));
                this.setAggressive(false);
                this.provoked = false;
                this.teleportRandomly();
            }
        }

        super.updateSubclassAI();
    }

    protected boolean teleportRandomly() {
        return this.teleportTo(this.posX + (this.random.nextDouble() - 0.5) * 64.0, this.posY + ((double)(this.random.nextInt(64) - 0x20)), this.posZ + (this.random.nextDouble() - 0.5) * 64.0);
    }

    protected boolean teleportNear(Entity3 entity) {
        SpawnPos direction = new SpawnPos(this.posX - entity.posX, this.getBoundingBox().minY + this.height / 2.0f - entity.posY + ((double)entity.getEyeHeight()), this.posZ - entity.posZ).normalize();
        double distance = 16.0;
        return this.teleportTo(this.posX + (this.random.nextDouble() - 0.5) * 8.0 - direction.x * distance, this.posY + ((double)(this.random.nextInt(16) - 8)) - direction.y * distance, this.posZ + (this.random.nextDouble() - 0.5) * 8.0 - direction.z * distance);
    }

    protected boolean teleportTo(double x, double y, double z) {
        int flag = Config.flag;
        double oldX = this.posX;
        double oldY = this.posY;
        double oldZ = this.posZ;
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        boolean moved = false;
        BlockPos pos = new BlockPos(this.posX, this.posY, this.posZ);
        if(this.world.isLoaded(pos)) {
            int landed = 0;
            int result;
            // Sink down until the block below blocks movement
            while(true) {
                if(landed == 0) {
                    result = pos.getY();
                    if(flag != 0) {
                        break;
                    }

                    if(result > 0) {
                        BlockPos below = pos.down();
                        if(this.world.getBlockState(below).getBlock().getMaterial().blocksMovement()) {
                            landed = 1;
                            if(flag != 0) {
                                --this.posY;
                                pos = below;
                            }
                        }
                        else {
                            --this.posY;
                            pos = below;
                        }

                        if(flag == 0) {
                            continue;
                        }
                    }
                }

                result = landed;
                break;
            }

            if(result != 0) {
                super.setPosition(this.posX, this.posY, this.posZ);
                if(this.world.getCollisionBoxes(this, this.getBoundingBox()).isEmpty() && !this.world.isAnyLiquid(this.getBoundingBox())) {
                    moved = true;
                }
            }
        }

        if(!moved) {
            this.setPositionAndUpdate(oldX, oldY, oldZ);
            return false;
        }

        for(int i = 0; i < 128; ++i) {
            double progress = ((double)i) / 127.0;
            float motionX = (this.random.nextFloat() - 0.5f) * 0.2f;
            float motionY = (this.random.nextFloat() - 0.5f) * 0.2f;
            float motionZ = (this.random.nextFloat() - 0.5f) * 0.2f;
            double particleX = oldX + (this.posX - oldX) * progress + (this.random.nextDouble() - 0.5) * ((double)this.width) * 2.0;
            double particleY = oldY + (this.posY - oldY) * progress + this.random.nextDouble() * ((double)this.height);
            double particleZ = oldZ + (this.posZ - oldZ) * progress + (this.random.nextDouble() - 0.5) * ((double)this.width) * 2.0;
            this.world.addParticle(EnumParticleTypes.PORTAL, particleX, particleY, particleZ, ((double)motionX), ((double)motionY), ((double)motionZ), new int[0]);
            if(flag != 0) {
                return true;
            }
        }

        this.world.playSound(oldX, oldY, oldZ, WanderingTeleporter.sounds[5], 1.0f, 1.0f);
        this.playSound(WanderingTeleporter.sounds[5], 1.0f, 1.0f);
        return true;
    }

    @Override
    protected String getAmbientSound() {
        return this.isAggressive() ? WanderingTeleporter.sounds[1] : WanderingTeleporter.sounds[0];
    }

    @Override
    protected String getHurtSound() {
        return WanderingTeleporter.sounds[4];
    }

    @Override
    protected String getDeathSound() {
        return WanderingTeleporter.sounds[6];
    }

    @Override
    protected Item getLootTable() {
        return Items.ENDER_PEARL;
    }

    @Override
    protected void dropLoot(boolean recentlyHit, int lootingMultiplier) {
        int flag = Config.flag;
        Item loot = this.getLootTable();
        if(loot != null) {
            int count = this.random.nextInt(2 + lootingMultiplier);
            for(int i = 0; i < count; ++i) {
                this.dropItem(loot, 1);
                if(flag != 0) {
                    break;
                }
            }
        }
    }

    public void setCarriedBlock(StateHolder block) {
        this.dataWatcher.update(0x10, Short.valueOf(((short)(Config.getStateId(block) & 65535))));
    }

    public StateHolder getCarriedBlock() {
        return Config.getStateById(this.dataWatcher.getShort(0x10) & 65535);
    }

    @Override
    public boolean attackEntityFrom(DamageSource type, float amount) {
        int flag = Config.flag;
        if(this.isInvulnerableTo(type)) {
            return false;
        }

        if(type.getEntity() == null || !(type.getEntity() instanceof AgingMob)) {
            if(!this.world.isRemote) {
                this.setAggressive(true);
            }

            if(type instanceof ProjectileDamageSource && type.getEntity() instanceof PlayerEntity) {
                if(type.getEntity() instanceof Vehicle && (((Vehicle)type.getEntity()).isCreative())) {
                    this.setAggressive(false);
                    if(flag != 0) {
                        this.provoked = true;
                    }
                }
                else {
                    this.provoked = true;
                }
            }

            if(type instanceof ComponentLink) {
                this.provoked = false;
                for(int attempt = 0; attempt < 64; ++attempt) {
                    boolean teleported = this.teleportRandomly();
                    if(flag != 0) {
                        return teleported;
                    }

                    if(teleported) {
                        return true;
                    }
                }

                return false;
            }
        }

        boolean damaged = super.attackEntityFrom(type, amount);
        if(type.isFireDamage() && this.random.nextInt(10) != 0) {
            this.teleportRandomly();
        }

        return damaged;
    }

    public boolean isAggressive() {
        return this.dataWatcher.getByte(0x12) > 0;
    }

    public void setAggressive(boolean value) {
        this.dataWatcher.update(0x12, Byte.valueOf(((byte)(value ? 1 : 0))));
    }
}
