package unnamed;

import java.io.IOException;

/** Stand-in for the base game's team packet sent to a joining player: keeps the values it was made with. */
public class OpenWindowPacket implements Packet2 {
    public final Object[] values;

    public OpenWindowPacket(ServerEntry team, int mode) { this.values = new Object[] {team, mode}; }

    /**
     * Empty here; the base game's packet carries the team fields and passes itself to the handler.
     */
    @Override
    public void read(DataStream s) throws IOException {}

    @Override
    public void write(DataStream s) throws IOException {}

    @Override
    public void accept(PacketHandler3 handler) {}
}
