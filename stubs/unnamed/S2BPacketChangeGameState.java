package unnamed;

import java.io.IOException;

/** Stand-in for the base game's game state packet (rain, thunder, ...): keeps the values it was made with. */
public class S2BPacketChangeGameState implements Packet2 {
    public final Object[] values;

    public S2BPacketChangeGameState(int state, float value) { this.values = new Object[] {state, value}; }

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
