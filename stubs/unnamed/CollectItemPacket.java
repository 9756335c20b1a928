package unnamed;

import java.io.IOException;

/** Stand-in for the base game's item pickup packet. (Skeleton by the entities area; the network area owns it.) */
public class CollectItemPacket implements Packet2 {
    public int collectedId;
    public int collectorId;

    public CollectItemPacket() {}

    public CollectItemPacket(int collectedId, int collectorId) { this.collectedId = collectedId; this.collectorId = collectorId; }

    @Override
    public void read(DataStream s) throws IOException { this.collectedId = s.readVarInt(); this.collectorId = s.readVarInt(); }

    @Override
    public void write(DataStream s) throws IOException { s.writeVarInt(this.collectedId); s.writeVarInt(this.collectorId); }

    /**
     * Does nothing here, so the packet never reaches a handler; the base game's packet passes
     * itself to the handler's pickup method.
     */
    @Override
    public void accept(PacketHandler3 handler) {}
}
