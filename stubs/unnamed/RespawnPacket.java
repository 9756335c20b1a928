package unnamed;

import java.io.IOException;

/** Stand-in for the base game's respawn packet (dimension, difficulty, world type, game mode): keeps the values it was made with. */
public class RespawnPacket implements Packet2 {
    public final Object[] values;

    public RespawnPacket(int dimension, Object difficulty, Object worldType, InteractionMode mode) { this.values = new Object[] {dimension, difficulty, worldType, mode}; }

    /**
     * Reads and writes nothing here, unlike the base game's packet.
     */
    @Override
    public void read(DataStream s) throws IOException {}

    @Override
    public void write(DataStream s) throws IOException {}

    @Override
    public void accept(PacketHandler3 handler) {}
}
