package unnamed;

import java.io.IOException;

/** Stand-in for the base game's difficulty packet: keeps the values it was made with. */
public class ServerDifficultyPacket implements Packet2 {
    public final Object[] values;

    public ServerDifficultyPacket(Object difficulty, boolean locked) { this.values = new Object[] {difficulty, locked}; }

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
