package unnamed;

import java.io.IOException;

/** Stand-in for the base game's camera packet (the entity the player watches): keeps the values it was made with. */
public class CameraPacket implements Packet2 {
    public final Object[] values;

    public CameraPacket(Entity3 entity) { this.values = new Object[] {entity}; }

    /**
     * Read, write and accept do nothing in this stub, while the base game's packet carries the
     * entity id.
     */
    @Override
    public void read(DataStream s) throws IOException {}

    @Override
    public void write(DataStream s) throws IOException {}

    @Override
    public void accept(PacketHandler3 handler) {}
}
