/*
 * Entity with a countdown fuse that moves under gravity and drag, bounces on the ground and
 * explodes when the fuse runs out. The positioned constructor gives it a small random horizontal
 * push, an upward kick and an 80-tick fuse. tick advances motion, counts the fuse down and, on the
 * server only, calls explode. The fuse is saved to and read from NBT as a single byte.
 */
package unnamed;

public class PrimedFuse extends Entity3 {

    public int fuse;
    private LivingEntity igniter;

    public PrimedFuse(World2 world) {
        super(world);
        preventEntitySpawning = true;
        setSize(0.98F, 0.98F);
    }

    public PrimedFuse(World2 world, double x, double y, double z, LivingEntity igniter) {
        this(world);
        setPosition(x, y, z);
        // A random direction in [0, 2π) with a horizontal speed of 0.02 along it.
        float angle = (float) (Math.random() * Math.PI * 2.0D);
        motionX = -((float) Math.sin(angle)) * 0.02F;
        motionY = 0.20000000298023224D;
        motionZ = -((float) Math.cos(angle)) * 0.02F;
        fuse = 80;
        // Setting the previous position to the spawn point keeps the first frame from
        // interpolating from elsewhere.
        prevPosX = x;
        prevPosY = y;
        prevPosZ = z;
        this.igniter = igniter;
    }

    @Override
    protected void entityInit() {
    }

    @Override
    protected boolean canTriggerWalking() {
        return false;
    }

    @Override
    public boolean isAlive() {
        return !isDead;
    }

    @Override
    public void tick() {
        prevPosX = posX;
        prevPosY = posY;
        prevPosZ = posZ;
        // Gravity is applied before move and drag after it, each tick.
        motionY -= 0.03999999910593033D;
        move(motionX, motionY, motionZ);
        motionX *= 0.9800000190734863D;
        motionY *= 0.9800000190734863D;
        motionZ *= 0.9800000190734863D;

        if (onGround) {
            motionX *= 0.699999988079071D;
            motionZ *= 0.699999988079071D;
            // Ground contact damps horizontal speed to 0.7 and reverses and halves vertical speed:
            // motionY of -0.2 becomes 0.1.
            motionY *= -0.5D;
        }

        // Post-decrement: a fuse of 80 is checked as 80, 79, …, 0, so the explosion comes on the
        // 81st tick.
        if(fuse-- <= 0) {
            setDead();
            // The client only marks the entity dead; the explosion happens on the server alone.
            if (world.isRemote) {
                return;
            }
            explode();
            if (Config.controlFlag == 0)
                return;
        }
        handleWaterMovement();
        world.spawnParticle(EnumParticleTypes.SMOKE, posX, posY + 0.5D, posZ, 0.0D, 0.0D, 0.0D, new int[0]);
    }

    private void explode() {
        // Centred at half the entity's height, with strength 4.
        world.createExplosion(this, posX, posY + height / 2.0F, posZ, 4.0F, true);
    }

    @Override
    protected void writeEntityToNBT(CompoundTag tag) {
        // The byte cast wraps values above 127. For example, 200 is stored as -56 and read back as
        // negative, so the entity explodes on its next tick.
        tag.putByte(fuseTagKey, (byte) fuse);
    }

    @Override
    protected void readEntityFromNBT(CompoundTag tag) {
        fuse = tag.getByte(fuseTagKey);
    }

    public LivingEntity getIgniter() {
        return igniter;
    }

    @Override
    public float getEyeHeight() {
        return 0.0F;
    }

    private static final String fuseTagKey = decrypt("");
    private static final String fieldKey = decrypt("");

    // Decodes an XOR-encoded string constant
    private static String decrypt(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 45;
                    break;
                case 1:
                    key = 14;
                    break;
                case 2:
                    key = 27;
                    break;
                case 3:
                    key = 15;
                    break;
                default:
                    key = 100;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
