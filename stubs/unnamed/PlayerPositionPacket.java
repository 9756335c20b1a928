package unnamed;

import java.io.IOException;

/**
 * Stand-in for the base game's client movement packet: position, and rotation when {@link #rotating}, with whether
 * the player stands on the ground.
 */
public class PlayerPositionPacket implements Packet2<PacketHandler3> {
    public double x;
    public double y;
    public double z;
    public float yaw;
    public float pitch;
    public boolean onGround;
    public boolean rotating;

    public PlayerPositionPacket() {
    }

    public PlayerPositionPacket(double x, double y, double z, boolean onGround) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.onGround = onGround;
    }

    public PlayerPositionPacket(double x, double y, double z, float yaw, float pitch, boolean onGround) {
        this(x, y, z, onGround);
        this.yaw = yaw;
        this.pitch = pitch;
        this.rotating = true;
    }

    @Override
    public void read(DataStream stream) throws IOException {
        this.x = stream.readDouble();
        this.y = stream.readDouble();
        this.z = stream.readDouble();
        this.rotating = stream.readBoolean();
        if (this.rotating) {
            this.yaw = stream.readFloat();
            this.pitch = stream.readFloat();
        }
        this.onGround = stream.readBoolean();
    }

    @Override
    public void write(DataStream stream) throws IOException {
        stream.writeDouble(this.x);
        stream.writeDouble(this.y);
        stream.writeDouble(this.z);
        stream.writeBoolean(this.rotating);
        if (this.rotating) {
            stream.writeFloat(this.yaw);
            stream.writeFloat(this.pitch);
        }
        stream.writeBoolean(this.onGround);
    }

    /** Handled by the server, which is not part of this client. */
    @Override
    public void accept(PacketHandler3 handler) {
    }
}
