package unnamed;

import java.io.IOException;

/**
 * Stand-in for the base game's client movement packets that carry the position, and the rotation when rotating: the
 * project's movement packet (BooleanFlagPacket: on the ground, moving, rotating) with those parts set, so the
 * server's play handler takes it as a move.
 */
public class PlayerPositionPacket extends BooleanFlagPacket {

    public PlayerPositionPacket() {
    }

    public PlayerPositionPacket(double x, double y, double z, boolean onGround) {
        super(onGround);
        this.positionX = x;
        this.positionY = y;
        this.positionZ = z;
        this.sneaking = true;
    }

    public PlayerPositionPacket(double x, double y, double z, float yaw, float pitch, boolean onGround) {
        this(x, y, z, onGround);
        this.yaw = yaw;
        this.pitch = pitch;
        this.swinging = true;
    }

    @Override
    public void read(DataStream stream) throws IOException {
        this.sneaking = true;
        this.positionX = stream.readDouble();
        this.positionY = stream.readDouble();
        this.positionZ = stream.readDouble();
        // The base game sends position-only and position-with-rotation moves as separate packets,
        // with no flag on the wire; this stub reads and writes this boolean instead.
        this.swinging = stream.readBoolean();
        if (this.swinging) {
            this.yaw = stream.readFloat();
            this.pitch = stream.readFloat();
        }
        super.read(stream);
    }

    @Override
    public void write(DataStream stream) throws IOException {
        stream.writeDouble(this.positionX);
        stream.writeDouble(this.positionY);
        stream.writeDouble(this.positionZ);
        stream.writeBoolean(this.swinging);
        if (this.swinging) {
            stream.writeFloat(this.yaw);
            stream.writeFloat(this.pitch);
        }
        super.write(stream);
    }
}
