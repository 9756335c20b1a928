package unnamed;

import java.io.IOException;

/** Stand-in for the base game's held-item slot packet: keeps the values it was made with. */
public class HeldItemPacket implements Packet2 {
    public final Object[] values;

    public HeldItemPacket(int slot) { this.values = new Object[] {slot}; }

    /**
     * Reads and writes nothing, and accept ignores the handler, while the base game's packet
     * carries the slot number and passes itself to the handler.
     */
    @Override
    public void read(DataStream s) throws IOException {}

    @Override
    public void write(DataStream s) throws IOException {}

    @Override
    public void accept(PacketHandler3 handler) {}
}
