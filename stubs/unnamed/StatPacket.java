package unnamed;

import java.io.IOException;
import java.util.Map;

/** Stand-in for the base game's statistics packet: stat counts sent to the player (the client's play handler takes them). */
public class StatPacket implements Packet2 {
    public final Map<Stat, Integer> stats;

    public StatPacket(Map stats) { this.stats = stats; }

    /**
     * Reading and writing do nothing in this stub, unlike the base game's packet, which sends each
     * stat's id and count.
     */
    @Override
    public void read(DataStream s) throws IOException {}

    @Override
    public void write(DataStream s) throws IOException {}

    @Override
    public void accept(PacketHandler3 handler) {
        if (handler instanceof PacketSender) {
            ((PacketSender) handler).handleStatistics(this);
        }
    }
}
