package unnamed;

import java.io.IOException;

/** Stand-in for the base game's entity effect packet: keeps the values it was made with. */
public class EntityEffectPacket implements Packet2 {
    public final Object[] values;

    public EntityEffectPacket(int entityId, Object effect) { this.values = new Object[] {entityId, effect}; }

    @Override
    public void read(DataStream s) throws IOException {}

    @Override
    public void write(DataStream s) throws IOException {}

    @Override
    public void accept(PacketHandler3 handler) {}
}
