package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

/** Stand-in for the base game's team packet: team created (0), removed (1), changed (2), members added (3) or removed (4). */
public class ServerUpdate implements Packet2 {
    public final String name;
    public final int mode;
    public final Collection<String> players = new ArrayList<String>();

    public ServerUpdate(ServerEntry team, int mode) {
        this(team, mode == 0 ? team.getLines() : new ArrayList<String>(), mode);
    }

    /**
     * Nothing is checked here; the base game's packet throws unless mode is 3 or 4 and players is
     * non-empty.
     */
    public ServerUpdate(ServerEntry team, Collection players, int mode) {
        this.name = team.getName();
        this.mode = mode;
        this.players.addAll(players);
    }

    @Override
    public void read(DataStream s) throws IOException {}

    @Override
    public void write(DataStream s) throws IOException {}

    @Override
    public void accept(PacketHandler3 handler) {}
}
