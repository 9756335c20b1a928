package unnamed;

import java.io.IOException;

/** Stand-in for the base game's entity swing animation packet. (Skeleton by the entities area; the network area owns it.) */
public class SwingArmPacket implements Packet2 {
    public int entityId;
    public int animation;

    public SwingArmPacket() {}

    public SwingArmPacket(Entity3 entity, int animation) { this.entityId = entity.getEntityId(); this.animation = animation; }

    @Override
    public void read(DataStream s) throws IOException { this.entityId = s.readVarInt(); this.animation = s.readUnsignedByte(); }

    @Override
    public void write(DataStream s) throws IOException { s.writeVarInt(this.entityId); s.writeByte(this.animation); }

    /**
     * Empty here; the game's packet calls the handler's animation method.
     */
    @Override
    public void accept(PacketHandler3 handler) {}
}
