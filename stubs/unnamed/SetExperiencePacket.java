package unnamed;

import java.io.IOException;

/** Stand-in for the base game's experience packet: keeps the values it was made with. */
public class SetExperiencePacket implements Packet2 {
    public final Object[] values;

    public SetExperiencePacket(float progress, int total, int level) { this.values = new Object[] {progress, total, level}; }

    /**
     * These bodies are empty; the base game's packet reads and writes its fields and passes itself
     * to its handler.
     */
    @Override
    public void read(DataStream s) throws IOException {}

    @Override
    public void write(DataStream s) throws IOException {}

    @Override
    public void accept(PacketHandler3 handler) {}
}
