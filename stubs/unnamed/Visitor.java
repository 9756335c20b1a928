package unnamed;

/** Stand-in for the base game's client-side play handler interface: one method per packet from the server. */
public interface Visitor extends PacketHandler3 {
    void visit(PositionLookPacket packet);

    void visit(StateMessage packet);

    void visit(ValueHolder5 packet);

    void visit(BlockStructurePiece packet);

    void visit(IntArrayData packet);

    void visit(SettingsPacket packet);

    void handle(StatEntry packet);

    void handleEntityMovement(NBTTagBase packet);

    void handleIntPair(IntPair2 packet);

    void handleNamedEntry(NamedEntry packet);

    void handleGameRuleSettings(GameRuleSettings packet);

    void handleItemPacket(ItemPacket packet);

    void handleIntRangeHolder(IntRangeHolder packet);

    void handleItemSlot(ItemSlotPacket packet);

    void handlePlayerInfo(PlayerInfoPacket packet);

    void visit(ChunkDataPacket packet);

    void handleEntityState(EntityState packet);

    void handleIntPacket(IntPacket packet);

    void handle(ItemReference packet);

    void handle(SlotEntry packet);

    void handleSpawnEntity(SpawnEntityPacket packet);

    void handleStatusEntry(StatusEntry packet);
}
