package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the base game's server play handler: one player's connection on the server. It sends the player's
 * packets through the connection, and takes the client's packets on the server's thread, in plain form: movement
 * moves the server player (a jump off the ground is the player's jump), chat goes to every player and "/" lines to the
 * server's commands, a window click goes to the player's open container, using an entity goes to the player, digging and
 * using items go to the player's interaction manager, the statistics request is answered with the changed ones.
 */
public class LoginHandler implements PacketHandler {
    /** Packets sent to a player without an open connection, in order (a headless server keeps them). */
    public final List<Packet2> sent = new ArrayList<Packet2>();

    public void sendPacket(Packet2 packet) {
        if (this.netConnection != null && this.netConnection.isConnected()) {
            this.netConnection.sendPacket(packet);
        } else {
            this.sent.add(packet);
        }
    }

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
        connection.setPacketListener(this);
    }

    /**
     * Kicking only records the reason in this stub; the base game's handler also sends a
     * disconnect packet and closes the connection.
     */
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

    /** A packet read off the server's thread goes to the server's next tick, which handles it. */
    private void onServerThread(Packet2 packet) {
        PacketHandlingException.handOn(packet, this, this.server.isServerThread(), this.server::addScheduledTask);
    }

    /** The last height and ground state the client sent (a rise off the ground is a jump). */
    private double clientY;
    private boolean clientOnGround;

    /** The player moved: the server player takes the sent place and rotation, and the chunk map follows it. */
    public void handle(BooleanFlagPacket packet) {
        this.onServerThread(packet);
        boolean moved = packet.isSneaking(), turned = packet.isSwinging();
        if (moved && this.clientOnGround && !packet.isOnGround() && packet.getY() > this.clientY) this.player.jumpUp();
        if (moved) this.clientY = packet.getY();
        this.clientOnGround = packet.isOnGround();
        this.player.setPositionAndRotation(moved ? packet.getX() : this.player.posX, moved ? packet.getY() : this.player.posY, moved ? packet.getZ() : this.player.posZ,
                turned ? packet.getYaw() : this.player.rotationYaw, turned ? packet.getPitch() : this.player.rotationPitch);
        this.player.onGround = packet.isOnGround();
        this.server.getServerPlayerList().untrackPlayer(this.player);
    }

    /** A line the player typed: a command when it starts with "/", else a chat line to every player. */
    public void handle(BoundedString packet) {
        this.onServerThread(packet);
        if (packet.getValue().startsWith("/")) {
            this.handleSlashCommand(packet.getValue());
        } else {
            // The line goes out as typed, unlike the base game's handler, which kicks for illegal
            // characters or chat spam before sending it.
            this.server.getServerPlayerList().sendChatMessage(new RefNode("<" + this.player.getName() + "> " + packet.getValue()), false);
        }
    }

    /** A command line the player typed, run by the server's command manager for the player. */
    protected void handleSlashCommand(String command) {
        this.server.getCommandManager().countMatches(this.player, command);
    }

    /** The player starts, finishes (the block breaks when its time is up) or gives up digging a block, or lets go of the item in use. */
    public void handleDigging(DiggingPacket packet) {
        this.onServerThread(packet);
        if (packet.getAction() == DiggingAction.START_DESTROY_BLOCK) {
            this.player.interactionManager.startBreaking(packet.getPos(), packet.getFacing());
        } else if (packet.getAction() == DiggingAction.STOP_DESTROY_BLOCK) {
            this.player.interactionManager.stopBreaking(packet.getPos());
        } else if (packet.getAction() == DiggingAction.ABORT_DESTROY_BLOCK) {
            this.player.interactionManager.cancelBreaking();
        } else if (packet.getAction() == DiggingAction.RELEASE) {
            this.player.stopUsingItem();
        }
    }

    /** The player uses the held item on a block (or the block with an empty hand), or the item in the air. */
    public void handleItemUse(ItemUsePacket packet) {
        this.onServerThread(packet);
        ItemStack held = this.player.inventory.getCurrentItem();
        // No reach or build-limit check here; the base game's handler ignores block uses too far
        // from the player.
        if (packet.getPos() != null) {
            this.player.interactionManager.useItemOnBlock(this.player, this.player.world, held, packet.getPos(), packet.getFacing(), packet.getHitX(), packet.getHitY(), packet.getHitZ());
        } else if (held != null) {
            this.player.interactionManager.tryUseItem(this.player, this.player.world, held);
        }
    }

    /** The client asks for the player's statistics (its one status request): the changed ones are sent. */
    public void handleClientStatus(MessageChat packet) {
        this.onServerThread(packet);
        // Any status is taken as a statistics request here; the base game's handler acts otherwise
        // on its other statuses, such as respawning the player.
        this.player.getStats().sendChangedStats(this.player);
    }

    /** The client's answer to a resource-pack offer (the server only hears it). */
    public void handleResourcePackStatus(StatusResponsePacket packet) {
        this.onServerThread(packet);
    }

    /** The player used or attacked an entity. */
    public void handleLocationData(LocationData packet) {
        this.onServerThread(packet);
        Entity3 entity = packet.getEntityById(this.player.getServerWorld());
        if (entity != null && packet.getMode() == InteractionType.INTERACT) {
            this.player.tryAttackEntity(entity);
        } else if (entity != null && packet.getMode() == InteractionType.ATTACK) {
            this.player.attackTargetEntity(entity);
        }
    }

    /** A click in the window the player has open. */
    public void accept(InventorySlotPacket packet) {
        this.onServerThread(packet);
        // Only the window id is checked here; the base game's handler also compares the clicked
        // item and sends a transaction confirmation back.
        if (this.player.openContainer.windowId == packet.getWindowId()) {
            this.player.openContainer.slotClick(packet.getSlotIndex(), packet.getFlags(), packet.getCount(), this.player);
        }
    }

    /** The connection closed (the integrated server ends with the world it serves). */
    public void onIgnored(ChatComponent reason) {
    }
}
