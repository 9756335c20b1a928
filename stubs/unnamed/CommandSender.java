package unnamed;

/**
 * Stand-in for the base game's command sender: who runs a command, where, in which world, and where its result
 * counts go. The commands call some members under other names (the defaults below).
 */
public interface CommandSender {
    String getName();

    ChatComponent getDisplayName();

    void sendMessage(ChatComponent message);

    boolean hasPermission(int level, String command);

    BlockPos getPosition();

    SpawnPos getPositionVector();

    World2 getWorld();

    /** The entity that runs the command, or null. */
    Entity3 getEntity();

    boolean isSendingFeedback();

    void recordCommandResult(ChatType type, int value);

    default BlockPos getBlockPosition() { return this.getPosition(); }

    default BlockPos getBlockPos() { return this.getPosition(); }

    default Entity3 getCommandSenderEntity() { return this.getEntity(); }

    default Entity3 getSourceEntity() { return this.getEntity(); }

    default void setCommandResult(ChatType type, int value) { this.recordCommandResult(type, value); }

    default void setCommandStat(ChatType type, int value) { this.recordCommandResult(type, value); }

    default void setStat(ChatType type, int value) { this.recordCommandResult(type, value); }
}
