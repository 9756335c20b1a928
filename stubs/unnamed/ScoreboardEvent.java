package unnamed;

import java.io.IOException;

/** Stand-in for the base game's client abilities packet: the ability flags and the fly and walk speeds. */
public class ScoreboardEvent implements Packet2<PacketHandler3> {
    private int flags;
    private float flySpeed;
    private float walkSpeed;

    public ScoreboardEvent() {
    }

    public ScoreboardEvent(PlayerAbilities abilities) {
        this.flags = (abilities.invulnerable ? 1 : 0) | (abilities.flying ? 2 : 0) | (abilities.allowFlying ? 4 : 0) | (abilities.creativeMode ? 8 : 0);
        this.flySpeed = abilities.getFlySpeed();
        this.walkSpeed = abilities.getWalkSpeed();
    }

    @Override
    public void read(DataStream stream) throws IOException {
        this.flags = stream.readByte();
        this.flySpeed = stream.readFloat();
        this.walkSpeed = stream.readFloat();
    }

    @Override
    public void write(DataStream stream) throws IOException {
        stream.writeByte(this.flags);
        stream.writeFloat(this.flySpeed);
        stream.writeFloat(this.walkSpeed);
    }

    /** Handled by the server, which is not part of this client. */
    @Override
    public void accept(PacketHandler3 handler) {
    }

    public boolean isFlying() {
        return (this.flags & 2) != 0;
    }
}
