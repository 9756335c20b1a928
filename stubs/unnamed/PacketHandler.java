package unnamed;

/** Stand-in for the base game's server-side play handler interface: one method per packet from the client. */
public interface PacketHandler extends PacketHandler3 {
    void handle(BooleanFlagPacket packet);

    void handle(BoundedString packet);

    void handleResourcePackStatus(StatusResponsePacket packet);

    void handleLocationData(LocationData packet);

    void accept(InventorySlotPacket packet);

    void handleDigging(DiggingPacket packet);

    void handleItemUse(ItemUsePacket packet);

    void handleClientStatus(MessageChat packet);
}
