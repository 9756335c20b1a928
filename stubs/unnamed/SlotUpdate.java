package unnamed;

import java.io.IOException;

/** Stand-in for the base game's display-objective packet: which objective a display slot shows (empty name: none). */
public class SlotUpdate implements Packet2 {
    public final int slot;
    public final String name;

    public SlotUpdate(int slot, ScoreHolder objective) {
        this.slot = slot;
        this.name = objective == null ? "" : objective.getName();
    }

    /**
     * These bodies are empty, while the base game's packet carries the slot and name.
     */
    @Override
    public void read(DataStream s) throws IOException {}

    @Override
    public void write(DataStream s) throws IOException {}

    @Override
    public void accept(PacketHandler3 handler) {}
}
