package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the base game's server play handler: one player's connection on the server. (Skeleton by the entities area; the network area owns it.) */
public class LoginHandler {
    /** Packets sent to the player, in order (a headless server keeps them). */
    public final List<Packet2> sent = new ArrayList<Packet2>();

    public void sendPacket(Packet2 packet) { this.sent.add(packet); }

    public void send(Packet2 packet) { this.sendPacket(packet); }
}
