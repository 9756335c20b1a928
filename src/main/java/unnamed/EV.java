/*
 * A non-colliding 2 by 2 entity that passes through blocks, sets fire at its own block position
 * each tick in certain worlds, and explodes when damaged. Its fuse value is copied into watcher
 * slot 8 at init and on every tick. Nothing is written to or read from NBT, so a reloaded entity
 * starts with its constructor values.
 */
package unnamed;

public class EV extends Entity3 {
    public int age;
    private static final String STRING_CONST_E;

    static {
        // Decode the XOR-encoded string constant
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // Masks repeat with period 5 by character index; each character is XORed with its
            // mask.
            switch (i % 5) {
                case 0:
                    mask = 91;
                    break;
                case 1:
                    mask = 68;
                    break;
                case 2:
                    mask = 17;
                    break;
                case 3:
                    mask = 77;
                    break;
                default:
                    mask = 67;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        STRING_CONST_E = new String(chars).intern();
    }

    public int fuseTime;

    public EV(World2 world) {
        super(world);
        this.noClip = true;
        this.setSize(2.0F, 2.0F);
        this.fuseTime = 5;
        // Age starts at a random value from 0 to 99999.
        this.age = this.rand.nextInt(100000);
    }

    public EV(World2 world, double x, double y, double z) {
        this(world);
        this.setPosition(x, y, z);
    }
    
    @Override
    protected boolean canBeCollidedWith() {
        return false;
    }
    
    @Override
    protected void entityInit() {
        this.dataWatcher.set(8, Integer.valueOf(this.fuseTime));
    }
    
    @Override
    public void onUpdate() {
        this.prevPosX = this.posX;
        this.prevPosY = this.posY;
        this.prevPosZ = this.posZ;
        ++this.age;
        this.dataWatcher.update(8, Integer.valueOf(this.fuseTime));
        final int x = MathHelper.floor(this.posX);
        final int y = MathHelper.floor(this.posY);
        final int z = MathHelper.floor(this.posZ);
        // Fire is placed at the floored position only when the provider is a TileEntityHopper and
        // the block there is not already fire.
        if (this.world.provider instanceof TileEntityHopper && this.world.getBlockState(new BlockPos(x, y, z)).getBlock() != Blocks.FIRE) {
            this.world.setBlockState(new BlockPos(x, y, z), Blocks.FIRE.getDefaultState());
        }
    }
    
    @Override
    protected void writeEntityToNBT(final CompoundTag tag) {
    }
    
    @Override
    protected void readEntityFromNBT(final CompoundTag tag) {
    }
    
    @Override
    public boolean canBeAttackedWithItem() {
        return true;
    }
    
    @Override
    public boolean attackEntityFrom(final DamageSource source, final float amount) {
        // Invulnerable sources get false; every other hit returns true, even when nothing happens,
        // as on the client.
        if (this.isEntityInvulnerable(source)) {
            return false;
        }
        if (!this.invulnerable && !this.isDead && !this.world.isRemote) {
            this.fuseTime = 0;
            if (this.fuseTime <= 0) {
                this.setDead();
                if (!this.world.isRemote) {
                    // Explosion of strength 6.0 at the entity's position with no source entity;
                    // true is the last argument.
                    this.world.createExplosion((Entity3)null, this.posX, this.posY, this.posZ, 6.0f, true);
                }
            }
        }
        return true;
    }
}
