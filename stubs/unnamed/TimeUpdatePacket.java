package unnamed;

import java.io.IOException;

/** Stand-in for the base game's time packet: keeps the values it was made with. */
public class TimeUpdatePacket implements Packet2 {
    public final Object[] values;

    public TimeUpdatePacket(long worldTime, long dayTime, boolean cycle) { this.values = new Object[] {worldTime, dayTime, cycle}; }

    /**
     * Reading, writing and handing to a handler do nothing in this stub, unlike the game's packet.
     */
    @Override
    public void read(DataStream s) throws IOException {}

    @Override
    public void write(DataStream s) throws IOException {}

    @Override
    public void accept(PacketHandler3 handler) {}
}
