package unnamed;

import java.io.IOException;

/** Stand-in for the base game's spawn position packet: keeps the values it was made with. */
public class SpawnPositionPacket implements Packet2 {
    public final Object[] values;

    public SpawnPositionPacket(BlockPos pos) { this.values = new Object[] {pos}; }

    @Override
    public void read(DataStream s) throws IOException {}

    @Override
    public void write(DataStream s) throws IOException {}

    @Override
    public void accept(PacketHandler3 handler) {}
}
