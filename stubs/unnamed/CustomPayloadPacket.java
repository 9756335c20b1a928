package unnamed;

import java.io.IOException;

/** Stand-in for the base game's plugin-channel packet: keeps the values it was made with. */
public class CustomPayloadPacket implements Packet2 {
    public final Object[] values;

    public CustomPayloadPacket(String channel, DataStream data) { this.values = new Object[] {channel, data}; }

    @Override
    public void read(DataStream s) throws IOException {}

    /**
     * Writes nothing, unlike the base game's packet, which writes its channel and data.
     */
    @Override
    public void write(DataStream s) throws IOException {}

    @Override
    public void accept(PacketHandler3 handler) {}
}
