package unnamed;

import java.io.IOException;

/** Stand-in for the base game's entity velocity packet. (Skeleton by the entities area; the network area owns it.) */
public class EntityVelocityPacket implements Packet2 {
    public int entityId;
    public int x;
    public int y;
    public int z;

    public EntityVelocityPacket() {}

    public EntityVelocityPacket(Entity3 entity) { this.entityId = entity.getEntityId(); this.x = (int) (entity.motionX * 8000.0); this.y = (int) (entity.motionY * 8000.0); this.z = (int) (entity.motionZ * 8000.0); }

    @Override
    public void read(DataStream s) throws IOException { this.entityId = s.readVarInt(); this.x = s.readShort(); this.y = s.readShort(); this.z = s.readShort(); }

    @Override
    public void write(DataStream s) throws IOException { s.writeVarInt(this.entityId); s.writeShort(this.x); s.writeShort(this.y); s.writeShort(this.z); }

    @Override
    public void accept(PacketHandler3 handler) {}
}
