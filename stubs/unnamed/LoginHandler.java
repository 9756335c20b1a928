package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the base game's server play handler: one player's connection on the server. (Skeleton by the entities area; the network area owns it.) */
public class LoginHandler {
    /** Packets sent to the player, in order (a headless server keeps them). */
    public final List<Packet2> sent = new ArrayList<Packet2>();

    public void sendPacket(Packet2 packet) { this.sent.add(packet); }

    public void send(Packet2 packet) { this.sendPacket(packet); }

    // ---- the player's side (added by the server area) ----
    public GameServer server;
    public ClientConnection netConnection;
    public Vehicle player;
    /** Why the player was kicked (null: not kicked). */
    public String kickReason;

    public LoginHandler() {}

    public LoginHandler(GameServer server, ClientConnection connection, Vehicle player) {
        this.server = server;
        this.netConnection = connection;
        this.player = player;
        player.connection = this;
    }

    public void kick(String reason) { this.kickReason = reason; }

    /** The connection the packets go through (this handler keeps them). */
    public LoginHandler getNetworkManager() { return this; }

    public void teleport(double x, double y, double z, float yaw, float pitch) {
        this.setLocationWithFlags(x, y, z, yaw, pitch, java.util.EnumSet.noneOf(RelativeFlag.class));
    }

    public void setLocation(double x, double y, double z, float yaw, float pitch) { this.teleport(x, y, z, yaw, pitch); }

    /** Moves the player (flagged parts are added to the present ones) and tells the client where it is. */
    public void setLocationWithFlags(double x, double y, double z, float yaw, float pitch, java.util.Set flags) {
        double px = flags.contains(RelativeFlag.X) ? this.player.posX + x : x;
        double py = flags.contains(RelativeFlag.Y) ? this.player.posY + y : y;
        double pz = flags.contains(RelativeFlag.Z) ? this.player.posZ + z : z;
        float pyaw = flags.contains(RelativeFlag.Y_ROT) ? this.player.rotationYaw + yaw : yaw;
        float ppitch = flags.contains(RelativeFlag.X_ROT) ? this.player.rotationPitch + pitch : pitch;
        this.player.setPositionAndRotation(px, py, pz, pyaw, ppitch);
        this.sendPacket(new PositionLookPacket(x, y, z, yaw, pitch, flags));
    }
}
