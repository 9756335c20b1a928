package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the base game's entity tracker: sends an entity's packets to the players that see it. */
public class EntityTracker {
    private final World2 world;
    /** Packets sent, in order (a headless server has no connections to write them to). */
    public final List<Packet2> sent = new ArrayList<Packet2>();

    public EntityTracker(World2 world) { this.world = world; }

    /** The entities tracked for the players (this stand-in only drops them from its list). */
    public final java.util.Set<Entity3> tracked = new java.util.HashSet<Entity3>();

    public void untrackPlayer(Vehicle player) { this.tracked.remove(player); }

    public void untrackEntity(Entity3 entity) { this.tracked.remove(entity); }

    public void sendToTracking(Entity3 entity, Packet2 packet) { this.sent.add(packet); }

    public void sendToAllTracking(Entity3 entity, Packet2 packet) { this.sendToTracking(entity, packet); }
}
