package unnamed;

import java.io.IOException;

/** Stand-in for the base game's scoreboard objective packet: an objective added (0), removed (1) or renamed (2). */
public class SavedEntry implements Packet2 {
    public final String name, displayName;
    public final int mode;

    public SavedEntry(ScoreHolder objective, int mode) {
        this.name = objective.getName();
        this.displayName = objective.getValue();
        this.mode = mode;
    }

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
