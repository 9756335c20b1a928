/*
 * A particle that each tick saves its previous position, ages until past its lifetime, falls by
 * its gravity and slows by 0.98. It is drawn as a quad placed between its old and new positions,
 * less the shared camera offset. Overridable steps chain through several names down to one
 * default.
 */
package unnamed;

import java.util.Random;

/**
 * Stand-in for the base game's particle base: position, motion, colour, age; it moves and ages each tick and
 * draws itself as a camera-facing quad. The particle files override its steps under several names; the name the
 * manager calls passes on to the others, so each file's override is reached.
 */
public class Entity {
    public static double interpPosX, interpPosY, interpPosZ;

    protected World2 world;
    public double posX, posY, posZ, prevPosX, prevPosY, prevPosZ, motionX, motionY, motionZ;
    protected final Random rand = new Random();
    protected final Random random = rand;
    protected int age, maxAge, lifetime;
    public boolean dead;
    protected boolean onGround;
    protected boolean collisionEnabled = true;
    protected float particleRed = 1.0F, particleGreen = 1.0F, particleBlue = 1.0F, particleAlpha = 1.0F;
    protected float particleScale, particleGravity;
    protected int particleTextureIndexX, particleTextureIndexY;
    protected int brightness = -1;

    protected Entity(World2 world, double x, double y, double z) {
        this.world = world;
        setPosition(x, y, z);
        prevPosX = x;
        prevPosY = y;
        prevPosZ = z;
        particleScale = (rand.nextFloat() * 0.5F + 0.5F) * 2.0F;
        maxAge = (int) (4.0F / (rand.nextFloat() * 0.9F + 0.1F));
        lifetime = maxAge;
    }

    /** With a random spread around the given motion, as the game's particles start. */
    public Entity(World2 world, double x, double y, double z, double vx, double vy, double vz) {
        this(world, x, y, z);
        motionX = vx + (Math.random() * 2.0D - 1.0D) * 0.4D;
        motionY = vy + (Math.random() * 2.0D - 1.0D) * 0.4D;
        motionZ = vz + (Math.random() * 2.0D - 1.0D) * 0.4D;
        double speed = (Math.random() + Math.random() + 1.0D) * 0.15D;
        double len = Math.sqrt(motionX * motionX + motionY * motionY + motionZ * motionZ);
        if (len > 0.0D) {
            motionX = motionX / len * speed * 0.4D;
            motionY = motionY / len * speed * 0.4D + 0.1D;
            motionZ = motionZ / len * speed * 0.4D;
        }
    }

    public void setPosition(double x, double y, double z) {
        posX = x;
        posY = y;
        posZ = z;
    }

    public void setDead() { dead = true; }
    public void remove() { setDead(); }
    public boolean isAlive() { return !dead; }

    public Entity setScale(float scale) {
        particleScale *= scale;
        return this;
    }

    public void setParticleColor(float r, float g, float b) {
        particleRed = r;
        particleGreen = g;
        particleBlue = b;
    }

    public Entity setAlpha(float alpha) {
        particleAlpha = alpha;
        return this;
    }

    public float getAlpha() { return particleAlpha; }
    public float getAlpha(float partialTicks) { return getAlpha(); }

    public void setBrightness(int brightness) { this.brightness = brightness; }

    /** Moves by the given amounts (particles pass through blocks here). */
    public void move(double dx, double dy, double dz) {
        posX += dx;
        posY += dy;
        posZ += dz;
        onGround = false;
    }

    /** One tick under the name the manager calls; the particle files override one of the names. */
    public void tick() { onUpdate(); }

    public void onUpdate() {
        prevPosX = posX;
        prevPosY = posY;
        prevPosZ = posZ;
        // Unlike the base game's particle, nothing here collides with blocks or slows to 0.7 of
        // its speed on the ground; move always clears onGround.
        if (age++ >= maxAge) {
            setDead();
        }
        motionY -= 0.04D * particleGravity;
        move(motionX, motionY, motionZ);
        motionX *= 0.98D;
        motionY *= 0.98D;
        motionZ *= 0.98D;
    }

    /** Which of the manager's layers it is drawn in (0 particles, 1 terrain, 2 items, 3 lit). */
    public int getRenderLayer() { return getRenderPass(); }
    public int getRenderPass() { return getFXLayer(); }
    public int getFXLayer() { return getRenderType(); }
    public int getRenderType() { return 0; }

    public boolean isLit() { return false; }

    public BoundingBox getCollisionBoundingBox() { return null; }

    public int getBrightness(float partialTicks) { return getBrightnessForRender(partialTicks); }

    /**
     * Without setBrightness this gives a fixed value, while the base game's particle takes its
     * light from the world at its position.
     */
    public int getBrightnessForRender(float partialTicks) { return brightness >= 0 ? brightness : 15728880; }

    public void render(BufferBuilder buffer, Entity3 viewer, float partialTicks, float rotX, float rotZ, float rotYZ, float rotXY, float rotXZ) {
        renderParticle(buffer, viewer, partialTicks, rotX, rotZ, rotYZ, rotXY, rotXZ);
    }

    /** A camera-facing quad with the particle's cell of the particle texture. */
    public void renderParticle(BufferBuilder buffer, Entity3 viewer, float partialTicks, float rotX, float rotZ, float rotYZ, float rotXY, float rotXZ) {
        float u0 = particleTextureIndexX / 16.0F, u1 = u0 + 0.0624375F;
        float v0 = particleTextureIndexY / 16.0F, v1 = v0 + 0.0624375F;
        float s = 0.1F * particleScale;
        float x = (float) (prevPosX + (posX - prevPosX) * partialTicks - interpPosX);
        float y = (float) (prevPosY + (posY - prevPosY) * partialTicks - interpPosY);
        float z = (float) (prevPosZ + (posZ - prevPosZ) * partialTicks - interpPosZ);
        buffer.setColorRgbaF(particleRed, particleGreen, particleBlue, particleAlpha);
        buffer.addVertexWithUV(x - rotX * s - rotXY * s, y - rotZ * s, z - rotYZ * s - rotXZ * s, u1, v1);
        buffer.addVertexWithUV(x - rotX * s + rotXY * s, y + rotZ * s, z - rotYZ * s + rotXZ * s, u1, v0);
        buffer.addVertexWithUV(x + rotX * s + rotXY * s, y + rotZ * s, z + rotYZ * s + rotXZ * s, u0, v0);
        buffer.addVertexWithUV(x + rotX * s - rotXY * s, y - rotZ * s, z + rotYZ * s - rotXZ * s, u0, v1);
    }
}
