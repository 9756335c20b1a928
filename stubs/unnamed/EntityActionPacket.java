package unnamed;

import java.io.IOException;

/** Stand-in for the base game's entity-action packet: the player's entity id, the action and its amount (jump power). */
public class EntityActionPacket implements Packet2<PacketHandler3> {
    private int entityId;
    private EntityAction action;
    private int auxData;

    public EntityActionPacket() {
    }

    public EntityActionPacket(Entity3 entity, EntityAction action) {
        this(entity, action, 0);
    }

    public EntityActionPacket(Entity3 entity, EntityAction action, int auxData) {
        this.entityId = entity.getEntityId();
        this.action = action;
        this.auxData = auxData;
    }

    @Override
    public void read(DataStream stream) throws IOException {
        this.entityId = stream.readVarInt();
        this.action = EntityAction.values()[stream.readVarInt()];
        this.auxData = stream.readVarInt();
    }

    @Override
    public void write(DataStream stream) throws IOException {
        stream.writeVarInt(this.entityId);
        stream.writeVarInt(this.action.ordinal());
        stream.writeVarInt(this.auxData);
    }

    /** Handled by the server, which is not part of this client. */
    @Override
    public void accept(PacketHandler3 handler) {
    }

    public EntityAction getAction() {
        return this.action;
    }
}
