/*
 * Packet holding an entity's id, position, rotation, flags, an extra int and optional motion, all
 * as fixed-point integers. The entity constructor converts live values: position is scaled by 32,
 * angles become 256 steps per turn, and motion is clamped and scaled by 8000. read and write walk
 * the fields in the same order. The three motion values are only on the wire when extra is
 * positive, and accept dispatches the packet to a Visitor.
 */
package unnamed;

import java.io.IOException;

public class EntityState implements Packet2 {
    private int entityId;
    private int x;
    private int y;
    private int z;
    private int motionX;
    private int motionY;
    private int motionZ;
    private int yaw;
    private int pitch;

    private int flags;
    private int extra;

    public EntityState() {

    }

    public EntityState(Entity3 entity, int flags) {
        this(entity, flags, 0);
    }

    public EntityState(Entity3 entity, int flags, int extra) {
        entityId = entity.getEntityId();

        // Position in 1/32 block steps, so posX 10.5 becomes 336.
        x = MathHelper.floorDouble(entity.posX * 32.0);
        y = MathHelper.floorDouble(entity.posY * 32.0);
        z = MathHelper.floorDouble(entity.posZ * 32.0);

        // Degrees mapped to 256 steps per full turn so the value is sent as one byte; 90 degrees
        // becomes 64.
        yaw = MathHelper.floor(entity.rotationYaw * 256.0F / 360.0F);
        pitch = MathHelper.floor(entity.rotationPitch * 256.0F / 360.0F);

        this.flags = flags;
        this.extra = extra;

        // Motion is only filled in when extra is positive, matching read and write, which only
        // transmit it then; otherwise all three stay 0.
        if (extra > 0) {
            double d0 = entity.motionX;
            double d1 = entity.motionY;
            double d2 = entity.motionZ;
            // Clamping each component to plus or minus 3.9 keeps the scaled value within plus or
            // minus 31200, inside the signed short that write sends.
            double d3 = 3.9D;

            if (d0 < -d3) {
                d0 = -d3;
            }

            if (d1 < -d3) {
                d1 = -d3;
            }

            if (d2 < -d3) {
                d2 = -d3;
            }

            if (d0 > d3) {
                d0 = d3;
            }

            if (d1 > d3) {
                d1 = d3;
            }

            if (d2 > d3) {
                d2 = d3;
            }

            // The cast truncates toward zero, so 0.5 becomes 4000 and -0.00001 becomes 0.
            motionX = (int) (d0 * 8000.0D);
            motionY = (int) (d1 * 8000.0D);
            motionZ = (int) (d2 * 8000.0D);
        }
    }

    @Override
    public void read(DataStream q) throws IOException {
        entityId = q.readVarInt();
        // The order here must match write exactly, since the stream carries no field markers.
        flags = q.readByte();

        x = q.readInt();
        y = q.readInt();
        z = q.readInt();

        yaw = q.readByte();
        pitch = q.readByte();

        // extra is read before the motion because it decides whether three shorts follow.
        extra = q.readInt();

        if (extra > 0) {
            motionX = q.readShort();
            motionY = q.readShort();
            motionZ = q.readShort();
        }
    }

    @Override
    public void write(DataStream q) throws IOException {
        q.writeVarInt(entityId);
        q.writeByte(flags);

        q.writeInt(x);
        q.writeInt(y);
        q.writeInt(z);

        q.writeByte(yaw);
        q.writeByte(pitch);

        q.writeInt(extra);

        if (extra > 0) {
            q.writeShort(motionX);
            q.writeShort(motionY);
            q.writeShort(motionZ);
        }
    }

    public void handle(Visitor handler) {
        handler.handleEntityState(this);
    }

    public int getEntityId() {
        return entityId;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public int getMotionX() {
        return motionX;
    }

    public int getMotionY() {
        return motionY;
    }

    public int getMotionZ() {
        return motionZ;
    }

    public int getYaw() {
        return yaw;
    }

    public int getPitch() {
        return pitch;
    }

    public int getFlags() {
        return flags;
    }

    public int getExtra() {
        return extra;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setZ(int z) {
        this.z = z;
    }

    public void setMotionX(int motionX) {
        this.motionX = motionX;
    }

    public void setMotionY(int motionY) {
        this.motionY = motionY;
    }

    public void setMotionZ(int motionZ) {
        this.motionZ = motionZ;
    }

    /**
     * Changing extra also changes whether write emits the motion shorts.
     */
    public void setExtra(int extra) {
        this.extra = extra;
    }

    @Override
    public void accept(PacketHandler3 c) {
        // The handler must be a Visitor, otherwise the cast throws ClassCastException.
        handle((Visitor) c);
    }
}
