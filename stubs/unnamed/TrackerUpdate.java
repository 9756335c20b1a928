package unnamed;

import java.io.IOException;

/** Stand-in for the base game's score packet: a score changed, or a player's scores (in one objective or all) removed. */
public class TrackerUpdate implements Packet2 {
    public final String player, objective;
    public final int value;
    public final boolean remove;

    public TrackerUpdate(Score score) {
        this.player = score.getName();
        this.objective = score.getHolder().getName();
        this.value = score.getCount();
        this.remove = false;
    }

    public TrackerUpdate(String player) { this(player, null); }

    public TrackerUpdate(String player, ScoreHolder objective) {
        this.player = player;
        this.objective = objective == null ? "" : objective.getName();
        this.value = 0;
        this.remove = true;
    }

    /**
     * Reading, writing and handing to a handler do nothing in this stub, unlike the game's score
     * packet, which carries its fields and reaches its handler.
     */
    @Override
    public void read(DataStream s) throws IOException {}

    @Override
    public void write(DataStream s) throws IOException {}

    @Override
    public void accept(PacketHandler3 handler) {}
}
