package unnamed;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the base game's connection state (handshake, play, status, login): the packet ids of each state,
 * one table per direction (INBOUND: to the client, OUTBOUND: to the server).
 */
public enum Component {
    INITIAL(-1),
    PLAY(0),
    STATUS(1),
    LOGIN(2);

    private static final Map<Class, Component> STATE_BY_PACKET = new HashMap<Class, Component>();
    private final int id;
    private final Map<ProtocolType, BiMap<Integer, Class>> packets = new EnumMap<ProtocolType, BiMap<Integer, Class>>(ProtocolType.class);

    Component(int id) {
        this.id = id;
        for (ProtocolType direction : ProtocolType.values()) {
            this.packets.put(direction, HashBiMap.<Integer, Class>create());
        }
    }

    /**
     * The id comes from the caller here, and a class registered in a second state just replaces
     * the class lookup; the base game numbers packets in registration order and fails at startup
     * when one class is in two states.
     */
    private void register(ProtocolType direction, int packetId, Class packetClass) {
        this.packets.get(direction).put(packetId, packetClass);
        STATE_BY_PACKET.put(packetClass, this);
    }

    public int getId() {
        return this.id;
    }

    public Integer getPacketId(ProtocolType direction, Packet2 packet) {
        return this.packets.get(direction).inverse().get(packet.getClass());
    }

    /** A new empty packet of this id, or null when the state has none for that direction. */
    public Packet2 getPacket(ProtocolType direction, int packetId) throws InstantiationException, IllegalAccessException {
        Class packetClass = this.packets.get(direction).get(packetId);
        return packetClass == null ? null : (Packet2) packetClass.newInstance();
    }

    public static Component getStateForPacket(Packet2 packet) {
        return STATE_BY_PACKET.get(packet.getClass());
    }

    public static Component getById(int id) {
        for (Component state : values()) {
            if (state.id == id) {
                return state;
            }
        }
        return null;
    }

    static {
        // Only these packets are registered, a small part of the base game's tables, so getPacket
        // gives null for every other id, and getPacketId and getStateForPacket give null for every
        // other class.
        INITIAL.register(ProtocolType.OUTBOUND, 0, ConnectRequest.class);
        STATUS.register(ProtocolType.OUTBOUND, 0, ChunkRequest.class);
        STATUS.register(ProtocolType.OUTBOUND, 1, LongTag.class);
        STATUS.register(ProtocolType.INBOUND, 0, ServerStatus.class);
        STATUS.register(ProtocolType.INBOUND, 1, Pong.class);
        LOGIN.register(ProtocolType.INBOUND, 0, DisconnectPacket.class);
        LOGIN.register(ProtocolType.INBOUND, 1, EncryptionRequest.class);
        LOGIN.register(ProtocolType.INBOUND, 2, LoginSuccess.class);
        LOGIN.register(ProtocolType.INBOUND, 3, ServerCheck.class);
        LOGIN.register(ProtocolType.OUTBOUND, 0, LoginStart.class);
        LOGIN.register(ProtocolType.OUTBOUND, 1, SecretKeyPacket.class);
        PLAY.register(ProtocolType.INBOUND, 0x01, GameRuleSettings.class);
        PLAY.register(ProtocolType.INBOUND, 0x02, StateMessage.class);
        PLAY.register(ProtocolType.INBOUND, 0x08, PositionLookPacket.class);
        PLAY.register(ProtocolType.INBOUND, 0x0D, IntPair2.class);
        PLAY.register(ProtocolType.INBOUND, 0x0E, EntityState.class);
        PLAY.register(ProtocolType.INBOUND, 0x0F, SpawnEntityPacket.class);
        PLAY.register(ProtocolType.INBOUND, 0x10, StatusEntry.class);
        PLAY.register(ProtocolType.INBOUND, 0x13, IntArrayData.class);
        PLAY.register(ProtocolType.INBOUND, 0x16, BytePairTag.class);
        PLAY.register(ProtocolType.INBOUND, 0x1A, SlotEntry.class);
        PLAY.register(ProtocolType.INBOUND, 0x1B, IntRangeHolder.class);
        PLAY.register(ProtocolType.INBOUND, 0x1F, StatEntry.class);
        PLAY.register(ProtocolType.INBOUND, 0x21, ChunkDataPacket.class);
        PLAY.register(ProtocolType.INBOUND, 0x24, ItemPacket.class);
        PLAY.register(ProtocolType.INBOUND, 0x27, BlockStructurePiece.class);
        PLAY.register(ProtocolType.INBOUND, 0x2F, ItemSlotPacket.class);
        PLAY.register(ProtocolType.INBOUND, 0x32, SettingsPacket.class);
        PLAY.register(ProtocolType.INBOUND, 0x38, PlayerInfoPacket.class);
        PLAY.register(ProtocolType.INBOUND, 0x3C, NamedEntry.class);
        PLAY.register(ProtocolType.INBOUND, 0x43, IntPacket.class);
        PLAY.register(ProtocolType.INBOUND, 0x45, ValueHolder5.class);
        PLAY.register(ProtocolType.INBOUND, 0x48, ResourcePackOffer.class);
        PLAY.register(ProtocolType.INBOUND, 0x49, ItemReference.class);
        PLAY.register(ProtocolType.OUTBOUND, 0x01, BoundedString.class);
        PLAY.register(ProtocolType.OUTBOUND, 0x02, LocationData.class);
        PLAY.register(ProtocolType.OUTBOUND, 0x03, BooleanFlagPacket.class);
        PLAY.register(ProtocolType.OUTBOUND, 0x05, FloatDataTag.class);
        PLAY.register(ProtocolType.OUTBOUND, 0x0E, InventorySlotPacket.class);
        PLAY.register(ProtocolType.OUTBOUND, 0x19, StatusResponsePacket.class);
    }
}
