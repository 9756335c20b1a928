/*
 * Mob that attacks with thrown projectiles, takes damage when wet or in hot biomes, and lays snow
 * on cold ground around it. The constructor registers movement and look goals by priority and a
 * target task aimed at ArmedMob. updateMovementState does the damage and placement only on the
 * non-remote world. render builds a projectile aimed slightly above the target's body and spawns
 * it with a sound.
 */
package unnamed;

public class RangedMob extends AbstractEntity implements ModelRenderCallback {

    private static final String spareText;
    private static final String attackSound;

    public RangedMob(final World2 world) {
        super(world);
        setSize(.7F, 1.9F);
        ((PathingMob) this.getNavigator()).setPathFlagA(true);
        this.tasks.add(1, new ArrowAttackGoal(this, 1.25, 20, 10.0F));
        this.tasks.add(2, new FollowGoal2(this, 1.0));
        this.tasks.add(3, new WatchClosestTask(this, PlayerEntity.class, 6.0F));
        this.tasks.add(4, new LookIdleGoal(this));
        this.targetTasks.add(1, new NearestTargetAI(this, ArmedMob.class, 10, true, false, Projectile.mobSelector));
    }

    @Override
    protected void registerAttributes() {
        super.registerAttributes();
        this.getAttributeInstance(Attributes.maxHealth).setBaseValue(4.0);
        this.getAttributeInstance(Attributes.movementSpeed).setBaseValue(0.20000000298023224);
    }

    @Override
    public void updateMovementState() {
        super.updateMovementState();
        // Only the non-remote world applies damage or places blocks, so a client copy never
        // changes the world.
        if (!this.world.isRemote) {
            final int i = MathHelper.floor(this.posX);
            final int j = MathHelper.floor(this.posY);
            final int k = MathHelper.floor(this.posZ);
            if (this.isWet()) {
                this.applyDamage(DamageSource.drown, 1.0F);
            }
            // A biome temperature above 1.0 at the mob's position burns it for 1 per call.
            if (this.world.getBiome(new BlockPos(i, 0, k)).getTemperature(new BlockPos(i, j, k)) > 1.0F) {
                this.applyDamage(DamageSource.onFire, 1.0F);
            }
            // Place the layer block on free spots at the four corners where it is cold enough
            for (int l = 0; l < 4; ++l) {
                // l % 2 * 2 - 1 and l / 2 % 2 * 2 - 1 each give -1 or +1, so l = 0..3 visits x/z
                // offsets (-0.25,-0.25), (+0.25,-0.25), (-0.25,+0.25), (+0.25,+0.25).
                final int i2 = MathHelper.floor(this.posX + (l % 2 * 2 - 1) * 0.25F);
                final int j2 = MathHelper.floor(this.posY);
                final int k2 = MathHelper.floor(this.posZ + (l / 2 % 2 * 2 - 1) * 0.25F);
                // Requires air, a temperature under 0.8 and the layer block's own placement check.
                if (this.world.getBlockState(new BlockPos(i2, j2, k2)).getBlock().getMaterial() == Material.air && this.world.getBiome(new BlockPos(i2, 0, k2)).getTemperature(new BlockPos(i2, j2, k2)) < 0.8F && Blocks.snowLayer.canPlaceBlockAt(this.world, new BlockPos(i2, j2, k2))) {
                    this.world.setBlockState(new BlockPos(i2, j2, k2), Blocks.snowLayer.getDefaultState());
                }
            }
        }
    }

    @Override
    protected Item getLootTable() {
        return Items.SNOWBALL;
    }

    @Override
    protected void dropLoot(final boolean wasRecentlyHit, final int lootingLevel) {
        // Drops between 0 and 15 snowballs, one per dropItem call, whatever the arguments.
        for (int j = this.rand.nextInt(16), k = 0; k < j; ++k) {
            this.dropItem(Items.SNOWBALL, 1);
        }
    }

    @Override
    public void render(final LivingEntity target, final float f) {
        final ThrownProjectile projectile = new ThrownProjectile(this.world, this);
        // Aims 1.1 below the target's eye level.
        final double d0 = target.posY + target.getEyeHeight() - 1.100000023841858;
        final double d2 = target.posX - this.posX;
        final double d3 = d0 - projectile.posY;
        final double d4 = target.posZ - this.posZ;
        // Adds 0.2 of the horizontal distance to the vertical component to arc the shot, e.g. a
        // target 10 blocks away adds 2.0.
        final float f2 = MathHelper.sqrt(d2 * d2 + d4 * d4) * 0.2F;
        projectile.onMove(d2, d3 + f2, d4, 1.6F, 12.0F);
        // Pitch is 1 divided by a value in 0.8 to 1.2, so roughly 0.83 to 1.25.
        this.playSound(RangedMob.attackSound, 1.0F, 1.0F / (this.getRandom().nextFloat() * 0.4F + 0.8F));
        this.world.spawnEntity(projectile);
    }

    @Override
    public float getEyeHeight() {
        return 1.7F;
    }

    // Strings are stored XOR-masked and unmasked once at class load.
    private static String decode(final String text) {
        // Uses the same scheme as the other classes, with its own five keys.
        final char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 62;
                    break;
                case 1:
                    key = 11;
                    break;
                case 2:
                    key = 92;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 87;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static {
        attackSound = decode("");
        spareText = decode("");
    }
}
