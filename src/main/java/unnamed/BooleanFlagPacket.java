/*
 * Carries a single on-ground flag across a data stream as one byte, and passes itself to a
 * PacketHandler for dispatch. The read and write methods touch only that flag. The position,
 * rotation, sneaking and swinging fields keep their Java defaults of zero or false unless a
 * subclass or setSneaking assigns them.
 */
package unnamed;

import java.io.IOException;

public class BooleanFlagPacket implements Packet2<PacketHandler>
{
    protected double positionX;
    protected double positionY;
    protected double positionZ;
    protected float yaw;
    protected float pitch;
    protected boolean onGround;
    protected boolean sneaking;
    protected boolean swinging;

    public BooleanFlagPacket()
    {
    }

    public BooleanFlagPacket(boolean onGround)
    {
        this.onGround = onGround;
    }

    public void accept(PacketHandler handler)
    {
        handler.handle(this);
    }

    @Override
    public void read(DataStream stream) throws IOException
    {
        // Any nonzero byte reads as true, so only a zero byte gives false; write sends 1 or 0 to
        // match.
        this.onGround = stream.readUnsignedByte() != 0;
    }

    @Override
    public void write(DataStream stream) throws IOException
    {
        stream.writeByte(this.onGround ? 1 : 0);
    }

    public double getX()
    {
        return this.positionX;
    }

    public double getY()
    {
        return this.positionY;
    }

    public double getZ()
    {
        return this.positionZ;
    }

    public float getYaw()
    {
        return this.yaw;
    }

    public float getPitch()
    {
        return this.pitch;
    }

    public boolean isOnGround()
    {
        return this.onGround;
    }

    public boolean isSneaking()
    {
        return this.sneaking;
    }

    public boolean isSwinging()
    {
        return this.swinging;
    }

    public void setSneaking(boolean sneaking)
    {
        this.sneaking = sneaking;
    }
}
