package unnamed;

import java.io.IOException;

/** Stand-in for the base game's entity movement packet base: the entity id, then what the subclass adds. */
public class NBTTagBase implements Packet2 {
    protected int entityId;
    protected byte valueA;
    protected byte valueB;
    protected boolean hasValue;
    protected boolean flag;

    public NBTTagBase() {
    }

    public NBTTagBase(int entityId) {
        this.entityId = entityId;
    }

    @Override
    public void read(DataStream stream) throws IOException {
        this.entityId = stream.readVarInt();
    }

    @Override
    public void write(DataStream stream) throws IOException {
        stream.writeVarInt(this.entityId);
    }

    @Override
    public void accept(PacketHandler3 handler) {
        ((Visitor) handler).handleEntityMovement(this);
    }

    public int getEntityId() { return this.entityId; }

    public byte getYaw() { return this.valueA; }

    public byte getPitch() { return this.valueB; }

    public boolean isRotating() { return this.hasValue; }

    public boolean isOnGround() { return this.flag; }
}
