package unnamed;

import java.io.IOException;

/** Stand-in for the base game's entity equipment packet. (Skeleton by the entities area; the network area owns it.) */
public class EntityEquipmentPacket implements Packet2 {
    public int entityId;
    public int slot;
    public ItemStack stack;

    public EntityEquipmentPacket() {}

    public EntityEquipmentPacket(int entityId, int slot, ItemStack stack) { this.entityId = entityId; this.slot = slot; this.stack = stack == null ? null : stack.copy(); }

    @Override
    public void read(DataStream s) throws IOException { this.entityId = s.readVarInt(); this.slot = s.readShort(); this.stack = s.readItemStack(); }

    @Override
    public void write(DataStream s) throws IOException { s.writeVarInt(this.entityId); s.writeShort(this.slot); s.writeItemStack(this.stack); }

    @Override
    public void accept(PacketHandler3 handler) {}
}
