package unnamed;

import java.io.IOException;

/** Stand-in for the base game's block-entity update packet: position, action and NBT data. */
public class BlockEntityDataPacket implements Packet2 {
    private BlockPos pos;
    private int action;
    private CompoundTag data;

    public BlockEntityDataPacket(BlockPos pos, int action, CompoundTag data) {
        this.pos = pos;
        this.action = action;
        this.data = data;
    }

    public BlockPos getPos() { return this.pos; }
    public int getAction() { return this.action; }
    public CompoundTag getData() { return this.data; }

    /**
     * Empty in this stub: the base game's packet reads and writes its position, action and tag,
     * and accept passes it to the handler.
     */
    @Override public void read(DataStream stream) throws IOException { }
    @Override public void write(DataStream stream) throws IOException { }
    @Override public void accept(PacketHandler3 handler) { }
}
